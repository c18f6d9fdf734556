/*
 * Starts a loopback HTTP server that echoes each request back as JSON, and checks that the app's
 * network layers reach it. The echo's msg field holds the method, the path, the sorted merged
 * parameters and the token header, so each test can assert exactly what was sent. startServer
 * points AppState.API_BASE_URL at the server's port. The first test drives OrderPresenter to a
 * view on the main looper. The second restarts the server before its real call, so the reply shows
 * the client used the base URL current at call time.
 */
package com.torvenix.cloudphone.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torvenix.cloudphone.BmApplication;
import com.torvenix.cloudphone.contract.OrderContract;
import com.torvenix.cloudphone.data.DataObject;
import com.torvenix.cloudphone.data.userinfo.RefreshTokenInfo;
import com.torvenix.cloudphone.globals.AppState;
import com.torvenix.cloudphone.model.TokenRemoteImpl;
import com.torvenix.cloudphone.presenter.OrderPresenter;
import com.torvenix.cloudphone.util.SpUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {

    private HttpServer server;

    /** A loopback server that answers {status 1, msg: "<method> <path> <params> token=<header>", content: a renewed token}. */
    private void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The real port is read back once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            // Query and form body are merged into one map. With no query the string starts with
            // "&", and the empty first pair is dropped by the length check. A key in both places
            // keeps the body's value, because the body is read second.
            for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            // The TreeMap sorts keys, so the msg is stable, e.g. "{absolutePath=...,
            // instanceId=..., sourceType=...}". The content token is the request's token plus
            // "-new" ("old" becomes "old-new"), or "null-new" if none was sent.
            String json = "{\"status\":1,\"msg\":\"" + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " " + new java.util.TreeMap<>(params) + " token=" + exchange.getRequestHeaders().getFirst("token")
                    + "\",\"content\":{\"token\":\"" + params.get("token") + "-new\",\"expiresIn\":7200}}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set after start() because the port is only known then. The trailing slash is kept so
        // paths can be appended directly.
        AppState.API_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void presenterCallGoesThroughGatewayClientAndBackToTheView() throws Exception {
        startServer();
        SpUtils.put(BmApplication.getInstance(), "token", "tok-1");
        FileView view = new FileView();
        OrderPresenter presenter = new OrderPresenter();
        presenter.attachView(view);

        presenter.createFile("android", "inst-7", "/sdcard/Download/new");

        // Polls for up to about 5 s (500 × 10 ms), idling the main looper so a result posted to
        // the main thread reaches the view. If it times out, created stays null and the next line
        // throws.
        for (int i = 0; i < 500 && view.created == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, view.created.getStatus());
        // The three createFile arguments arrive as request fields, and the token header carries
        // the value stored under "token" just above.
        assertEquals("POST /api/joke-control-center/v1/shell/create-file"
                + " {absolutePath=/sdcard/Download/new, instanceId=inst-7, sourceType=android} token=tok-1", view.created.getMsg());
    }

    @Test
    public void backendCallGoesThroughApiManagerOnTheCurrentBaseUrl() throws Exception {
        startServer();
        // The warm-up reply is ignored. The server is then replaced by one on a freshly chosen
        // port, so the next reply only matches if the request follows the updated base URL.
        new TokenRemoteImpl().requestRefreshToken("warm-up").blockingFirst();
        server.stop(0);
        startServer();

        DataObject<RefreshTokenInfo> reply = new TokenRemoteImpl().requestRefreshToken("old").blockingFirst();

        // Only the prefix is checked because the trailing token header depends on stored state;
        // the full msg is passed as the failure message.
        assertTrue(reply.getMsg(), reply.getMsg().startsWith("GET /api/renyu-phone-user/v1/token/refreshToken"
                + " {platformId=8, productId=40, statisticsNo=10, terminal=android, token=old}"));
        assertEquals("old-new", reply.getContent().getToken());
        assertEquals(7200, reply.getContent().getExpiresIn());
    }

    /** The file-manager screen's view of OrderContract: create-folder results arrive in showPayResult. */
    private static class FileView implements OrderContract.View2 {
        /**
         * Set by showCreateResult and polled by the test until it is non-null.
         */
        DataObject created;

        @Override
        public void showDeleteResult(DataObject result) {
        }

        @Override
        public void showCreateResult(DataObject result) {
            created = result;
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            // An unbound scope means no lifecycle ever disposes the presenter's subscription, so
            // the reply can arrive after the call returns.
            return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }
}
