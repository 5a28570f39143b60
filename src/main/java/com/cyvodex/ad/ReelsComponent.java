package com.cyvodex.ad;

import com.tallerio.application.view.reels.ReelsActivity;

/**
 * Member injection for ReelsActivity (Hilt's ReelsActivity_GeneratedInjector), implemented by the activity
 * component.
 */
public interface ReelsComponent {
    void injectReelsActivity(ReelsActivity reelsActivity);
}
