package com.cyvodex.ad;

import android.service.credentials.BeginGetCredentialResponse;

/**
 * Util class to create builders of CredentialResponse related objects.
 */
public final class CredentialResponseBuilders {

  /**
   * Creates and returns an instance of {@link BeginGetCredentialResponse.Builder}.
   *
   */
  public static  BeginGetCredentialResponse.Builder
      newBuilder() {
    // Each call returns a new builder; callers share none.
    return new BeginGetCredentialResponse.Builder();
  }
}
