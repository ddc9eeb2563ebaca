package com.tencent.mna.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import com.tencent.mna.ext.Config
import java.util.Locale
import unnamed.Logger

/**
 * Spoken announcements, on the system's text-to-speech engine.
 */
object MnaTTS {
    private const val KEY_VOICE_SPEED = "ttsVoiceSpeed"
    private const val GOOGLE_ENGINE = "com.google.android.tts"
    private const val IFLYTEK_ENGINE = "com.iflytek"

    private var tts: TextToSpeech? = null
    private var ready = false

    /** Starts the engine; announcements wait until it reports ready. */
    @JvmStatic
    fun initModule(ctx: Context) {
        if (tts != null) {
            return
        }
        tts = TextToSpeech(ctx.applicationContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) {
                tts?.language = Locale.CHINESE
                tts?.setSpeechRate(getVoiceSpeed() / 3f)
            }
            Logger.logWarn("MnaTTS init status: $status")
        }
    }

    /** Speaks the text; type 3 cuts in ahead of what is queued, others queue behind it. */
    @JvmStatic
    @JvmOverloads
    fun speak(msg: String, type: Int = 1) {
        val engine = tts
        if (engine == null || !ready) {
            Logger.logWarn("MnaTTS not ready: $msg")
            return
        }
        val mode = if (type == 3) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        engine.speak(msg, mode, null, msg.hashCode().toString())
    }

    /** Speed level (3 is normal speed). */
    @JvmStatic
    fun getVoiceSpeed(): Int = Config.readConfig(KEY_VOICE_SPEED, 3)

    @JvmStatic
    fun setVoiceSpeed(speed: Int) {
        Config.writeConfig(KEY_VOICE_SPEED, speed)
        tts?.setSpeechRate(speed / 3f)
    }

    /** Whether the system names a default text-to-speech engine. */
    @JvmStatic
    fun isDefaultTTS(): Boolean = !tts?.defaultEngine.isNullOrEmpty()

    @JvmStatic
    fun hasGoogleTTS(): Boolean = tts?.engines?.any { it.name.startsWith(GOOGLE_ENGINE) } ?: false

    @JvmStatic
    fun hasYFlyTTS(): Boolean = tts?.engines?.any { it.name.startsWith(IFLYTEK_ENGINE) } ?: false

}
