/*
 * Runs MainActivity under Robolectric to test QR device linking and QR login end to end against
 * SdkStandIn. Native graphics mode makes view.draw paint real pixels, which screenCode decodes
 * with zxing. Codes going the other way are drawn with qrCodeBitmap and handed to the scanner
 * through QrCodeCameraViewKt.pointAt. Screens are recognised in two ways: by navigation node types
 * found under host.mainNode, and by texts, tags and actions in the Compose semantics tree. State
 * such as a session row is seeded before start() builds the activity, and every asynchronous step
 * is awaited with waitUntil.
 */
package io.element.android.features.linknewdevice

import android.Manifest
import io.element.android.tests.composeRoots
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.google.zxing.qrcode.QRCodeReader
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode
import io.element.android.libraries.qrcode.QrCodeCameraViewKt
import io.element.android.libraries.qrcode.qrCodeBitmap
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgressListener
import org.gallarel.rustcomponents.sdk.QrCodeData
import org.gallarel.rustcomponents.sdk.SdkStandIn
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import uniffi.matrix_sdk_crypto.QrCodeIntent
import java.nio.ByteBuffer

/** Showing a QR code to link a new device, scanning a desktop's to link it, and scanning one to log in, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: MainActivity

    init {
        restartUiDispatcher()
        // Each test begins with nothing in front of the camera and with the camera permission
        // granted, so scanner screens are not stopped by a permission check.
        QrCodeCameraViewKt.pointAt(null)
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    private fun start() {
        // Builds the activity through its whole setup, so any seeding by signIn must happen before
        // this call.
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun nodes(): List<SemanticsNode> = composeRoots(host.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    // Clicks the first clickable node with the tag or text, once it is there.
    private fun click(label: String) {
        // Waits because the label may belong to a screen that is still composing. Once a match is
        // present, the first one in tree order is clicked.
        waitUntil("\"$label\" shows, clickable") { nodes().any { SemanticsActions.OnClick in it.config && it.matches(label) } }
        nodes().first { SemanticsActions.OnClick in it.config && it.matches(label) }.config[SemanticsActions.OnClick].action!!()
        // Idles the UI several times so the click's navigation, and the recompositions after it,
        // settle before the next lookup.
        repeat(3) { idleUi() }
    }

    /**
     * A direct child's text also counts, so a clickable container matches by the label of a child
     * node.
     */
    private fun SemanticsNode.matches(label: String) =
        config.getOrNull(SemanticsProperties.TestTag) == label || label in texts() || children.any { label in it.texts() }

    /**
     * Walks the navigation tree depth first, following only initialized child entries, so a screen
     * counts as shown only once its node exists.
     */
    private fun all(node: Node): List<Node> =
        listOf(node) + ((node as? ParentNode<*>)?.children?.value?.values?.mapNotNull { (it as? ChildEntry.Initialized)?.node }?.flatMap(::all) ?: emptyList())

    private fun shows(type: Class<*>) = all(host.mainNode).any { type.isInstance(it) }

    // The QR code that the screen draws, read from a picture of it.
    private fun screenCode(): ByteArray {
        val view = host.window.decorView
        // Draws the whole decor view. read() throws when the picture holds no decodable code, and
        // the first test's runCatching wait relies on that.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return read(bitmap)
    }

    private fun read(bitmap: Bitmap): ByteArray {
        // Reads every pixel row by row, with a stride of the bitmap's width, as the luminance
        // source expects.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // The single-code reader misses a few of the SDK's random codes; the slower multi-code one reads them.
        val result = runCatching { QRCodeReader().decode(image) }.getOrElse { QRCodeMultiReader().decodeMultiple(image)[0] }
        // Joins the code's byte segments, giving the raw bytes the code holds rather than decoded
        // text.
        return (result.resultMetadata[ResultMetadataType.BYTE_SEGMENTS] as List<*>).fold(ByteArray(0)) { a, b -> a + b as ByteArray }
    }

    // A picture of a QR code holding these bytes.
    private fun picture(bytes: ByteArray): Bitmap =
        qrCodeBitmap(String(bytes, Charsets.ISO_8859_1), true).asAndroidBitmap().let { Bitmap.createScaledBitmap(it, it.width * 4, it.height * 4, false) }

    // A code in the SDK's form from a signed-in device: "MATRIX", version 2, intent 1, a key, the
    // rendezvous URL and the server; a new device's (intent 0) has no server.
    private fun loginCode(intent: Byte = 1, vararg strings: String = arrayOf("https://rendezvous.example.org/1", "example.org")): ByteArray {
        // Each string gets a two-byte length before it. The size is 40 fixed bytes (6 for MATRIX,
        // 1 version, 1 intent, 32 key) plus 2 + length per string, so the defaults give 40 + 34 +
        // 13 = 87.
        val parts = strings.map { it.toByteArray() }
        val buffer = ByteBuffer.allocate(40 + parts.sumOf { 2 + it.size }).put("MATRIX".toByteArray()).put(2).put(intent).put(ByteArray(32))
        parts.forEach { buffer.putShort(it.size.toShort()).put(it) }
        // The computed size is filled exactly, so the whole backing array is the code.
        return buffer.array()
    }

    private fun signIn() {
        // Seeds a signed-in ALICE before start(): SdkStandIn accepts her token, and a SessionData
        // row holding the same token and a device id is stored for the app to find.
        finishFirstRun()
        SdkStandIn.addAccessToken(ALICE, "token")
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", "token", "DEVICE"),
        )
    }

    /**
     * Here this device draws the code and the new device scans it, the reverse of the desktop test
     * below.
     */
    @Test
    fun `link new device, from the settings, shows a QR code from the SDK that a new device scans, and links it through its check code, twice`() {
        signIn()
        start()
        click("settings")
        // A second link, in the same session, goes as the first.
        repeat(2) {
            click("Link new device")
            click("link_mobile")
            // Polls until the drawn screen decodes, since the code only appears once the SDK has
            // made it.
            waitUntil("the screen shows a QR code") { runCatching { screenCode() }.isSuccess }
            // The drawn bytes are parsed by the SDK's own QrCodeData. The expected server name
            // equals the homeserverUrl that signIn wrote.
            val code = QrCodeData.fromBytes(screenCode())
            assertEquals(QrCodeIntent.RECIPROCATE, code.intent())
            assertEquals("example.org", code.serverName())

            // The new device scans it and shows its check code, which is typed here; the login is confirmed and done.
            SdkStandIn.scanGrantCode(screenCode())
            waitUntil("the new device's scan opens the check code entry") { shows(EnterNumberNode::class.java) && nodes().any { it.matches("check_code_input") } }
            // SetText replaces the field's content at once. The check code goes in as two digits,
            // so 7 is typed as "07".
            nodes().first { it.matches("check_code_input") }.config[SemanticsActions.SetText].action!!(AnnotatedString("%02d".format(SdkStandIn.checkCode.toInt())))
            click("check_code_send")
            waitUntil("the check code leads to the confirmation") { shows(CodeConfirmationNode::class.java) }
            click("confirm_login")
            // The flow node leaving the navigation tree is the sign that the link finished.
            waitUntil("the confirmed link closes its flow") { !shows(LinkNewDeviceFlowNode::class.java) }
            assertFalse(shows(LinkNewDeviceFlowNode::class.java))
        }
    }

    /**
     * One desktop flow meets three kinds of code in turn: a plain URL, then a signed-in device's
     * code with intent 1, then new-device codes with intent 0 and a fresh rendezvous URL each
     * time.
     */
    @Test
    fun `link new device, for a desktop, scans its code and goes through the check code and the confirmation to done, and other codes and a wrong number show which error it was and retry`() {
        signIn()
        start()
        click("settings")
        click("Link new device")
        click("link_desktop")
        click("continue")
        waitUntil("the desktop scanner opens") { shows(ScanQrCodeNode::class.java) }
        // A plain URL holds none of the SDK's code form.
        QrCodeCameraViewKt.pointAt(picture("https://example.org/not-a-login-code".toByteArray()))
        waitUntil("a code that is no login code shows its error") { "This QR code can't sign in a new device" in nodes().flatMap { it.texts() } }
        assertTrue(shows(ErrorNode::class.java))

        // Back from the error leads to the notice, and the scanner opens again; a signed-in device's code is no
        // new device's, and retry opens the scanner.
        QrCodeCameraViewKt.pointAt(null)
        // Takes the first clickable node other than retry as the error screen's back action. The
        // pointAt(null) above keeps the scanner from rereading the bad code.
        nodes().first { SemanticsActions.OnClick in it.config && !it.matches("link_retry") }.config[SemanticsActions.OnClick].action!!()
        click("continue")
        waitUntil("the scanner opens again after the notice") { shows(ScanQrCodeNode::class.java) }
        // loginCode() defaults to intent 1 with a server, which is the code of a device already
        // signed in.
        QrCodeCameraViewKt.pointAt(picture(loginCode()))
        waitUntil("a signed-in device's code shows the error") { shows(ErrorNode::class.java) }
        QrCodeCameraViewKt.pointAt(null)
        click("link_retry")
        waitUntil("retry opens the scanner") { shows(ScanQrCodeNode::class.java) }
        // Intent 0 with only a rendezvous URL. The /2 and later /3 paths make each scan a
        // different code.
        QrCodeCameraViewKt.pointAt(picture(loginCode(0, "https://rendezvous.example.org/2")))

        // A wrong number typed on the desktop shows the mismatch; retry scans the desktop's next code.
        waitUntil("the desktop's code opens the check code") { shows(EnterNumberNode::class.java) }
        // Picks one off the real check code, wrapping at 100 so it stays two digits: 99 becomes 0.
        // enterCheckCode reports the mismatch by returning false.
        assertFalse(SdkStandIn.enterCheckCode(((SdkStandIn.checkCode.toInt() + 1) % 100).toUByte()))
        waitUntil("a wrong number shows the mismatch error") { "The numbers on the two devices don't match" in nodes().flatMap { it.texts() } }
        assertTrue(shows(ErrorNode::class.java))
        QrCodeCameraViewKt.pointAt(null)
        click("link_retry")
        waitUntil("retry after the mismatch opens the scanner") { shows(ScanQrCodeNode::class.java) }
        QrCodeCameraViewKt.pointAt(picture(loginCode(0, "https://rendezvous.example.org/3")))

        // The check code shows here, for the desktop's user to type there.
        waitUntil("the desktop's next code opens the check code") { shows(EnterNumberNode::class.java) }
        val code = "%02d".format(SdkStandIn.checkCode.toInt())
        // The digits may sit in separate children of the check_code node, so their texts are
        // joined; check code 7 must read "07".
        waitUntil("the check code shows") { nodes().filter { it.matches("check_code") }.flatMap { n -> n.children.flatMap { it.texts() } }.joinToString("") == code }
        // toUByte() parses the two-digit text back, turning "07" into 7. A result of true means
        // the desktop side accepted it.
        assertTrue(SdkStandIn.enterCheckCode(code.toUByte()))
        waitUntil("the right number leads to the confirmation") { shows(CodeConfirmationNode::class.java) }
        click("confirm_login")
        waitUntil("the confirmed desktop link closes its flow") { !shows(LinkNewDeviceFlowNode::class.java) }
        assertFalse(shows(LinkNewDeviceFlowNode::class.java))
    }

    // The QR code that a signed-in stand-in session of Bob shows to let a new device log in.
    private fun grantingCode(): ByteArray {
        // Registers BOB's password so Client.login succeeds, then lets his session generate a
        // grant code. The listener completes the deferred only on QrReady and ignores other
        // progress.
        SdkStandIn.addAccount(BOB, "secret")
        val ready = CompletableDeferred<QrCodeData>()
        GlobalScope.launch {
            Client.login("example.org", "bob", "secret").newGrantLoginWithQrCodeHandler().generate(object : GrantGeneratedQrLoginProgressListener {
                override fun onUpdate(state: GrantGeneratedQrLoginProgress) {
                    if (state is GrantGeneratedQrLoginProgress.QrReady) ready.complete(state.qrCode)
                }
            })
        }
        // Once the wait sees completion, runBlocking's await returns at once. toBytes gives the
        // raw payload that picture() draws.
        waitUntil("bob's signed-in session shows its QR code") { ready.isCompleted }
        return runBlocking { ready.await() }.toBytes()
    }

    /**
     * No device waits behind loginCode()'s rendezvous URL, so that scan ends in the NotFound
     * error.
     */
    @Test
    fun `the QR code login shows which error a code no device waits at gives, and one that a signed-in session shows signs its user in`() {
        start()
        click("Sign in with QR code")
        click("Continue")
        waitUntil("the QR login scanner opens") { shows(QrCodeScanNode::class.java) }
        QrCodeCameraViewKt.pointAt(picture(loginCode()))
        waitUntil("the code no device waits at shows NotFound") { nodes().flatMap { it.texts() }.contains("NotFound") }
        assertTrue(shows(QrCodeErrorNode::class.java) && nodes().flatMap { it.texts() }.contains("NotFound"))

        // The camera still sees that code: it is taken away before the scanner opens again.
        QrCodeCameraViewKt.pointAt(null)
        // single() needs the error screen to hold exactly one clickable node, which is pressed to
        // leave it.
        nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        click("Continue")
        waitUntil("the QR login scanner opens again") { shows(QrCodeScanNode::class.java) }
        QrCodeCameraViewKt.pointAt(picture(grantingCode()))
        // Reads stored sessions straight from the database, apart from the UI, using the app
        // graph's dispatchers.
        val store = DatabaseSessionStore(SessionDatabase(app), (app as ElementXApplication).appGraph.providesCoroutineDispatchersProvider())
        waitUntil("bob's code signs him in, his session stored") { shows(LoggedInAppScopeFlowNode::class.java) && store.getSession(BOB) != null }
        // The second component is the access token. SdkStandIn.accessTokens maps it back to a
        // user, so getting BOB shows the stored token is his.
        val (_, token, _) = store.getSession(BOB)!!
        assertEquals(BOB, SdkStandIn.accessTokens[token])
    }

    private companion object {
        const val ALICE = "@alice:example.org"
        const val BOB = "@bob:example.org"
    }
}
