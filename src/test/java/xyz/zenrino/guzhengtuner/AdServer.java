package xyz.zenrino.guzhengtuner;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import xyz.zenrino.guzhengtuner.model.net.HttpManager;

/**
 * The ad/statistics server's stand-in on this machine, with the app's HTTP client pointed at it.
 * A reply is chosen by the start of the request's path and query; anything else gets status 1.
 * As a test rule it runs for each test.
 */
public final class AdServer extends ExternalResource {
    public final Map<String, MockResponse> replies = new LinkedHashMap<>();
    public final List<HttpUrl> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                for (Map.Entry<String, MockResponse> e : replies.entrySet()) {
                    if (request.getPath().startsWith(e.getKey())) return e.getValue();
                }
                return json("{\"status\":1}");
            }
        });
        server.start();
        HttpManager.getInstance().initHttpClient(RuntimeEnvironment.getApplication(), url(""), true, null);
    }

    public String url(String path) {
        return server.url("/" + path).toString();
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Waits for the request with this path and index, the app's calls being asynchronous. */
    public HttpUrl await(String path, String index) {
        Host.waitFor(() -> find(path, index) != null, 3000);
        return find(path, index);
    }

    public HttpUrl find(String path, String index) {
        for (HttpUrl u : requests) {
            if (u.encodedPath().equals("/" + path) && (index == null || index.equals(u.queryParameter("index")))) return u;
        }
        return null;
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
