package com.seltaza.nim.uikit.business.session.emoji;

/**
 * 贴图：贴图文件放在 assets/sticker/目录名/ 下。
 */
public class StickerManager {

    private static final String STICKER_ASSET_URI = "file:///android_asset/sticker/";

    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    private StickerManager() {
    }

    /**
     * @param catalog  贴图目录
     * @param chartlet 贴图名（可带扩展名）
     */
    public String getStickerUri(String catalog, String chartlet) {
        String name = chartlet == null ? "" : chartlet;
        if (!name.contains(".")) {
            name = name + ".png";
        }
        return STICKER_ASSET_URI + catalog + "/" + name;
    }
}
