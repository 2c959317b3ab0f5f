// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/** Typed key/value settings of the call engine. */
public class AVChatParameters {

    /** A setting name with the type of its value. */
    public static final class Key<T> {
        private final String name;
        private final Class<T> type;

        Key(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public Class<T> getType() {
            return type;
        }
    }

    public static final Key<Boolean> KEY_AUDIO_REPORT_SPEAKER = new Key<>("audio_report_speaker", Boolean.class);
    public static final Key<Boolean> KEY_SESSION_LIVE_MODE = new Key<>("session_live_mode", Boolean.class);
    public static final Key<String> KEY_SESSION_LIVE_URL = new Key<>("session_live_url", String.class);
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<>("session_multi_mode_user_role", Integer.class);
    public static final Key<Integer> KEY_VIDEO_CAPTURE_ORIENTATION = new Key<>("video_capture_orientation", Integer.class);
    public static final Key<String> KEY_VIDEO_DECODER_MODE = new Key<>("video_decoder_mode", String.class);
    public static final Key<String> KEY_VIDEO_ENCODER_MODE = new Key<>("video_encoder_mode", String.class);
    public static final Key<Integer> KEY_VIDEO_FIXED_CROP_RATIO = new Key<>("video_fixed_crop_ratio", Integer.class);
    public static final Key<Boolean> KEY_VIDEO_FRAME_FILTER_NEW = new Key<>("video_frame_filter_new", Boolean.class);
    public static final Key<Integer> KEY_VIDEO_FRAME_RATE = new Key<>("video_frame_rate", Integer.class);
    public static final Key<Integer> KEY_VIDEO_QUALITY = new Key<>("video_quality", Integer.class);
    public static final Key<Boolean> KEY_VIDEO_ROTATE_IN_RENDING = new Key<>("video_rotate_in_rending", Boolean.class);

    private final Map<String, Object> values = new HashMap<>();

    public <T> void set(Key<T> key, T value) {
        values.put(key.getName(), value);
    }

    public void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }

    public void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }

    public void setString(Key<String> key, String value) {
        set(key, value);
    }

    public <T> T get(Key<T> key) {
        return key.getType().cast(values.get(key.getName()));
    }

    /** The settings by name, for merging into the engine's settings. */
    public Map<String, Object> toMap() {
        return new HashMap<>(values);
    }
}
