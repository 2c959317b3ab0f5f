// Stand-in for the Meihu beauty SDK (com.meihu.beauty): there is no GL renderer, so frames pass through unchanged.
package com.meihu.beauty.utils;

/** The beauty filter applied to camera textures. */
public class MHBeautyManager {

    MHBeautyManager() {
    }

    /**
     * Renders the beauty effect into a new texture and returns its id. With no renderer the frame is left as it
     * is: the input texture id comes back, which callers read as "nothing rendered".
     */
    public int render16(int textureId, int width, int height, int cameraOrientation) {
        return textureId;
    }
}
