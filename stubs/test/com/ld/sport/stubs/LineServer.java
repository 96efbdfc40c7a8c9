/*
 * Stand-in for the line servers, which can't be had here: one HTTPS server on 127.0.0.1:443 that
 * answers for every host (stubs/hosts points the hosts at it, stubs/truststore.p12 trusts its
 * certificate). It serves the line list at /getLine/test/0 and the probes /notice/speed and
 * /assets/test.json; a run sets the lines that the list names and how each host answers.
 */
package com.ld.sport.stubs;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class LineServer extends Dispatcher {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private static volatile List<String> lines = new ArrayList<>();
    private static final Logger log = Logger.getLogger(MockWebServer.class.getName());
    private static MockWebServer server;

    /** Starts the server once; each call sets every host up and the line list empty. */
    public static synchronized void start() throws Exception {
        answers.clear();
        lines = new ArrayList<>();
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        log.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.useHttps(ssl.getSocketFactory(), false);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new LineServer());
        server.start(InetAddress.getByName("127.0.0.1"), 443);
    }

    /** The lines that the list names, in order; null answers a list with no data. */
    public static void setLines(String... urls) {
        lines = urls == null ? null : List.of(urls);
    }

    /** host answers with code, after delayMillis. */
    public static void answer(String host, int code, long delayMillis) {
        answers.put(host, new MockResponse().setResponseCode(code).setHeadersDelay(delayMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse response = answers.getOrDefault(request.getHeader("Host"), new MockResponse()).clone();
        if (response.getStatus().contains(" 200 ")) {
            switch (request.getPath()) {
                case "/getLine/test/0":
                    return response.setBody(lines == null ? "{}" : "{\"data\":{\"lines\":[" + lines.stream()
                            .map(line -> "{\"url\":\"" + line + "\"}").collect(Collectors.joining(",")) + "]}}");
                case "/notice/speed":
                case "/assets/test.json":
                    return response.setBody("{}");
                default:
                    return response.setResponseCode(404);
            }
        }
        return response;
    }
}
