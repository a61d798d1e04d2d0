package com.garteno.framework.di.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide模块，由此生成GlideApp
 */
@GlideModule
public final class HdcGlideModule extends AppGlideModule {
}
