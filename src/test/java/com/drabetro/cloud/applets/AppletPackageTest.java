/*
 * Checks how the applet screen gets an applet's package. LinkActivity, opened with appletId and
 * applet set to true, fetches the package through applets/package, unpacks it under the app's
 * external files dir and loads its index.html. When the package cannot be fetched, or will not
 * unpack, it loads the applet's url instead. The rule serves three applets, one per case, and
 * openApplet returns the address that the page's WebView was last told to load.
 */
package com.drabetro.cloud.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.fragments.LinkFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class AppletPackageTest {

    /**
     * Package names map to the files entries; gone.zip has no entry there, so fetching applet 6's
     * package fails, while tide.zip is served.
     */
    @Rule
    public CmsRule cms = new CmsRule("{applets:[{id:'5',name:'Bus',url:'http://localhost/bus',package:'bus.zip',version:'2'},"
            + "{id:'6',name:'Weather',url:'http://localhost/weather',package:'gone.zip',version:'1'},"
            + "{id:'7',name:'Tide',url:'http://localhost/tide',package:'tide.zip',version:'1'}],"
            + "files:{'bus.zip':'" + zip() + "','tide.zip':'bm90IGEgemlw'}}");

    /** The bus applet's package, with an entry that would land outside its folder. */
    private static String zip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // ../escaped.txt points one level above the unpack folder; the test checks that
            // nothing was written there.
            for (String name : new String[]{"index.html", "js/app.js", "../escaped.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("<p>" + name + "</p>").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Base64 lets the zip bytes sit inside the JSON seed string.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** The applet screen as the applets page opens it, once it shows a page: its address. */
    private static String openApplet(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkActivity.class)
                .putExtra("appletId", id).putExtra("applet", true);
        LinkActivity screen = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
        // Waits for the fragment to be added before reading its WebView.
        CmsRule.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.link_container) != null);
        LinkFragment page = (LinkFragment) screen.getSupportFragmentManager().findFragmentById(R.id.link_container);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void anAppletsPackageIsFetchedUnpackedAndOpened() throws IOException {
        String url = openApplet("5");
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "applets/5");
        // Unpacked into applets/5/5_2, named from the seed's id 5 and version 2.
        assertEquals("file://" + folder.getPath() + "/5_2/index.html", url);
        assertEquals("<p>index.html</p>", new String(Files.readAllBytes(new File(folder, "5_2/index.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(folder, "5_2/js/app.js").exists());
        // The downloaded zip is kept beside its unpacked folder and follows the same id_version
        // naming.
        assertTrue(new File(folder, "5_2.zip").exists());
        // escaped.txt would sit directly in applets/5 if the ../ in its entry name were followed.
        assertFalse(new File(folder, "escaped.txt").exists());
        assertEquals("5", cms.lastParam("applets/package", "id"));
    }

    @Test
    public void aPackageThatDoesNotComeIsToldAndTheAppletOpensAtItsAddress() {
        assertEquals("http://localhost/weather", openApplet("6"));
        // The failed download is reported in a toast with download_fail.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
        // a package that is no zip
        assertEquals("http://localhost/tide", openApplet("7"));
    }
}
