/*
 * Registers Glide components that decode a File into BitmapFactory.Options and then transcode
 * those options into a Size, so a Size can be requested for a file.
 */
package com.tallerio.application.common.glide;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.tallerio.application.common.Size;
import com.cyvodex.ad.FileOptionsDecoder;
import androidx.annotation.NonNull;
import com.cyvodex.ad.OptionsSizeTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;

import java.io.File;

/**
 * Glide configuration class
 */
@GlideModule
public class BaseGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // append places this decoder after any decoders already registered for File to Options.
        registry.append(File.class, BitmapFactory.Options.class, new FileOptionsDecoder());
        registry.register(BitmapFactory.Options.class, Size.class, new OptionsSizeTranscoder());
    }
}
