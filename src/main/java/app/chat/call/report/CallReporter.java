/*
 * Plays call tones through one ToneGenerator at a time on the voice-call stream. Each
 * report(reason) releases the previous generator and starts a new tone, while report() only stops
 * and releases. Both methods are synchronized on the instance, so a stop and a start cannot
 * interleave.
 */
package app.chat.call.report;

import android.media.AudioManager;
import android.media.ToneGenerator;

import app.log.Logger;

/**
 * 通话提示音：按通话所处的情形（来电振铃、呼叫中、对方拒接/忙/无应答、收到礼物）播放对应的提示音，
 * report() 停止当前提示音。
 */
public class CallReporter {

    public enum CallEndReason {
        // 来电振铃，循环播放直到停止
        RING,
        // 呼叫中等待对方接听，循环播放直到停止
        CONNECTING,
        // 对方拒接
        PEER_REJECT,
        // 对方忙
        PEER_BUSY,
        // 对方无应答
        NO_RESPONSE,
        // 收到礼物
        GIFT
    }

    /**
     * Volume on ToneGenerator's 0 to 100 scale.
     */
    private static final int TONE_VOLUME = 80;

    /**
     * Length of the one-shot tones; the ringing tones get no length and play until report() stops
     * them.
     */
    private static final int SHORT_TONE_MS = 1500;

    private static CallReporter instance;

    private ToneGenerator toneGenerator;

    public static CallReporter getInstance() {
        if (instance == null) {
            synchronized (CallReporter.class) {
                if (instance == null) {
                    instance = new CallReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 停止当前的提示音
     */
    public synchronized void report() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * 播放 reason 对应的提示音，先停止正在播放的
     */
    public synchronized void report(CallEndReason reason) {
        // Releasing first keeps at most one generator alive, and a failed creation below leaves
        // none.
        report();
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, TONE_VOLUME);
        } catch (RuntimeException e) {
            // 设备没有可用的音频输出时无法创建
            Logger.logError("CallReporter: " + e.getMessage());
            return;
        }
        switch (reason) {
            case RING:
            case CONNECTING:
                // Without a duration the tone plays until the next report call stops it.
                toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                break;
            case PEER_REJECT:
                // After the 1500 ms tone ends, the generator stays allocated until the next report
                // call releases it.
                toneGenerator.startTone(ToneGenerator.TONE_SUP_CONGESTION, SHORT_TONE_MS);
                break;
            case PEER_BUSY:
                toneGenerator.startTone(ToneGenerator.TONE_SUP_BUSY, SHORT_TONE_MS);
                break;
            case NO_RESPONSE:
                toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, SHORT_TONE_MS);
                break;
            case GIFT:
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, SHORT_TONE_MS);
                break;
        }
    }
}
