/*
 * Builds native ad views. It inflates one of two layouts based on the list type in SettingsModule,
 * finds the ad's child views and wraps them in a NativeAdViewBundle with an image priority from
 * settings. Images are loaded with Glide, either into an ImageView or as another view's
 * background. It also reports the clickable view ID and that media is not used.
 */
package com.cyvodex.ad

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tallerio.application.R
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle
import com.cyvodex.ad.companion.display.nativead.NativeAdViewOptions

class TallerioNativeAdFactory : NativeAdFactory {

	private val settings = SettingsModule.getInstance()

	override fun createNativeAdViewBundle(context: Context): NativeAdViewBundle {
		// Only ListType.LIST picks k2; every other list type gets h2.
		val view = when (settings.listType) {
			SettingsModuleBase.ListType.LIST -> {
				LayoutInflater.from(context).inflate(R.layout.k2, null)
			} else -> {
				LayoutInflater.from(context).inflate(R.layout.h2, null)
			}
		}

		val root = view as ViewGroup
		val adRoot = view.findViewById<View>(R.id.l5)
		val title: TextView? = view.findViewById(R.id.f0)
		val description: TextView? = view.findViewById(R.id.U)
		val cta: Button? = view.findViewById(R.id.S)
		val iconView: ViewGroup? = view.findViewById(R.id.a0)
		val imageView: ViewGroup? = view.findViewById(R.id.X)
		val rating: RatingBar? = view.findViewById(R.id.c0)
		// A click anywhere on the ad is forwarded to the call-to-action button
		adRoot.setOnClickListener { cta?.performClick() }
		// Title, CTA, icon and image views must exist in both layouts, or the !! throws
		// NullPointerException; description and rating may be null.
		return NativeAdViewBundle(
				root,
				title!!,
				cta!!,
				iconView!!,
				imageView!!,
				description,
				rating,
				null,
				null,
				NativeAdViewOptions(settings.getTallerioListImagePriority())
		)
	}

	override fun getNativeAdClickableViewId() : Array<Int>{
		return arrayOf<Int>(R.id.S)
	}

	override fun loadPicture(target: View, url: String) {
		// ImageView targets get a center-cropped image; any other view gets the drawable as its
		// background.
		if(target is ImageView) {
			Glide.with(target)
					.load(url)
					.centerCrop()
					.into(target)
		} else {
			Glide.with(target)
					.load(url)
					.into(BackgroundDrawableTarget(target))
		}
	}

	override fun useMedia(): Boolean {
		return false
	}

	internal class BackgroundDrawableTarget(private val view: View) : CustomTarget<Drawable>() {

		override fun onResourceReady(
			resource: Drawable,
			transition: Transition<in Drawable>?
		) {
			view.background = resource
		}

		/**
		 * Nothing is reset here, so the last loaded background stays on the view.
		 */
		override fun onLoadCleared(placeholder: Drawable?) {}
	}
}
