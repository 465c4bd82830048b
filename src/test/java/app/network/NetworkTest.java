/*
 * Exercises the app's request layer and step sync under Robolectric, mostly against a step server
 * that TestServer runs once per class as a separate JVM. The server's request log and stored step
 * count last for the whole class, so the log checks look only for particular paths or for the
 * log's tail. setUp points UrlBuilder at that server and clears the static singletons so that each
 * test builds them again. Results come back on the main looper, so tests wait with await, which
 * runs queued main-thread work between short sleeps.
 */
package app.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import app.almanac.ui.BaseResp;
import app.almanac.ui.PathNode;
import app.almanac.ui.UrlBuilder;
import app.net.NetConfig;
import app.request.NetRequest;
import app.step.StepCounter;
import app.step.StepManager;
import app.web.util.WebViewUtils;

import com.abateadjacen.curt.netbusiness.response.IResponse;
import com.alibaba.fastjson.JSONObject;
import com.luoli.oubin.web.core.DWebView;

import com.sun.net.httpserver.HttpServer;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // start returns only after the server has printed its first line, so the tests can connect
        // right away.
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // A child process is not ended when the test JVM exits, so it is destroyed here to stop
        // the server and free its port.
        TestServer.process.destroy();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // baseUrl is static, so every URL built with UrlBuilder in the tests goes to the stub
        // server.
        UrlBuilder.baseUrl = TestServer.base;
        // The cached requester and the step singletons are static and would otherwise carry over
        // from an earlier test into this test's application.
        NetConfig.Holder.instance.requester = null;
        StepManager.instance = null;
        StepCounter.instance = null;
    }

    /**
     * Polls up to 1500 times with a 20 ms sleep, about 30 s plus idling, and runs pending
     * main-looper tasks on each pass because the callbacks and page scripts are delivered there.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A condition that never came true fails here instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stepSyncUploadsLocalCountWhenServerHoldsNoneThenFetchesIt() throws Exception {
        // Today's local count in the prefs that the step code reads; the server holds no steps
        // yet, so getUserStep answers code 1001.
        app.getSharedPreferences("mStepSpN", 0).edit().putInt("stepNumKey", 4321).commit();
        List<String> scripts = new ArrayList<>();
        // The override records each script instead of running it, so the test can watch for the
        // message sent once the sync is done.
        WebView page = new DWebView(app) {
            @Override
            public void evaluateJavascript(String script) {
                scripts.add(script);
            }
        };
        // The page is placed in WebViewUtils' static list, which is where page messages are sent.
        WebViewUtils.webViews = new ArrayList<>();
        WebViewUtils.webViews.add(new WeakReference<>(page));
        StepManager.getInstance(app).start();
        await(() -> scripts.toString().contains("\"AppStepTag\",\"changeStep\""));
        String log = TestServer.log();
        // Splitting on the path gives one more piece than it has matches, so 7 pieces means
        // exactly six getUserStep requests; no log line ends in the path, because the body always
        // follows it.
        assertEquals(7, log.split("getUserStep").length);
        // (?s) lets . match newlines, so this requires six getUserStep calls and then
        // getBusinessId and then androidStep, in that order, anywhere in the log.
        assertTrue(log.matches("(?s)(.*getUserStep){6}.*getBusinessId.*androidStep.*"));
        // a step-source change fetches again: the server now holds the uploaded count
        app.getSharedPreferences("account_shared_file", 0).edit().putBoolean("stepIsTypeChange", true).commit();
        // A fresh manager is needed so that the new step-source flag is read on start.
        StepManager.instance = null;
        StepManager manager = StepManager.getInstance(app);
        manager.start();
        await(() -> !manager.fetching);
        // The earlier androidStep upload left 4321 on the server, so this fetch succeeds with it.
        assertEquals(4321, manager.stepCount);
        // The static list is cleared so later tests do not send scripts to this page.
        WebViewUtils.webViews = null;
    }

    @Test
    public void sendCarriesMethodAndParamsAndFailureCodeReachesOnFailure() throws Exception {
        NetRequest request = new NetRequest();
        // The log check below expects this method value to go out as PUT.
        request.method = 3;
        request.url = UrlBuilder.buildUrl("tool-step-service/api/iosStep/androidStep");
        request.params = new HashMap<>();
        // "bad" cannot be decrypted by the server, which answers code 1002 inside an HTTP 200
        // response; NetRequest passes that code to onFailure.
        request.params.put("stepSecr", "bad");
        // The one-slot array lets the anonymous callback hand its result to the test thread.
        String[] got = new String[1];
        IResponse<JSONObject> response = new IResponse<JSONObject>() {
            public void onSuccess(JSONObject o) {
                got[0] = "ok";
            }

            public void onFailure(String code, String msg) {
                got[0] = code;
            }
        };
        request.send(response);
        await(() -> got[0] != null);
        assertEquals("1002", got[0]);
        // The shared log still holds earlier requests, so only its last line is checked; it shows
        // the params wrapped under "data" in the JSON body.
        assertTrue(TestServer.log().endsWith("PUT /tool-step-service/api/iosStep/androidStep {\"data\":{\"stepSecr\":\"bad\"}}\n"));
        // an HTTP error comes through Volley's error listener with its status
        got[0] = null;
        // StepServer answers unknown paths with HTTP status 404.
        request.url = UrlBuilder.buildUrl("no/such/path");
        request.send(response);
        await(() -> got[0] != null);
        assertEquals("404", got[0]);
    }

    @Test
    public void listAnswerReachesListCaller() throws Exception {
        // Port 0 lets the system pick a free port for a server that answers every path with a
        // list.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // data is a JSON array, so NetRequest has to turn it into a List of the callback's
            // element type.
            byte[] body = "{\"code\":200,\"data\":[{\"index\":3}]}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        NetRequest request = new NetRequest();
        request.method = 2;
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
        List<?>[] got = new List<?>[1];
        request.send(new IResponse<List<PathNode>>() {
            public void onSuccess(List<PathNode> o) {
                got[0] = o;
            }

            public void onFailure(String code, String msg) {
            }
        });
        await(() -> got[0] != null);
        server.stop(0);
        // The cast fails unless each element was built as a PathNode.
        assertEquals(3, ((PathNode) got[0].get(0)).index);
    }

    @Test
    public void fetchTimeStampReturnsServerTime() throws Exception {
        // runBlocking lets Java call the suspend function, which takes the continuation c as its
        // last argument.
        BaseResp<String> resp = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new ApiClient(app).timeStampApi.fetchTimeStamp("1", "ch", c));
        assertEquals(200, (int) resp.code);
        // The server sends its own clock as a string, so the value should be within a minute of
        // the local clock.
        assertTrue(Math.abs(Long.parseLong(resp.data) - Instant.now().toEpochMilli()) < 60000);
    }
}
