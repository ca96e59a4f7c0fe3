/*
 * Checks that the help screens load real bundled HTML pages, and that a language chosen in the
 * picker changes screen text and the help page picked, and is still selected when the picker opens
 * again. loadedPage reads back what a WebView was last told to load and proves that asset exists.
 * pick taps a picker row, then runs the main looper so the work the tap posts is done before the
 * test continues.
 */
package com.meldenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.common.language.LanguageActivity;
import com.meldenex.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The help pages and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndLanguageTest {

    /**
     * Cuts the asset URL prefix by its length only, so the URL must start with it. Opening the
     * asset fails if it is missing, and a first byte above zero proves it is not empty, since read
     * returns -1 at the end.
     */
    private static String loadedPage(Activity activity, int webView) throws Exception {
        String url = shadowOf((android.webkit.WebView) activity.findViewById(webView)).getLastLoadedUrl();
        String asset = url.substring("file:///android_asset/".length());
        try (InputStream page = activity.getAssets().open(asset)) {
            assertTrue(page.read() > 0);
        }
        return asset;
    }

    @Test
    public void helpPagesLoadTheirAssetAndUpCloses() throws Exception {
        ConnectHelpActivity help = Robolectric.setupActivity(ConnectHelpActivity.class);
        assertEquals("connect_help.html", loadedPage(help, R.id.webview_help));
        // Home is the action bar's up button, and tapping it must finish the help screen.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
        UpdateActivity about = Robolectric.setupActivity(UpdateActivity.class);
        about.findViewById(R.id.fota_help).performClick();
        assertEquals(DeviceFotaActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // With the default language the firmware help page is the _en variant.
        assertEquals("fota_help_en.html", loadedPage(Robolectric.setupActivity(DeviceFotaActivity.class), R.id.webview_fota));
    }

    private static void pick(ActivityController<LanguageActivity> picker, int position) {
        ListView list = picker.get().findViewById(R.id.language_list);
        // getChildAt counts from the first row on screen, so the position must be a laid-out row.
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenLanguageShowsOnScreensAndSurvivesARestart() throws Exception {
        ActivityController<LanguageActivity> picker = Robolectric.buildActivity(LanguageActivity.class).setup();
        pick(picker, 2);
        picker.destroy();

        UpdateActivity about = Robolectric.setupActivity(UpdateActivity.class);
        assertEquals("关于", about.getSupportActionBar().getTitle().toString());
        assertEquals("固件升级帮助", ((android.widget.Button) about.findViewById(R.id.fota_help)).getText().toString());
        // With row 2 chosen, the firmware help drops the _en suffix, so the page name follows the
        // language.
        assertEquals("fota_help.html", loadedPage(Robolectric.setupActivity(DeviceFotaActivity.class), R.id.webview_fota));

        picker = Robolectric.buildActivity(LanguageActivity.class).setup();
        // A new picker that still has row 2 checked shows the choice was stored and not only held
        // by the destroyed picker.
        assertEquals(2, ((ListView) picker.get().findViewById(R.id.language_list)).getCheckedItemPosition());
        // Picking row 0 must bring the English About title back.
        pick(picker, 0);
        assertEquals("About", Robolectric.setupActivity(UpdateActivity.class).getSupportActionBar().getTitle().toString());
    }
}
