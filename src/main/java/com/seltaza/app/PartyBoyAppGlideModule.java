package com.seltaza.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块: Glide 的注解处理器由它生成 GlideApp / GlideRequests / GlideRequest。
 */
@GlideModule
public final class PartyBoyAppGlideModule extends AppGlideModule {
}
