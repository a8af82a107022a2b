/*
 * Wraps any non-null object as a cache key whose equality, hash and disk-cache digest all come
 * from that object, so two keys match whenever their wrapped objects are equal.
 */
package com.bumptech.glide.signature;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements com.bumptech.glide.load.Key {
  private final Object object;

  public ObjectKey(Object object) {
    Preconditions.checkNotNull(object);
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest is fed from toString, encoded with the Key charset, so equal strings produce
    // equal disk keys.
    messageDigest.update(object.toString().getBytes(com.bumptech.glide.load.Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
