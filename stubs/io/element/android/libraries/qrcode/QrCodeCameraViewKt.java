// A stand-in for the camera QR code scanner: no camera can be had here. Its preview is a
// PreviewView with no camera bound (the camera provider stays empty), and what the camera sees is
// the image handed to pointAt(): each new image is read with zxing, as the scanner reads its
// frames, and the bytes of the QR code in it go to onScanQrCode. Where zxing's single-code reader
// misses a clean code (a few whose data looks like a finder pattern; a camera would read a next
// frame), its multi-code reader, which tries each set of finder patterns, reads it.
package io.element.android.libraries.qrcode;

import android.graphics.Bitmap;
import androidx.camera.view.PreviewView;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import java.io.ByteArrayOutputStream;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QrCodeCameraViewKt {
    private QrCodeCameraViewKt() {
    }

    // What is in front of the camera.
    private static final MutableState<Bitmap> scene = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    /** Puts image in front of the camera (null: nothing). */
    public static void pointAt(Bitmap image) {
        scene.setValue(image);
    }

    public static void QrCodeCameraView(int changed, Composer composer, Modifier modifier, Function1 onScanQrCode, boolean renderPreview) {
        Composer c = composer.startRestartGroup(-1820245283);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Object provider = c.rememberedValue();
            if (provider == Composer.Companion.getEmpty()) {
                provider = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                c.updateRememberedValue(provider);
            }
            Object seen = c.rememberedValue();
            if (seen == Composer.Companion.getEmpty()) {
                seen = new Bitmap[1];
                c.updateRememberedValue(seen);
            }
            // Releasing the preview unbinds the camera provider from it.
            AndroidView_androidKt.AndroidView(PreviewView::new, modifier, null, (Function1) new QrCodeImageKtStateLambda((MutableState) provider, 21), (Function1<PreviewView, Unit>) view -> Unit.INSTANCE, c, 0, 0);
            Bitmap image = scene.getValue();
            Bitmap[] last = (Bitmap[]) seen;
            if (image != null && image != last[0]) {
                last[0] = image;
                byte[] code = read(image);
                if (code != null) {
                    c.recordSideEffect(() -> {
                        onScanQrCode.invoke(code);
                        return Unit.INSTANCE;
                    });
                }
            }
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(onScanQrCode, renderPreview, modifier, 13));
        }
    }

    // The bytes of the QR code in image (its byte segments, else its text), or null if it shows none.
    private static byte[] read(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        try {
            BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new com.google.zxing.RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
            Result result;
            try {
                result = new QRCodeReader().decode(bits);
            } catch (ReaderException e) {
                result = new QRCodeMultiReader().decodeMultiple(bits)[0];
            }
            List<?> segments = result.getResultMetadata() == null ? null : (List<?>) result.getResultMetadata().get(ResultMetadataType.BYTE_SEGMENTS);
            if (segments == null) {
                return result.getText().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (Object segment : segments) {
                bytes.write((byte[]) segment, 0, ((byte[]) segment).length);
            }
            return bytes.toByteArray();
        } catch (ReaderException e) {
            return null;
        }
    }
}
