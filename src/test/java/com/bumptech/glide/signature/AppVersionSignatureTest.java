/*
 * Checks that AppVersionSignature.obtain caches one Key per context, and that this key equals an
 * ObjectKey of the package's version code as text. The key must match both through equals and
 * through the bytes it writes into a SHA-256 disk cache key. Also checks that ObjectKey equality
 * follows the wrapped object, and that a null object is refused.
 */
package com.bumptech.glide.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AppVersionSignatureTest {

    @Test
    public void signatureIsTheCachedVersionCodeKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Key key = AppVersionSignature.obtain(context);
        // assertSame, not assertEquals: a second call must return the very same cached instance.
        assertSame(key, AppVersionSignature.obtain(context));
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        assertEquals(new ObjectKey(String.valueOf(versionCode)), key);
        assertEquals(digest(new ObjectKey(String.valueOf(versionCode))), digest(key));
    }

    @Test
    public void keysFollowTheWrappedObject() {
        assertEquals(new ObjectKey("a").hashCode(), new ObjectKey("a").hashCode());
        assertNotEquals(new ObjectKey("a"), new ObjectKey("b"));
        // An ObjectKey never equals the raw value it wraps.
        assertNotEquals(new ObjectKey("a"), "a");
    }

    @Test(expected = NullPointerException.class)
    public void nullObjectIsRefused() {
        new ObjectKey(null);
    }

    /**
     * Turns the bytes a key feeds into a SHA-256 digest into text, so that two keys' disk cache
     * contributions compare with assertEquals.
     */
    private static String digest(Key key) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(md);
        return java.util.Arrays.toString(md.digest());
    }
}
