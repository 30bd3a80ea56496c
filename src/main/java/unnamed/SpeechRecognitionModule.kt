/*
 * Exposes native speech functions to JavaScript: one that reports whether system speech
 * recognition is available, one pair that starts and cancels system recognition and three that
 * start, stop and cancel a WAV recording. Both start calls go through SpeechRecognitionStarter,
 * which gets this module, a different integer and the arguments as an array, while stop and cancel
 * pass their promise straight to SystemSpeechRecognizer or WavRecorder. When the module is torn
 * down, the recorder is released.
 */
package unnamed

import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * 语音识别原生模块
 * 提供系统语音识别能力查询与麦克风 WAV 录音
 */
class SpeechRecognitionModule : Module() {

    // 所有函数都在主线程队列上执行
    override fun definition() = ModuleDefinition {
        // JavaScript looks the module up under this name.
        Name("XingjiSpeech")

        // 查询系统语音识别是否可用
        AsyncFunction("isSystemSpeechRecognitionAvailable") {
            // This function takes no Promise, so whatever isAvailable returns resolves the call on
            // the JavaScript side.
            SystemSpeechRecognizer.isAvailable(appContext)
        }.runOnQueue(Queues.MAIN)

        // 开始系统语音识别
        AsyncFunction("startSystemSpeechRecognition") { locale: String, promise: Promise ->
            SpeechRecognitionStarter(this@SpeechRecognitionModule, 1).invoke(arrayOf(locale), promise)
        }.runOnQueue(Queues.MAIN)

        // 取消系统语音识别
        AsyncFunction("cancelSystemSpeechRecognition") { promise: Promise ->
            SystemSpeechRecognizer.cancel(promise)
        }.runOnQueue(Queues.MAIN)

        // 开始录音
        AsyncFunction("startWavRecording") { promise: Promise ->
            SpeechRecognitionStarter(this@SpeechRecognitionModule, 0).invoke(arrayOf<Any>(), promise)
        }.runOnQueue(Queues.MAIN)

        // 停止录音
        AsyncFunction("stopWavRecording") { promise: Promise ->
            WavRecorder.stop(promise)
        }.runOnQueue(Queues.MAIN)

        // 取消录音
        AsyncFunction("cancelWavRecording") { promise: Promise ->
            WavRecorder.cancel(promise)
        }.runOnQueue(Queues.MAIN)

        // Runs on teardown, so the recorder is released even if JavaScript never called stop or
        // cancel.
        OnDestroy {
            WavRecorder.release()
        }
    }
}
