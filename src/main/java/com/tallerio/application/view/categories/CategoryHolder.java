/*
 * Holds one grid cell for a category: its name, its leaflet count, a marker for new categories and
 * an image loaded through ImageLoader. setPosition must come before bindCategory, because the
 * placeholder image is chosen from the stored position at bind time. A tap on the wrapper view
 * reaches onCategoryClick, which hands the bound category to the listener.
 */
package com.tallerio.application.view.categories;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallerio.application.common.glide.ImageLoader;
import com.tallerio.application.models.Category;
import com.ricosti.gazetka.R;

import unnamed.ImageTransitions;

public class CategoryHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.categoryItemCategoryName)
	TextView categoryItemCategoryName;
	@BindView(R.id.categoryItemLeafletNumber)
	TextView categoryItemLeafletNumber;
	@BindView(R.id.categoryItemImageView)
	ImageView categoryItemImageView;
	@BindView(R.id.categoryItemNewIndicator)
	ImageView categoryItemNewIndicator;

	private final CategoryClickListener listener;
	private Category category;
	private final Context context;
	private int position;

	public CategoryHolder(View itemView, CategoryClickListener listener) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		context = itemView.getContext();
		this.listener = listener;
	}

	private int getPlaceholderResource() {
		// Cycles through four placeholders by position. For example, position 6 gives 6 % 4 = 2
		// and the third placeholder. A negative position yields a negative remainder and falls to
		// the default.
		switch (position % 4) {
			case 1:
				// 1 mod 4
				return R.drawable.stores_item_imageview_placeholder_2;
			case 2:
				// 2 mod 4
				return R.drawable.stores_item_imageview_placeholder_3;
			case 3:
				// 3 mod 4
				return R.drawable.stores_item_imageview_placeholder_4;
			default:
				// 0 mod 4
				return R.drawable.stores_item_imageview_placeholder_1;
		}
	}

	public void bindCategory(Category category) {
		this.category = category;
		// A null category leaves the views showing the previous binding, while clicks are ignored
		// because the category field is now null.
		if (category != null) {
			categoryItemCategoryName.setText(category.getName());
			categoryItemLeafletNumber.setText(Integer.toString(category.getLeafletCount()));

			if (category.isNew()) {
				categoryItemNewIndicator.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the marker takes no layout space.
				categoryItemNewIndicator.setVisibility(View.GONE);
			}

			ImageLoader.with(context)
					.load(category.getImageUrl())
					.transition(ImageTransitions.defaultTransition())
					.placeholder(getPlaceholderResource())
					.applyDefaultTransform()
					.into(categoryItemImageView);
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@OnClick(R.id.categoryWrapper)
	void onCategoryClick() {
		if (listener != null && category != null) {
			listener.onCategorySelected(category);
		}
	}
}
