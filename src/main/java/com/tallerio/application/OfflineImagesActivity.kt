/*
 * Shows a saved leaflet as a swipeable pager of page images. onCreate reads the OfflineLeaflet
 * from the intent, fills the header with its store name and date range, and gives the pager an
 * adapter over the leaflet's page list. Each bound page asks OfflineLeafletDownloader for that
 * page's file and has Glide load it into a full-size ImageView. Selecting a page updates the
 * counter and reports the page, and the opening is reported only once per first creation.
 */
package com.tallerio.application

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.getSerializableExtraCompat
import com.tallerio.application.models.OfflineLeaflet
import com.tallerio.application.modules.OfflineLeafletDownloader
import com.cyvodex.ad.ActivityOfflineImagesBinding
import org.joda.time.format.DateTimeFormat

/**
 * Viewer of a saved leaflet: its pages are read from the files OfflineLeafletDownloader wrote.
 * Started by OfflineTallerioActivity with the leaflet under "leaflet".
 */
class OfflineImagesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOfflineImagesBinding
    private lateinit var leaflet: OfflineLeaflet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra yields null, the activity finishes and returns before inflating, so
        // binding is never set and nothing below runs.
        leaflet = intent.getSerializableExtraCompat<OfflineLeaflet>("leaflet") ?: run {
            finish()
            return
        }
        binding = ActivityOfflineImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.headerTextView.text = getString(
            R.string.offline_images_header,
            leaflet.visibleStoreName,
            leaflet.formatDateRange(DateTimeFormat.forPattern("d.MM"))
        )
        val pages = leaflet.listOfPages
        binding.pager.adapter = PagesAdapter(pages)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so position 0 of a 12-page leaflet passes 1 and 12 to
                // the counter string.
                binding.currentPageText.text = getString(R.string.offline_images_page_counter, position + 1, pages.size)
                AppAnalytics.trackOfflinePageChosen(leaflet, pages[position], this@OfflineImagesActivity)
            }
        })
        // savedInstanceState is null only on the first creation, so a recreation after a
        // configuration change reports no second opening.
        if (savedInstanceState == null) {
            AppAnalytics.trackOfflineOfferOpened(leaflet)
        }
    }

    /**
     * Each entry is passed with the leaflet to getPageFile to find the file shown at that
     * position.
     */
    private inner class PagesAdapter(private val pages: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // The holder needs no fields of its own because the item view is the ImageView itself,
            // which onBindViewHolder casts back.
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val file = OfflineLeafletDownloader.getInstance().getPageFile(pages[position], leaflet)
            Glide.with(holder.itemView).load(file).into(holder.itemView as ImageView)
        }
    }
}
