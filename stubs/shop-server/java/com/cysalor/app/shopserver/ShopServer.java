// Stand-in for the shop's REST server (tests and the start run), a plain MockWebServer over stubs/shop-server/data.
package com.cysalor.app.shopserver;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the shop's REST server (tests and the start run; not the real backend): okhttp's
 * MockWebServer on 127.0.0.1 answers every /rest/v1/&lt;module&gt;/&lt;action&gt; with the
 * BaseResponse envelope {success, errorMsg, errorCode, returnValue}, whose returnValue is the JSON
 * of stubs/shop-server/data/&lt;module&gt;/&lt;action&gt;.json (an action with no file answers an
 * empty success). A test may answer an action its own way (answer, fail). Every request is
 * recorded with its path and form fields. start() points the app at it through the system
 * property shop.server. There is no logic beyond that.
 */
public class ShopServer implements Closeable {
    /** One request the app sent: the path (/rest/v1/module/action) and its form fields. */
    public static class Call {
        public final String path;
        public final Map<String, String> fields;

        Call(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    private static final String PREFIX = "/rest/v1/";
    private final MockWebServer server = new MockWebServer();
    private final File dataDir;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    private ShopServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts with the data set of stubs/shop-server/data (from the project folder). */
    public static ShopServer start() throws IOException {
        return start(new File("stubs/shop-server/data"));
    }

    public static ShopServer start(File dataDir) throws IOException {
        ShopServer shop = new ShopServer(dataDir);
        shop.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return shop.answer(request);
            }
        });
        shop.server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("shop.server", shop.baseUrl());
        return shop;
    }

    /** http://127.0.0.1:PORT, what replaces https://api.shop.example. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Answers module/action with this returnValue (JSON) instead of its data file. */
    public void answer(String action, String returnValueJson) {
        answers.put(action, envelope(true, "", "0", returnValueJson));
    }

    /** Answers module/action with a failure carrying this errorCode and errorMsg. */
    public void fail(String action, String errorCode, String errorMsg) {
        answers.put(action, envelope(false, errorMsg, errorCode, "null"));
    }

    /** Every request so far, oldest first. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The last request to module/action, or null. */
    public Call last(String action) {
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i).path.equals(PREFIX + action)) return calls.get(i);
        return null;
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("shop.server");
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        calls.add(new Call(path, fields(request)));
        if (!path.startsWith(PREFIX)) return new MockResponse().setResponseCode(404);
        String action = path.substring(PREFIX.length());
        String body = answers.get(action);
        if (body == null) {
            File data = new File(dataDir, action + ".json");
            try {
                body = envelope(true, "", "0", data.isFile() ? new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8) : "null");
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    private static String envelope(boolean success, String errorMsg, String errorCode, String returnValue) {
        return "{\"success\":" + success + ",\"errorMsg\":\"" + errorMsg + "\",\"errorCode\":\"" + errorCode
                + "\",\"returnValue\":" + returnValue.trim() + "}";
    }

    /** The url-encoded form fields, or the parts of a multipart form (a file part by its file name). */
    private static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = request.getHeader("Content-Type");
        String body = request.getBody().readString(StandardCharsets.UTF_8);
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = disposition.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                fields.put(m.group(1), m.group(2) != null ? m.group(2) : value);
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
