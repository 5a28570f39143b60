package com.cyvodex.ad;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated transition that provides basic functionality to apply an animation according to
 * configured {@link AppearanceAnimator} implementations.
 *
 * @param <P> Type of the primary {@link AppearanceAnimator} implementation.
 */
abstract class AnimatedTransition<P extends AppearanceAnimator> extends androidx.transition.X {
    /**
     * The primary animator is fixed at construction. The secondary may be null or replaced later.
     * The extras form an ordered list that can change between runs.
     */
    private final P primaryAnimator;

    @Nullable
    private AppearanceAnimator secondaryAnimator;
    private final List<AppearanceAnimator> extraAnimators = new ArrayList<>();

    protected AnimatedTransition(P primaryAnimator, @Nullable AppearanceAnimator secondaryAnimator) {
        this.primaryAnimator = primaryAnimator;
        this.secondaryAnimator = secondaryAnimator;
    }

    /**
     * Adds an {@link Animator} obtained from the provided {@link AppearanceAnimator} to the list.
     *
     * @param animators List of {@link Animator} we want to add the {@link Animator} created by
     *     the masked animator
     * @param maskedAnimator The animator used to create the {@link Animator}
     * @param sceneRoot The root of the transition hierarchy
     * @param view The View to apply the animation to
     * @param appearing Whether or not the View is being added to the hierarchy or removed from it
     */
    private static void addAnimator(
            List<Animator> animators,
            @Nullable AppearanceAnimator maskedAnimator,
            ViewGroup sceneRoot,
            View view,
            boolean appearing) {
        // A null animator is skipped, which is what allows the secondary to be absent. An animator
        // that returns null for this direction is also dropped.
        if (maskedAnimator == null) {
            return;
        }
        Animator animator;

        if (appearing) {
            animator = maskedAnimator.createAppear(sceneRoot, view);
        } else {
            animator = maskedAnimator.createDisappear(sceneRoot, view);
        }
        if (animator != null) {
            animators.add(animator);
        }
    }

    private Animator createAnimator(
            @NonNull ViewGroup sceneRoot, @NonNull View view, boolean appearing) {
        // Animators are collected as primary, then secondary, then extras in insertion order, and
        // all start together in one AnimatorSet. The set is returned even when nothing was added.
        AnimatorSet compositeAnimator = new AnimatorSet();

        ArrayList<Animator> animators = new ArrayList<>();
        addAnimator(animators, primaryAnimator, sceneRoot, view, appearing);
        addAnimator(animators, secondaryAnimator, sceneRoot, view, appearing);
        for (AppearanceAnimator extraAnimator : extraAnimators) {
            addAnimator(animators, extraAnimator, sceneRoot, view, appearing);
        }
        // Duration and interpolator are reapplied on every call, from the scene root's context, so
        // appearing and disappearing can use different values.
        applyTransitionConfig(sceneRoot.getContext(), appearing);
        AnimatorSets.playTogether(compositeAnimator, animators);
        return compositeAnimator;
    }

    /**
     * Applies this transition's duration and interpolator attributes through {@code context}.
     *
     * @param context {@link Context}
     * @param appearing {@code true} for appearing animation and {@code false}
     *     for disappearing.
     */
    private void applyTransitionConfig(@NonNull Context context, boolean appearing) {
        // Both duration attributes are 0 in this class. Subclasses override getStartDuration,
        // getEndDuration and getInterpolator to vary them by direction.
        TransitionThemeUtils.applyThemeDuration(this, context, getStartDuration(appearing));
        TransitionThemeUtils.applyThemeInterpolator(this, context, getEndDuration(appearing), getInterpolator(appearing));
    }

    /**
     * Returns the animator for an appearing view.
     *
     * @param sceneRoot The root of the transition hierarchy
     * @param view The View to apply the animation to
     * @param startValues The TransitionValues with target view state prior to the animation
     * @param endValues The TransitionValues with target view state after the animation
     */
    @Override
    public Animator P0(
            ViewGroup sceneRoot, View view, androidx.transition.L startValues, androidx.transition.L endValues) {
        return createAnimator(sceneRoot, view, true);
    }

    /**
     * Returns the animator for a disappearing view.
     *
     * @param sceneRoot The root of the transition hierarchy
     * @param view The View to apply the animation to
     * @param startValues The TransitionValues with target view state prior to the animation
     * @param endValues The TransitionValues with target view state after the animation
     */
    @Override
    public Animator R0(
            ViewGroup sceneRoot, View view, androidx.transition.L startValues, androidx.transition.L endValues) {
        return createAnimator(sceneRoot, view, false);
    }

    /**
     * Duplicates are kept, and each one adds its own animator. removeExtraAnimator removes only
     * the first equal entry.
     */
    public void addExtraAnimator(@NonNull AppearanceAnimator transition) {
        extraAnimators.add(transition);
    }

    public void clearExtraAnimators() {
        extraAnimators.clear();
    }

    /** Returns the default {@link TimeInterpolator} of this transition. */
    @NonNull
    TimeInterpolator getInterpolator(boolean appearing) {
        return Interpolators.DEFAULT_INTERPOLATOR;
    }

    @AttrRes
    int getStartDuration(boolean appearing) {
        return 0;
    }

    @AttrRes
    int getEndDuration(boolean appearing) {
        return 0;
    }

    @NonNull
    public P getPrimaryAnimator() {
        return primaryAnimator;
    }

    @Override
    public boolean c0() {
        return true;
    }

    @Nullable
    public AppearanceAnimator getSecondaryAnimator() {
        return secondaryAnimator;
    }

    public boolean removeExtraAnimator(@NonNull AppearanceAnimator transition) {
        return extraAnimators.remove(transition);
    }

    /**
     * Takes effect from the next createAnimator call; null turns the secondary animator off.
     */
    public void setSecondaryAnimator(@Nullable AppearanceAnimator transition) {
        secondaryAnimator = transition;
    }
}
