/*
 * Lists a leaflet page's articles in a RecyclerView. Each row gets its image through Glide, a
 * label, a formatted price, and a button that calls the owner's add or remove callback. The owner
 * submits whole lists, and DiffUtil, keyed by article id, decides which rows to rebind.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.R

/**
 * Articles of a leaflet page; the button of a row adds the article to the shopping list, or asks
 * to remove it when it is already there.
 */
class ArticlesAdapter(
    private val onAddArticle: (ArticleFromList) -> Unit,
    private val onRemoveArticle: (ArticleFromList) -> Unit
) : ListAdapter<ArticleFromList, ArticlesAdapter.ArticleViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleViewHolder(ArticleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ArticleViewHolder(private val binding: ArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(article: ArticleFromList) {
            Glide.with(binding.articleImage).load(article.articleImageUrl).into(binding.articleImage)
            binding.articleLabel.text = article.toDisplayLabel()
            binding.articlePrice.text = binding.root.context.getString(
                R.string.article_price, article.currentPrice, article.currency
            )
            // The button's text and its action both read isInShoppingList from the bound item. To
            // make a row switch between add and remove, the owner must submit a new list that
            // contains the changed item.
            binding.articleButton.setText(if (article.isInShoppingList) R.string.ac else R.string.article_add)
            binding.articleButton.setOnClickListener {
                if (article.isInShoppingList) onRemoveArticle(article) else onAddArticle(article)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ArticleFromList>() {
            // Rows with the same id count as the same item; any difference under equals makes
            // DiffUtil rebind that row.
            override fun areItemsTheSame(oldItem: ArticleFromList, newItem: ArticleFromList) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ArticleFromList, newItem: ArticleFromList) = oldItem == newItem
        }
    }
}
