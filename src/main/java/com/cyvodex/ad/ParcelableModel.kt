package com.cyvodex.ad

/**
 * Marks a model that is handed between screens as a Parcelable, written by hand in the class.
 */
annotation class ParcelableModel
