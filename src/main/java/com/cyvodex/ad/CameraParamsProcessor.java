/*
 * Hook that receives camera parameters and returns the ones to use.
 */
package com.cyvodex.ad;

import android.hardware.Camera;

public interface CameraParamsProcessor {

    Camera.Parameters process(Camera.Parameters parameters);
}
