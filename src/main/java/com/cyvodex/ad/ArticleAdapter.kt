/*
 * Shows a fixed list of Article items in a RecyclerView, inflating one ItemArticleBinding row per
 * item and passing row taps to the supplied listener.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.modules.firebaseRemoteConfigModels.Article

class ArticleAdapter(
    val items: List<Article>,
    val articleClickListener: ArticleClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemArticleBinding.inflate(layoutInflater, parent, false)
        return ArticleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ArticleViewHolder).bind(items[position])
        // The click listener is replaced on every bind and captures this bind's position, so a tap
        // reports the item that was bound to the row at that time.
        holder.itemView.setOnClickListener {
            articleClickListener.onArticleClick(items[position])
        }
    }
}
