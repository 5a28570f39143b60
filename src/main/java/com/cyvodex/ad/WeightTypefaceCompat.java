/*
 * Derives Typeface variants for a weight and italic flag and caches them per base Typeface. The
 * static block reads Typeface's native_instance field by reflection; without it,
 * createWeightTypeface returns null. Otherwise the cache is keyed by that native value, then by
 * weight and italic. On a miss, the variant is built from the font family the WeightTypefaceSource
 * finds, falling back to a style-based Typeface.create.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Field;

@RestrictTo({RestrictTo.Scope.LIBRARY})
final class WeightTypefaceCompat {
	private static final String TAG = "WeightTypeface";
	private static final String NATIVE_INSTANCE_FIELD_NAME = "native_instance";
	private static final Field nativeInstanceField;
	@GuardedByLock("sWeightCacheLock")
	private static final LongSparseMap<SparseArray<Typeface>> weightCache;
	private static final Object weightCacheLock;

	static {
		Field declaredField;
		try {
			// Any failure to find or open the field leaves it null, which disables the class
			// through isAvailable instead of failing during class loading.
			declaredField = Typeface.class.getDeclaredField("native_instance");
			declaredField.setAccessible(true);
		} catch (Exception e) {
			declaredField = null;
		}
		nativeInstanceField = declaredField;
		weightCache = new LongSparseMap<>(3);
		weightCacheLock = new Object();
	}

	private WeightTypefaceCompat() {
	}

	@Nullable2
	private static Typeface createBaseTypeface(@NonNull2 WeightTypefaceSource weightTypefaceSource, @NonNull2 Context context, @NonNull2 Typeface typeface, int i, boolean z) {
		FontFileEntry.FamilyEntry fontFileEntry = weightTypefaceSource.findFontFamily(typeface);
		if (fontFileEntry == null) {
			return null;
		}
		return weightTypefaceSource.createFromFontFamily(context, fontFileEntry, context.getResources(), i, z);
	}

	// Maps the weight and italic flag to a Typeface style constant
	private static Typeface createFallbackTypeface(Typeface typeface, int i, boolean z) {
		// Weight 600 or more counts as bold. So 700 upright gives 1 (BOLD), 400 italic gives 2
		// (ITALIC), 700 italic gives 3 (BOLD_ITALIC) and 400 upright gives 0 (NORMAL).
		int i2 = 2;
		boolean z2 = i >= 600;
		if (z2 || z) {
			if (z2) {
				if (!z) {
					i2 = 1;
				} else {
					i2 = 3;
				}
			}
		} else {
			i2 = 0;
		}
		return Typeface.create(typeface, i2);
	}

	@Nullable2
	static Typeface createWeightTypeface(@NonNull2 WeightTypefaceSource weightTypefaceSource, @NonNull2 Context context, @NonNull2 Typeface typeface, int i, boolean z) {
		if (!isAvailable()) {
			return null;
		}
		// Cache key combines the weight and the italic flag
		int i2 = (i << 1) | (z ? 1 : 0);
		// For weight 700 italic the inner key is 1401. Lookup, creation and insertion all run
		// under weightCacheLock, so concurrent calls for one key store a single Typeface.
		synchronized (weightCacheLock) {
			long nativeInstance = getNativeInstance(typeface);
			LongSparseMap<SparseArray<Typeface>> longSparseMap = weightCache;
			SparseArray<Typeface> sparseArray = longSparseMap.get(nativeInstance);
			if (sparseArray == null) {
				sparseArray = new SparseArray<>(4);
				longSparseMap.putInternal(nativeInstance, sparseArray);
			} else {
				Typeface typeface2 = sparseArray.get(i2);
				if (typeface2 != null) {
					return typeface2;
				}
			}
			Typeface createBaseTypeface = createBaseTypeface(weightTypefaceSource, context, typeface, i, z);
			if (createBaseTypeface == null) {
				createBaseTypeface = createFallbackTypeface(typeface, i, z);
			}
			// The created or fallback Typeface is always stored, so later calls with the same key
			// return it from the cache.
			sparseArray.put(i2, createBaseTypeface);
			return createBaseTypeface;
		}
	}

	private static long getNativeInstance(@NonNull2 Typeface typeface) {
		try {
			return ((Number) nativeInstanceField.get(typeface)).longValue();
		} catch (IllegalAccessException e) {
			// Only reached after isAvailable confirmed the field; an access failure is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}

	private static boolean isAvailable() {
		return nativeInstanceField != null;
	}
}
