/*
 * Binds a calendar layout whose root is a ScrollView to typed fields. inflate builds the layout
 * unattached, optionally adds it to the parent, then hands it to bind. bind looks up the
 * CustomCalendarView and LinearLayout children by ID and throws if either is missing.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tallerio.application.R;
import com.tallerio.application.view.calendar.view.CustomCalendarView;

public final class CalendarViewBinding implements ViewBinding {
	@NonNull
	private final ScrollView rootView;
	@NonNull
	public final CustomCalendarView calendarView;
	@NonNull
	public final LinearLayout todayIconContainer;

	private CalendarViewBinding(@NonNull ScrollView rootView, @NonNull CustomCalendarView customCalendarView, @NonNull LinearLayout linearLayout) {
		this.rootView = rootView;
		this.calendarView = customCalendarView;
		this.todayIconContainer = linearLayout;
	}

	@NonNull
	public static CalendarViewBinding bind(@NonNull View view) {
		// i always holds the ID being looked up, so the exception below names the first missing
		// child. If the calendar view is absent, the second lookup never runs.
		int i = R.id.h1;
		CustomCalendarView customCalendarView = (CustomCalendarView) ViewBindings.findChildViewById(view, i);
		if (customCalendarView != null) {
			i = R.id.Yb;
			LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
			if (linearLayout != null) {
				// The root cast requires bind to receive a ScrollView; any other view throws
				// ClassCastException.
				return new CalendarViewBinding((ScrollView) view, customCalendarView, linearLayout);
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static CalendarViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
		return inflate(layoutInflater, null, false);
	}

	@NonNull
	public static CalendarViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// Passing false means inflate returns the layout's own root, which bind expects.
		// attachToParent true needs a non-null viewGroup for addView.
		View inflate = layoutInflater.inflate(R.layout.Q, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		return this.rootView;
	}
}
