/*
 * Switches voice playback between earpiece and loudspeaker through a lazily created, process-wide
 * wrapper around AudioManager.
 */
package app.base.nim.im.business.media.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * 语音播放走听筒还是扬声器。
 */
public class AudioRouteHelper {

    private static AudioRouteHelper instance;

    private final AudioManager audioManager;

    private AudioRouteHelper(Context context) {
        // The application context is used so the singleton does not hold on to a calling activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized AudioRouteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRouteHelper(context);
        }
        return instance;
    }

    /**
     * @param earphone true 听筒，false 扬声器
     */
    public void setEarphoneMode(boolean earphone) {
        if (audioManager == null) {
            return;
        }
        // Earpiece needs speakerphone off plus communication mode; speaker turns speakerphone on
        // and returns to normal mode.
        if (earphone) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
