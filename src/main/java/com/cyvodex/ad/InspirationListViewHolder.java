/*
 * Binds the list-style inspirations row: a horizontal layout manager is set once per holder, and
 * each bind() sets the title and a new ArticleAdapter over the item's articles that forwards taps
 * to the optional listener.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallerio.application.modules.SettingsModuleBase;

/** The inspirations section as a title over a sideways-scrolling row of articles. */
public class InspirationListViewHolder extends InspirationViewHolder {
    private final InspirationListItemBinding binding;

    public InspirationListViewHolder(InspirationListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Set in the constructor rather than in bind(), so a reused holder keeps one layout
        // manager across items.
        binding.articlesRecycler.setLayoutManager(
                new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void bind(InspirationItem item, @Nullable ArticleClickListener listener, SettingsModuleBase.ListType listType) {
        binding.sectionTitle.setText(item.getArticle().getTitle());
        // A fresh adapter on each bind drops the previous item's articles; the lambda checks the
        // listener again on every tap.
        binding.articlesRecycler.setAdapter(new ArticleAdapter(item.getArticles(), article -> {
            if (listener != null) {
                listener.onArticleClick(article);
            }
        }));
    }

    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return binding.articlesRecycler.getLayoutManager();
    }
}
