/*
 * Checks that SplashActivity leaves for MainActivity on its close button, or on a pause followed
 * by a resume. It also drives the presenter's ad fetch against AdServer. The ad test queues
 * replies for the splash ad, the banner ad and the usage report, then calls mPresenter.getAd and
 * waits for the countdown text. It then checks the click report, the link intent, the early
 * finish, and that the banner ad reaches MainActivity as its ad extra.
 */
package xyz.zenrino.guzhengtuner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import xyz.zenrino.guzhengtuner.AdServer;
import xyz.zenrino.guzhengtuner.Host;
import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.bean.AdBean;

/**
 * Leaving the splash early, and the splash ad the presenter fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public final AdServer server = new AdServer();

    @Test
    public void closeOrAPauseSkipsToTheMainScreen() {
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        closed.findViewById(R.id.ad_close).performClick();
        assertMainOpened(closed);

        ActivityController<SplashActivity> paused = Robolectric.buildActivity(SplashActivity.class).setup();
        paused.pause();
        // A pause alone does not leave the splash; the jump comes on the following resume.
        assertFalse(paused.get().isFinishing());
        paused.resume();
        assertMainOpened(paused.get());
    }

    @Test
    public void splashAdCountsThreeShowsItsImageAndOpensItsLink() {
        // Replies are keyed by path with query: tyq1 answers with the splash ad, tyq2 with a 640
        // by 200 banner.
        server.replies.put("/adv/get_adv_info?index=tyq1", AdServer.json(
                "{\"status\":1,\"data\":{\"imgUrl\":\"" + server.url("splash.png") + "\",\"jumpUrl\":\"https://ad.example/s\"}}"));
        server.replies.put("/adv/get_adv_info?index=tyq2", AdServer.json(
                "{\"status\":1,\"data\":{\"imgUrl\":\"" + server.url("banner.png") + "\",\"jumpUrl\":\"https://ad.example/b\",\"width\":640,\"height\":200}}"));
        server.replies.put("/tyq/app_used_count", AdServer.json("{\"status\":1,\"info\":\"cache-7\",\"data\":\"record-7\"}"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Glide keeps its request as the view's tag, so a null tag means no image load has begun.
        assertTrue(splash.mAdIv.getTag() == null);
        // The start time for the countdown bound checked at the end.
        long start = SystemClock.uptimeMillis();
        splash.mPresenter.getAd();
        TextView count = splash.findViewById(R.id.ad_count);
        // This countdown text appears only once the ad has arrived.
        Host.waitFor(() -> "3 | ".equals(count.getText().toString()), 3000);
        // The offline path has hidden the image view, so Glide holds the request until it is laid out.
        assertTrue(splash.mAdIv.getTag() instanceof com.bumptech.glide.request.Request);

        splash.findViewById(R.id.ad_iv).performClick();
        // The splash ad click is reported with 1031 before its link opens.
        server.await("adv/adv_click_count", "1031");
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ad.example/s", link.getDataString());

        // The ad's 3 s countdown ends the splash before the offline 5 s one would.
        Host.waitFor(splash::isFinishing, 4000);
        // 4500 ms leaves 1.5 s over the 3 s count and still stays under the 5 s one.
        assertTrue(SystemClock.uptimeMillis() - start < 4500);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The banner from tyq2 travels to MainActivity as the serialized ad extra.
        assertEquals(server.url("banner.png"), ((AdBean) main.getSerializableExtra("ad")).getImageUrl());
    }

    private static void assertMainOpened(SplashActivity splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
