/*
 * ViewPager that reports when a swipe to a new page has fully settled, and that lets a zoomed
 * TouchImageView keep horizontal drags. The listener added in the constructor records the last
 * scroll state and whether a page was selected since that state. It fires onPagesSettled on a
 * settling-to-idle change that follows a selection. canScroll asks TouchImageView children whether
 * they are zoomed in place of the default check.
 */
package com.tallerio.application.view.pagers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tallerio.application.common.viewRelated.TouchImageView;

public class MyViewPager extends ViewPager {
    private boolean pageSelected = false;
    private PagesStateListener pagesStateChangedListener;
    /**
     * Last scroll state seen; it starts at 0, which is SCROLL_STATE_IDLE.
     */
    private int scrollState;

    public MyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addPageChangeListener();
    }

    private void addPageChangeListener() {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
                // Notify once scrolling has settled after a page change.
                if (MyViewPager.this.scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE && MyViewPager.this.pageSelected && MyViewPager.this.pagesStateChangedListener != null) {
                    MyViewPager.this.pagesStateChangedListener.onPagesSettled();
                }
                // Every state change clears pageSelected, so a selection only counts if it arrived
                // after the last change.
                MyViewPager.this.scrollState = state;
                MyViewPager.this.pageSelected = false;
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                MyViewPager.this.pageSelected = true;
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override // androidx.viewpager.widget.ViewPager
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // For a TouchImageView, dx and the touch point are ignored: a zoomed image always claims
        // the drag so it pans, and an unzoomed one never does, so the pager pages.
        if (!(v instanceof TouchImageView)) {
            return super.canScroll(v, checkV, dx, x, y);
        }
        return ((TouchImageView) v).isZoomed();
    }

    /**
     * Holds one listener only; a new call replaces the old one, and null stops notifications.
     */
    public void setPagesStateChangedListener(PagesStateListener pagesStateListener) {
        this.pagesStateChangedListener = pagesStateListener;
    }

    public interface PagesStateListener {
        void onPagesSettled();
    }
}
