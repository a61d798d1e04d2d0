// Stands in for the app's backend (https://server.example/hdcServer/app/, reached through https.proxyHost/https.proxyPort: a CONNECT tunnel to
// a TLS listener with the data folder's server-example.p12), its media hosts (app.example, vod.app.example) and WeChat's sign-in API
// (api.weixin.qq.com/sns/), reached through http.proxyHost/http.proxyPort.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers by path: under {@link #API} an endpoint from {@link #route}, under /sns/ WeChat's sign-in API, anything else an uploaded file or a file of the data folder's media/
 * (any videos/ path: its video.mp4).
 * A handler runs while holding the Store's lock, and its reply is serialised before the lock is let go.
 */
public final class StubServer {

    /** One endpoint: reads the request, works on the store, returns the JSON body (an envelope from Reply, or a raw body). */
    public interface Handler {
        Object handle(Store store, Req req) throws Exception;
    }

    public static final String API = "/hdcServer/app/";

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File keyStore;
    private HttpServer server;
    private HttpsServer tlsServer;
    private ServerSocket tunnels;
    private ExecutorService pool;

    public StubServer(File seedFile) throws IOException {
        store = Store.load(seedFile);
        keyStore = new File(seedFile.getAbsoluteFile().getParentFile(), "server-example.p12");
        AppInfo.register(this);
        Accounts.register(this);
        Choices.register(this);
        Settings.register(this);
        Home.register(this);
        Content.register(this);
        UserActions.register(this);
        Lives.register(this);
        Payments.register(this);
        Courses.register(this);
        Mine.register(this);
        Plans.register(this);
        WeChat.register(this);
    }

    public Store store() {
        return store;
    }

    /** @param path endpoint path below {@link #API}, e.g. "common/login" */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Binds the loopback address; port 0 takes any free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.setExecutor(pool);
        tlsServer.createContext("/", this::serve);
        tlsServer.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptTunnels);
        return server.getAddress().getPort();
    }

    /** The port for https.proxyPort: each CONNECT there is carried to the TLS listener, which answers as server.example. */
    public int tunnelPort() {
        return tunnels.getLocalPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            tlsServer.stop(0);
            try {
                tunnels.close();
            } catch (IOException ignored) {
            }
            pool.shutdownNow();
            server = null;
        }
    }

    private SSLContext tlsContext() throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one CONNECT, whatever host it names, then carries the bytes both ways between the client and the TLS listener. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            // The request line and its headers end with an empty line; the client waits for the answer before its TLS bytes.
            for (int last = 0, b; last != 0x0d0a0d0a; last = (last << 8) | b) {
                if ((b = in.read()) < 0) {
                    return;
                }
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> copy(in, tls));
            copy(tls.getInputStream(), c);
        } catch (IOException ignored) {
            // The client or the listener went away.
        }
    }

    /** Copies until either side ends, then closes the receiving socket, which ends the other direction too. */
    private static void copy(InputStream from, Socket to) {
        try (Socket s = to) {
            byte[] buffer = new byte[8192];
            for (int n; (n = from.read(buffer)) >= 0; ) {
                s.getOutputStream().write(buffer, 0, n);
            }
        } catch (IOException ignored) {
            // The other direction closed the socket.
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // Each exchange closes its connection, so no client keeps one to a server that has since stopped.
        ex.getResponseHeaders().set("Connection", "close");
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                api(ex, path.substring(API.length()));
            } else if (path.startsWith("/sns/")) {
                api(ex, path.substring(1));
            } else {
                media(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String endpoint) throws Exception {
        Handler handler = routes.get(endpoint);
        if (handler == null) {
            send(ex, 404, "application/json;charset=utf-8", gson.toJson(Reply.fail("no such endpoint: " + endpoint)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req req = parse(endpoint, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
        String json;
        synchronized (store) {
            Object reply;
            try {
                reply = handler.handle(store, req);
            } catch (Reply.Fail f) {
                reply = Reply.fail(f.getMessage());
            }
            json = gson.toJson(reply);
        }
        send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange ex, String path) throws IOException {
        byte[] uploaded = store.upload(path.substring(1));
        if (uploaded != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, uploaded);
            return;
        }
        File dir = store.mediaDir().getCanonicalFile();
        // Each seed video has its own address under videos/; all of them are the one sample video.
        File file = new File(dir, path.startsWith("/videos/") ? "video.mp4" : path).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(dir.getPath() + File.separator)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query string and body (form, multipart/form-data or empty) into one Req. */
    static Req parse(String endpoint, String rawQuery, String contentType, byte[] body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Req.Upload> files = new LinkedHashMap<>();
        form(rawQuery, params);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), params, files);
        } else {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Req(endpoint, params, files);
    }

    private static void form(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Req.Upload> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF in front of it.
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        if (pos < 0) {
            return;
        }
        pos += boundary.length() + 2;
        while (pos + 2 <= body.length && body[pos] != '-') {
            int start = pos + 2;
            int dataStart = indexOf(body, headEnd, start);
            int next = indexOf(body, delimiter, start);
            if (dataStart < 0 || next < 0 || dataStart > next) {
                return;
            }
            String head = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
            byte[] data = new byte[next - dataStart - 4];
            System.arraycopy(body, dataStart + 4, data, 0, data.length);
            String name = header(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String fileName = header(head, "filename=\"([^\"]*)\"");
            if (fileName != null) {
                files.put(name, new Req.Upload(fileName, header(head, "(?im)^content-type:\\s*(\\S+)"), data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + delimiter.length;
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Arguments: [port (0 = any free port)] [seed file]; prints the bound port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/data/seed.json");
        StubServer server = new StubServer(seed);
        System.out.println(server.start(port) + " " + server.tunnelPort());
    }
}
