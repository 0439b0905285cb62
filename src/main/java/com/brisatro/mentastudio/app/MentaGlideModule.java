package com.brisatro.mentastudio.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates the GlideApp API of this package from this module.
 */
@GlideModule
public final class MentaGlideModule extends AppGlideModule {
}
