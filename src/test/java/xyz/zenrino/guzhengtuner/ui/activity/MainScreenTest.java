/*
 * Checks MainActivity's screen-level behaviour under Robolectric. The AdServer rule answers the
 * app's requests, such as the banner image, and lets a test await the reports the app sends. Each
 * test builds the activity, sometimes with an ad extra or a preset SystemUtil.info. It then acts
 * on views or lifecycle methods and checks the status bar colour, visibility, toasts, started
 * intents and the requests the server sees. tearDown shuts Host down, though only the first test
 * boots it.
 */
package xyz.zenrino.guzhengtuner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import xyz.zenrino.guzhengtuner.AdServer;
import xyz.zenrino.guzhengtuner.Host;
import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.bean.AdBean;
import xyz.zenrino.guzhengtuner.model.net.bean.DirInfoBean;
import xyz.zenrino.guzhengtuner.utils.SystemUtil;

/**
 * The main screen: the tabs, the banner, the permissions and leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A fresh server for each test; server.url gives addresses on it.
     */
    @Rule
    public final AdServer server = new AdServer();

    @After
    public void tearDown() {
        Host.shutdown();
    }

    @Test
    public void tabsSetTheirStatusBarColourAndShowTheBannerOnTheFirstOnly() {
        Host.boot();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ad", new AdBean(server.url("banner.png"), "https://ad.example/b", 640, 200));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        String[] titles = main.getResources().getStringArray(R.array.main_tab_titles);
        int[] colours = {R.color.junior_bk, R.color.profession_bk, R.color.average_bk};
        int[] views = {R.id.junior_rv, R.id.profession_rv, R.id.average_mv};
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        View banner = main.findViewById(R.id.ad_fl);

        assertEquals(titles[0], tabs.getCurrentTabTag());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // 320 px wide screen: 200 * 320 / 640.
        assertEquals(100, banner.getLayoutParams().height);
        // Waits for the banner image to be fetched before the tabs change.
        server.await("banner.png", null);
        // Visits tabs 1, 2 then 0, so the last step returns to the first tab and checks that the
        // banner shows there again.
        for (int i : new int[]{1, 2, 0}) {
            tabs.setCurrentTabByTag(titles[i]);
            Host.pass(50);
            assertNotNull(main.findViewById(views[i]));
            // Each tab sets the status bar to its own background colour, in the same order as the
            // colours array.
            assertEquals(main.getResources().getColor(colours[i]), main.getWindow().getStatusBarColor());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, banner.getVisibility());
        }

        // A banner click is reported on adv/adv_click_count, with 1032 expected by the await, and
        // starts an activity on the ad link.
        main.findViewById(R.id.ad_iv).performClick();
        server.await("adv/adv_click_count", "1032");
        assertEquals("https://ad.example/b", shadowOf(main).getNextStartedActivity().getDataString());
        // ButterKnife takes one click a frame.
        Host.pass(50);
        // Once closed, the banner stays gone even after leaving the first tab and coming back,
        // unlike the plain tab switches above.
        main.findViewById(R.id.ad_close).performClick();
        tabs.setCurrentTabByTag(titles[1]);
        tabs.setCurrentTabByTag(titles[0]);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void refusedPermissionsShowAToastAndBindNothing() {
        // As on a device, unbinding a connection that was never bound throws.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // The controller is kept so that the activity can be destroyed at the end, where unbinding
        // an unbound connection would throw.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // One denied permission out of two is enough for the toast and for binding nothing.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(main.getString(R.string.error_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // destroy completing shows that the activity did not try to unbind a service it never
        // bound.
        controller.destroy();
    }

    @Test
    public void backOnceWarnsAndReportsClosingTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press shows exit_msg and sends a usage report, expected with 10301.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        server.await("tyq/app_used_count", "10301");
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and the activity stays.
        Host.pass(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // 1900 ms after that press is inside the window, so this press finishes the activity.
        Host.pass(1900);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void juniorDirShowsTheServersLinkAndReportsItsClick() {
        // Set before the activity is built, because the junior tab shows it right away; the color
        // #FF0000 must come out as Color.RED.
        SystemUtil.info = new Gson().fromJson(
                "{\"text\":\"古筝教程\",\"size\":18,\"color\":\"#FF0000\",\"jumpUrl\":\"https://dir.example/\"}", DirInfoBean.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView dir = main.findViewById(R.id.junior_dir);
        assertEquals("古筝教程", dir.getText().toString());
        assertEquals(Color.RED, dir.getCurrentTextColor());
        dir.performClick();
        // The click is reported on adv/adv_click_count, expected with 10310, and then the link
        // opens.
        server.await("adv/adv_click_count", "10310");
        assertEquals("https://dir.example/", shadowOf(main).getNextStartedActivity().getDataString());

        // Without a link the tab keeps its own.
        SystemUtil.info = new Gson().fromJson("{\"text\":\"古筝教程\"}", DirInfoBean.class);
        // A new activity is built so that the info without jumpUrl is read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.junior_dir).performClick();
        assertEquals("https://tuner.example/tyq/tyq_dir_count", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
