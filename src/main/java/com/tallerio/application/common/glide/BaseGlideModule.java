package com.tallerio.application.common.glide;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.tallerio.application.common.Size;
import com.cyvodex.ad.FileOptionsDecoder;
import com.cyvodex.ad.NonNull2;
import com.cyvodex.ad.OptionsSizeTranscoder;
import com.cyvodex.ad.ic;
import com.cyvodex.ad.xg0;

import java.io.File;

/**
 * Glide configuration class
 */
@xg0
public class BaseGlideModule extends ic {
    @Override
    public void b(@NonNull2 Context context, @NonNull2 Glide glide, @NonNull2 Registry registry) {
        // The parent's setup runs first, and the two registrations below are added on top of it.
        super.b(context, glide, registry);
        // Together with the next line, this pairs a File to BitmapFactory.Options step with an
        // Options to Size step.
        registry.r(File.class, BitmapFactory.Options.class, new FileOptionsDecoder());
        registry.x(BitmapFactory.Options.class, Size.class, new OptionsSizeTranscoder());
    }
}
