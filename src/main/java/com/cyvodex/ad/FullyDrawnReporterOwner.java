/*
 * Implementers expose their FullyDrawnReporter through this single getter.
 */
package com.cyvodex.ad;

public interface FullyDrawnReporterOwner {
	@NonNull3
	FullyDrawnReporter getFullyDrawnReporter();
}
