// Stand-in of the WitFriend server (NetUtils.BASEURL): a small working replacement on 127.0.0.1.
package com.melvenia.witfriend.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The WitFriend server stand-in. Paths under {@link #PREFIX} answer {"code","msg","data"}; uploaded
 * files are served back under {@link #UPLOAD} (NetUtils.IMGBASEURL + path). Data lives in memory in
 * {@link #store()}. Each area adds its endpoints through an {@link Area} listed in {@link #AREAS}.
 */
public class WitFriendServer {

    public static final String PREFIX = "/WitFriend";
    public static final String UPLOAD = "/upload/";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: reads the request, answers with Reply.ok(...) or Reply.fail(...). */
    public interface Endpoint {
        JsonObject handle(Request request) throws Exception;
    }

    /** A group of endpoints (one file per area) that registers itself on the server. */
    public interface Area {
        void install(WitFriendServer server);
    }

    /** The areas installed on every server. */
    static final List<Area> AREAS = Arrays.<Area>asList(
            new Account(), new Cards(), new Meetings(), new MeetingInvite(), new Activities(), new Quan(),
            new Relations(), new Profile());

    private final Map<String, Endpoint> routes = new ConcurrentHashMap<String, Endpoint>();
    private final Store store;
    private final File uploadDir;
    private HttpServer http;
    private ExecutorService executor;
    private boolean log;

    private WitFriendServer() throws IOException {
        store = new Store();
        uploadDir = Files.createTempDirectory("witfriend-upload").toFile();
        for (Area area : AREAS) {
            area.install(this);
        }
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static WitFriendServer start(int port) throws IOException {
        WitFriendServer server = new WitFriendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "witfriend-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value of the witfriend.server setting (and IMGBASEURL). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The full address of a path under the host root, e.g. an upload's path. */
    public String url(String path) {
        return url() + path;
    }

    public Store store() {
        return store;
    }

    /** Registers an endpoint for a path under /WitFriend, e.g. "/user/login.do". */
    public void endpoint(String path, Endpoint endpoint) {
        routes.put(PREFIX + path, endpoint);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    File uploadDir() {
        return uploadDir;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(UPLOAD)) {
                File file = new File(uploadDir, path.substring(UPLOAD.length()));
                if (file.isFile() && file.getParentFile().equals(uploadDir)) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                System.err.println("WitFriend server stand-in: no endpoint " + path);
                sendJson(exchange, 404, Reply.fail("no endpoint " + path));
                return;
            }
            Request request = Request.read(this, exchange);
            if (log) {
                System.out.println(path + " " + request.params() + (request.files().isEmpty() ? "" : " files " + request.files().keySet()));
            }
            JsonObject reply;
            synchronized (store) {
                reply = endpoint.handle(request);
            }
            if (log) {
                System.out.println("  -> " + GSON.toJson(reply));
            }
            sendJson(exchange, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, Reply.fail(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the stand-in alone: java ... WitFriendServer [port], port 8080 when absent. */
    public static void main(String[] args) throws IOException {
        WitFriendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = true;
        System.out.println("WitFriend server stand-in at " + server.url() + PREFIX + " (set -Dwitfriend.server=" + server.url() + ")");
    }
}
