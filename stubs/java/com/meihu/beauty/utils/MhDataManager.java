// Stand-in for the Meihu beauty SDK (com.meihu.beauty): there is no GL renderer, so frames pass through unchanged.
package com.meihu.beauty.utils;

import android.content.Context;

/** Holds the beauty manager of the app. */
public class MhDataManager {
    private static final MhDataManager instance = new MhDataManager();
    private MHBeautyManager beautyManager;

    private MhDataManager() {
    }

    public static MhDataManager getInstance() {
        return instance;
    }

    /** Makes the beauty manager (once; later calls keep it). */
    public void create(Context context) {
        if (beautyManager == null) beautyManager = new MHBeautyManager();
    }

    /** The beauty manager, or null before create. */
    public MHBeautyManager getMHBeautyManager() {
        return beautyManager;
    }
}
