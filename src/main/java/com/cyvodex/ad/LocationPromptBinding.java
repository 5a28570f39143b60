/*
 * Binds a ConstraintLayout-rooted location prompt layout to twenty typed child fields. inflate
 * inflates the layout unattached, optionally adds it to the given parent, and passes it to bind.
 * bind resolves each child by ID in a fixed order and constructs the binding only once all twenty
 * are found; otherwise it throws a NullPointerException naming the missing ID. The binding only
 * holds references, and getRoot returns the view given to bind.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tallerio.application.R;

public final class LocationPromptBinding implements ViewBinding {
	/**
	 * rootView is the view passed to bind, cast to ConstraintLayout; unlike the other fields it is
	 * not looked up by ID.
	 */
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ConstraintLayout automaticLocalizationProgressOverlay;
	@NonNull
	public final MaterialButton buttonSetLocationAutomatically;
	@NonNull
	public final ConstraintLayout generalInProgressOverlay;
	@NonNull
	public final MaterialCardView hint1;
	@NonNull
	public final Guideline hint1Guideline;
	@NonNull
	public final ImageView hint1Icon1;
	@NonNull
	public final ImageView hint1Icon2;
	@NonNull
	public final MaterialTextView hint1Message1;
	@NonNull
	public final MaterialTextView hint1Message2;
	@NonNull
	public final MaterialTextView hint1Title;
	@NonNull
	public final MaterialCardView hint2;
	@NonNull
	public final MaterialCardView hint3;
	@NonNull
	public final ConstraintLayout hintPart;
	@NonNull
	public final TextInputLayout locationInputLayout;
	@NonNull
	public final TextInputEditText locationText;
	@NonNull
	public final MaterialTextView message;
	@NonNull
	public final MaterialButton searchingCancelButton;
	@NonNull
	public final MaterialTextView setManuallyMessage;
	@NonNull
	public final MaterialTextView title;
	@NonNull
	public final ConstraintLayout topPart;

	/**
	 * Arguments are positional and several share a type: five ConstraintLayouts including the
	 * root, six MaterialTextViews, three MaterialCardViews, two MaterialButtons and two
	 * ImageViews. Swapping two arguments of the same type still compiles but binds views to the
	 * wrong fields.
	 */
	private LocationPromptBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull MaterialButton materialButton, @NonNull ConstraintLayout constraintLayout3, @NonNull MaterialCardView materialCardView, @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull MaterialTextView materialTextView, @NonNull MaterialTextView materialTextView2, @NonNull MaterialTextView materialTextView3, @NonNull MaterialCardView materialCardView2, @NonNull MaterialCardView materialCardView3, @NonNull ConstraintLayout constraintLayout4, @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText, @NonNull MaterialTextView materialTextView4, @NonNull MaterialButton materialButton2, @NonNull MaterialTextView materialTextView5, @NonNull MaterialTextView materialTextView6, @NonNull ConstraintLayout constraintLayout5) {
		this.rootView = constraintLayout;
		this.automaticLocalizationProgressOverlay = constraintLayout2;
		this.buttonSetLocationAutomatically = materialButton;
		this.generalInProgressOverlay = constraintLayout3;
		this.hint1 = materialCardView;
		this.hint1Guideline = guideline;
		this.hint1Icon1 = imageView;
		this.hint1Icon2 = imageView2;
		this.hint1Message1 = materialTextView;
		this.hint1Message2 = materialTextView2;
		this.hint1Title = materialTextView3;
		this.hint2 = materialCardView2;
		this.hint3 = materialCardView3;
		this.hintPart = constraintLayout4;
		this.locationInputLayout = textInputLayout;
		this.locationText = textInputEditText;
		this.message = materialTextView4;
		this.searchingCancelButton = materialButton2;
		this.setManuallyMessage = materialTextView5;
		this.title = materialTextView6;
		this.topPart = constraintLayout5;
	}

	@NonNull
	public static LocationPromptBinding bind(@NonNull View view) {
		// Each lookup reassigns i before the call, so when any lookup returns null the nesting
		// falls through to the throw with i holding that ID. IDs after the first missing one are
		// never checked. Local names follow the view types rather than the field names, so the
		// comments below map them.
		int i = R.id.w0;
		// constraintLayout becomes automaticLocalizationProgressOverlay.
		ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
		if (constraintLayout != null) {
			i = R.id.X0;
			// materialButton becomes buttonSetLocationAutomatically.
			MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
			if (materialButton != null) {
				i = R.id.C3;
				// constraintLayout2 becomes generalInProgressOverlay.
				ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
				if (constraintLayout2 != null) {
					i = R.id.a4;
					// materialCardView becomes hint1; materialCardView2 and materialCardView3
					// below become hint2 and hint3.
					MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, i);
					if (materialCardView != null) {
						i = R.id.b4;
						Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
						if (guideline != null) {
							i = R.id.c4;
							// imageView and imageView2 become hint1Icon1 and hint1Icon2, in that
							// order.
							ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
							if (imageView != null) {
								i = R.id.d4;
								ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
								if (imageView2 != null) {
									i = R.id.e4;
									// materialTextView, materialTextView2 and materialTextView3
									// become hint1Message1, hint1Message2 and hint1Title, in that
									// order.
									MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, i);
									if (materialTextView != null) {
										i = R.id.f4;
										MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, i);
										if (materialTextView2 != null) {
											i = R.id.g4;
											MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, i);
											if (materialTextView3 != null) {
												i = R.id.h4;
												MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(view, i);
												if (materialCardView2 != null) {
													i = R.id.i4;
													MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(view, i);
													if (materialCardView3 != null) {
														i = R.id.j4;
														// constraintLayout3 becomes hintPart.
														ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
														if (constraintLayout3 != null) {
															i = R.id.h6;
															TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
															if (textInputLayout != null) {
																i = R.id.i6;
																TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, i);
																if (textInputEditText != null) {
																	i = R.id.J6;
																	// materialTextView4 becomes message;
																	// materialTextView5 and materialTextView6 below
																	// become setManuallyMessage and title.
																	MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, i);
																	if (materialTextView4 != null) {
																		i = R.id.ma;
																		// materialButton2 becomes searchingCancelButton.
																		MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, i);
																		if (materialButton2 != null) {
																			i = R.id.Aa;
																			MaterialTextView materialTextView5 = (MaterialTextView) ViewBindings.findChildViewById(view, i);
																			if (materialTextView5 != null) {
																				i = R.id.Wb;
																				MaterialTextView materialTextView6 = (MaterialTextView) ViewBindings.findChildViewById(view, i);
																				if (materialTextView6 != null) {
																					i = R.id.hc;
																					// constraintLayout4 becomes topPart; the root itself
																					// is the fifth ConstraintLayout passed to the
																					// constructor.
																					ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
																					if (constraintLayout4 != null) {
																						// The passed view is cast to ConstraintLayout, so
																						// bind also requires the root to be of that type or
																						// it throws ClassCastException.
																						return new LocationPromptBinding((ConstraintLayout) view, constraintLayout, materialButton, constraintLayout2, materialCardView, guideline, imageView, imageView2, materialTextView, materialTextView2, materialTextView3, materialCardView2, materialCardView3, constraintLayout3, textInputLayout, textInputEditText, materialTextView4, materialButton2, materialTextView5, materialTextView6, constraintLayout4);
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns the stored ID into its
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
	}

	@NonNull
	public static LocationPromptBinding inflate(@NonNull LayoutInflater layoutInflater) {
		// Delegates with no parent and no attaching, so the returned root has no parent.
		return inflate(layoutInflater, null, false);
	}

	@NonNull
	public static LocationPromptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
		// false is passed so inflate returns the layout root for bind. Attaching is done
		// separately with addView, which needs a non-null viewGroup when attachToParent is true.
		View inflate = layoutInflater.inflate(R.layout.u0, viewGroup, false);
		if (attachToParent) {
			viewGroup.addView(inflate);
		}
		return bind(inflate);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
