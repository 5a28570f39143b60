package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tallerio.application.R;
import com.tallerio.application.view.calendar.view.CustomCalendarView;

public final class CalendarViewBinding implements ViewBinding {
	@NonNull2
	private final ScrollView rootView;
	@NonNull2
	public final CustomCalendarView calendarView;
	@NonNull2
	public final LinearLayout todayIconContainer;

	private CalendarViewBinding(@NonNull2 ScrollView rootView, @NonNull2 CustomCalendarView customCalendarView, @NonNull2 LinearLayout linearLayout) {
		this.rootView = rootView;
		this.calendarView = customCalendarView;
		this.todayIconContainer = linearLayout;
	}

	@NonNull2
	public static CalendarViewBinding bind(@NonNull2 View view) {
		int i = R.id.h1;
		CustomCalendarView customCalendarView = (CustomCalendarView) ViewBindingHelper.findView(view, i);
		if (customCalendarView != null) {
			i = R.id.Yb;
			LinearLayout linearLayout = (LinearLayout) ViewBindingHelper.findView(view, i);
			if (linearLayout != null) {
				return new CalendarViewBinding((ScrollView) view, customCalendarView, linearLayout);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull2
	public static CalendarViewBinding inflate(@NonNull2 LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	@NonNull2
	public static CalendarViewBinding inflate(@NonNull2 LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean attachToParent) {
		// Inflated with attachToParent false so that bind receives the layout root itself; it is
		// added to the parent by hand afterwards. viewGroup must be non-null when attachToParent
		// is true.
		View inflate = layoutInflater.inflate(R.layout.Q, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	@NonNull2
	public ScrollView getRoot() {
		return this.rootView;
	}
}
