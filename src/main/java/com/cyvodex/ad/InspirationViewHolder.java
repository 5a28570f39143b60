/*
 * Common base for the inspirations row holders, so callers can bind either the big card or the
 * horizontal list through the one abstract bind() call.
 */
package com.cyvodex.ad;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.modules.SettingsModuleBase;

/** A row showing the inspirations section among the leaflets. */
public abstract class InspirationViewHolder extends RecyclerView.ViewHolder {
    protected InspirationViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(InspirationItem item, @Nullable ArticleClickListener listener, SettingsModuleBase.ListType listType);
}
