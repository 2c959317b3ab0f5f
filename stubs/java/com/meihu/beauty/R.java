// Stand-in for the Meihu beauty SDK (com.meihu.beauty): there is no GL renderer, so frames pass through unchanged.
package com.meihu.beauty;

/** The SDK's resources the app uses; its colours are the app's own. */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = com.seltaza.partyboy.R.color.colorAccent;

        private color() {
        }
    }
}
