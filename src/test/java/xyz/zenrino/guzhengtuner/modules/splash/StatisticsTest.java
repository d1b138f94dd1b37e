package xyz.zenrino.guzhengtuner.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zenrino.guzhengtuner.AdServer;
import xyz.zenrino.guzhengtuner.BuildConfig;
import xyz.zenrino.guzhengtuner.Host;
import xyz.zenrino.guzhengtuner.modules.main.MainPresenter;
import xyz.zenrino.guzhengtuner.utils.SystemUtil;

/**
 * The statistics and ad requests at the presenters: what reaches the server, what its answers
 * set, and the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Rule
    public final AdServer server = new AdServer();
    private final List<String> shown = new CopyOnWriteArrayList<>();
    private final SplashPresenter splash = new SplashPresenter();

    @Before
    public void setUp() {
        splash.bindView(new ISplashContract.IView() {
            public void onAdSplash(String image, String link) { shown.add("splash " + link); }
            public void onAdMain(String image, String link, int w, int h) { shown.add("main " + link + " " + w + "x" + h); }
            public void onAdErrorByNet() { shown.add("offline"); }
            public void onFinish() { }
            public void onError(String error) { shown.add("error " + error); }
            public void onCount(long count) { }
            public void testVStop(String msg) { }
            public void bindPresenter() { }
            public void unBindPresenter() { }
        });
    }

    @After
    public void tearDown() {
        splash.unBindView();
    }

    @Test
    public void reportsCarryTheClientInfoThatTheServerAnswered() {
        server.replies.put("/tyq/get_dir_info", AdServer.json(
                "{\"status\":1,\"data\":{\"text\":\"古筝教程\",\"size\":18,\"color\":\"#FF0000\",\"jumpUrl\":\"https://dir.example/\"}}"));
        server.replies.put("/tyq/app_used_count?index=1030", AdServer.json("{\"status\":1,\"info\":\"cache-7\",\"data\":\"record-7\"}"));
        splash.getAd();
        HttpUrl open = server.await("tyq/app_used_count", "1030");
        assertTrue(open.queryParameter("client_info").startsWith(BuildConfig.VERSION_NAME + "-|-xiaomi-|-"));
        assertEquals("", server.await("tyq/get_dir_info", null).queryParameter("verify_code"));
        Host.waitFor(() -> "record-7".equals(SystemUtil.record_id), 3000);
        assertEquals("古筝教程", SystemUtil.info.getText());

        splash.clickAd();
        new MainPresenter().clickAd();
        new MainPresenter().clickDir("10310");
        new MainPresenter().getAppClosed();
        String clientInfo = "cache-7;|" + open.queryParameter("client_info");
        assertEquals(clientInfo, server.await("adv/adv_click_count", "1031").queryParameter("client_info"));
        assertEquals(clientInfo, server.await("adv/adv_click_count", "1032").queryParameter("client_info"));
        assertEquals(clientInfo, server.await("adv/adv_click_count", "10310").queryParameter("client_info"));
        assertEquals("record-7", server.await("tyq/app_used_count", "10301").queryParameter("client_info"));
    }

    @Test
    public void splashSlotFallsBackOfflineAndBannerSlotStaysSilentOnErrors() {
        server.replies.put("/adv/get_adv_info?index=tyq1", AdServer.json("{\"status\":101}"));
        server.replies.put("/adv/get_adv_info?index=tyq2", new MockResponse().setResponseCode(500));
        splash.getAd();
        Host.waitFor(() -> server.find("adv/get_adv_info", "tyq2") != null && !shown.isEmpty(), 3000);
        Host.pass(200);
        assertEquals("[offline]", shown.toString());

        shown.clear();
        server.replies.put("/adv/get_adv_info?index=tyq1", new MockResponse().setResponseCode(500));
        server.replies.put("/adv/get_adv_info?index=tyq2", AdServer.json("{\"status\":0,\"info\":\"no ad\"}"));
        splash.getAd();
        Host.waitFor(() -> shown.size() == 2, 3000);
        assertTrue(shown.toString(), shown.contains("offline") && shown.contains("error no ad"));
    }
}
