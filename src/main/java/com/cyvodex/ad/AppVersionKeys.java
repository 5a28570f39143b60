/*
 * Gives each package one SignatureKey built from its version code; the key is created on first
 * request and then reused from a concurrent map until clearCache empties it.
 */
package com.cyvodex.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionKeys {

  private static final String SIGNATURE_NAME = "AppVersionSignature";

  private static final ConcurrentMap<String, SignatureKey> signatureCache =
      new ConcurrentHashMap<>();

  private AppVersionKeys() {
  }

  @Nullable2
  private static PackageInfo getPackageInfo2(@NonNull2 Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      new StringBuilder().append("Cannot resolve info for").append(context.getPackageName());
      return null;
    }
  }

  @NonNull2
  private static String versionOf(@Nullable2 PackageInfo info) {
    // With package info the key text is the version code, so versionCode 42 gives "42"; without it
    // a random UUID is used, so a key built again would differ each time.
    return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
  }

  /**
   * Obtain a signature which changes when the application is upgraded.
   *
   * @param context An application context
   * @return the signature, cached per package
   */
  @NonNull2
  public static SignatureKey getSignature(@NonNull2 Context context) {
    String packageName = context.getPackageName();
    SignatureKey result = signatureCache.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // Two threads may both miss the cache and build keys; putIfAbsent keeps only the first, and
      // the losing thread adopts that one, so all callers for one package see the same instance.
      SignatureKey alreadyInCache = signatureCache.putIfAbsent(packageName, result);
      if (alreadyInCache != null) {
        result = alreadyInCache;
      }
    }
    return result;
  }

  @NonNull2
  private static SignatureKey createSignature(@NonNull2 Context context) {
    String versionCode = versionOf(getPackageInfo2(context));
    return new StringKey(versionCode);
  }

  @FallbackBehavior
  static void clearCache() {
    signatureCache.clear();
  }
}
