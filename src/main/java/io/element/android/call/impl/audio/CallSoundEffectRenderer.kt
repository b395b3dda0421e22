package io.element.android.call.impl.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import java.util.Collections

/**
 * Plays the call's sound effects on a [SoundPool]. A sound plays once it is [loaded]; one effect
 * at a time may [loop] (the ringback), as the stream [loopStreamId].
 */
class CallSoundEffectRenderer(context: Context) {
    val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
        )
        .build()
    val loaded: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    val soundIds: Map<CallSoundEffect, Int>
    var loop: CallSoundEffect? = null
    var loopStreamId: Int = 0

    init {
        soundPool.setOnLoadCompleteListener { _, sampleId, status -> if (status == 0) loaded += sampleId }
        soundIds = CallSoundEffect.entries.associateWith { soundPool.load(context, it.resId, 1) }
    }

    @Synchronized
    fun stopLoop() {
        if (loopStreamId != 0) soundPool.stop(loopStreamId)
        loopStreamId = 0
        loop = null
    }

    fun play(effect: CallSoundEffect) {
        val soundId = soundIds.getValue(effect)
        if (soundId in loaded) soundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1.0f)
    }
}
