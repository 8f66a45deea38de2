package com.mivorio.dev672710.app701255;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder glideBuilder) {
        // Prefers four bytes per pixel, keeping full colour and alpha over smaller formats.
        glideBuilder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
