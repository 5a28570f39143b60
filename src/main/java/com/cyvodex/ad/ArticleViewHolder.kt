package com.cyvodex.ad

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article

/**
 * One article of the inspirations row: its picture, title and additional line.
 */
class ArticleViewHolder(private val binding: ItemArticleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(article: Article) {
        binding.articleTitle.text = article.title
        binding.articleAdditionalInfo.text = article.additionalInfo
        Glide.with(binding.articleThumbnail).load(article.imageUrl).into(binding.articleThumbnail)
    }
}
