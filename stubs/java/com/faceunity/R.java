// Stand-in for the FaceUnity beauty SDK's resources (com.faceunity.R): its colours are the app's own.
package com.faceunity;

/** The SDK's resources the app uses. */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = com.seltaza.partyboy.R.color.colorAccent;
        public static final int colorTranslucent = com.seltaza.partyboy.R.color.colorTranslucent;

        private color() {
        }
    }
}
