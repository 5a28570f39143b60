/*
 * Does nothing on lifecycle create and forwards start to the owner's onStart.
 */
package com.cyvodex.ad;

class LifecycleObserverAdapter implements LifecycleHook {
	@Override
	public void onLifecycleCreate(@NonNull2 LifecycleOwner lifecycleOwner) {
	}

	@Override
	public void onLifecycleStart(@NonNull2 LifecycleOwner lifecycleOwner) {
		lifecycleOwner.onStart();
	}
}
