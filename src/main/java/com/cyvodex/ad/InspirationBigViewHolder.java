/*
 * Fills one big inspirations card with the section's title, then the first article's title, image
 * and tap target, or with an emptied card when the section has no articles.
 */
package com.cyvodex.ad;

import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article;
import com.tallerio.application.modules.SettingsModuleBase;

/** The inspirations section shown big: its first article as a full-width card. */
public class InspirationBigViewHolder extends InspirationViewHolder {
    private final InspirationBigItemBinding binding;

    public InspirationBigViewHolder(InspirationBigItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(InspirationItem item, @Nullable ArticleClickListener listener, SettingsModuleBase.ListType listType) {
        binding.sectionTitle.setText(item.getArticle().getTitle());
        // Holders are reused, so the empty case must clear the title, the Glide image request and
        // the click listener left over from a previous item.
        if (item.getArticles().isEmpty()) {
            binding.articleTitle.setText(null);
            Glide.with(binding.articleImage.getContext()).clear(binding.articleImage);
            binding.getRoot().setOnClickListener(null);
            return;
        }
        Article article = item.getArticles().get(0);
        binding.articleTitle.setText(article.getTitle());
        Glide.with(binding.articleImage.getContext()).load(article.getImageUrl()).into(binding.articleImage);
        // The listener is checked at tap time, so with a null listener the card still takes taps
        // but does nothing.
        binding.getRoot().setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onArticleClick(article);
            }
        });
    }
}
