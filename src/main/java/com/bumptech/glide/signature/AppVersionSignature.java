package com.bumptech.glide.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {
  /**
   * Keyed by package name so the signature is computed once per process. Without it, the random
   * fallback would produce a new key on every call and never match an earlier cached entry.
   */
  private static final ConcurrentMap<String, com.bumptech.glide.load.Key> SIGNATURE_CACHE = new ConcurrentHashMap<String, com.bumptech.glide.load.Key>();

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
    }
    // Reached only on NameNotFoundException. getVersionString then falls back to a random value.
    return null;
  }

  // Falls back to a random value when the package info is unavailable.
  private static String getVersionString(PackageInfo packageInfo) {
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  /**
   * Returns a key to refresh data in caches based on the apk version.
   *
   * @param context The context to use to access version information
   */
  public static com.bumptech.glide.load.Key obtain(Context context) {
    String packageName = context.getPackageName();
    com.bumptech.glide.load.Key result = SIGNATURE_CACHE.get(packageName);
    if (result == null) {
      result = obtainVersionSignature(context);
      // If another thread stored a key first, its key is returned instead of ours. This keeps
      // every caller on one key, which matters when that key is a random UUID.
      com.bumptech.glide.load.Key alreadyInCache = SIGNATURE_CACHE.putIfAbsent(packageName, result);
      if (alreadyInCache != null) {
        result = alreadyInCache;
      }
    }
    return result;
  }

  private static com.bumptech.glide.load.Key obtainVersionSignature(Context context) {
    PackageInfo info = getPackageInfo(context);
    String versionCode = getVersionString(info);
    return new ObjectKey(versionCode);
  }
}
