package com.smartadserver.android.library.coresdkdisplay.vast;

import androidx.annotation.Nullable;
/**
 * Vast node that holds the error raised for a Vast Tag.
 */

public class c extends a
{
	@Nullable
	private final SCSVastConstants.VastError n;

	/**
	 * The error may be null, and w() returns it unchanged.
	 */
	public c(@Nullable SCSVastConstants.VastError error)
	{
		this.n = error;
	}

	// error
	@Nullable public SCSVastConstants.VastError w() { return n; }
}
