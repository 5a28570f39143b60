package com.cyvodex.ad;

import com.tallerio.application.view.reels.ReelsPreviewFragment;

/**
 * Member injection for ReelsPreviewFragment (Hilt's ReelsPreviewFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface ReelsPreviewComponent {
    void injectReelsPreviewFragment(ReelsPreviewFragment reelsPreviewFragment);
}
