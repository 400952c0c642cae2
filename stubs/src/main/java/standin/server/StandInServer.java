// Stand-in for the maker's servers (log system, TA events, permission config, device-log whitelist and
// file upload); it is not the real service. One small HTTP server on this machine: it records what it
// receives and answers from its data file standin/server-data.json (or an answer set with setAnswer).
// In the answers, ${base} stands for this server's own address, e.g. http://127.0.0.1:18080.
// Run alone: java -cp <stubs jar>:<android-all jar (org.json)> standin.server.StandInServer [port]
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class StandInServer {

    private static final String UPLOAD = "/deviceLog/upload/";

    private final HttpServer server;
    private final String base;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> requests = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private StandInServer(int port) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(readAll(
                StandInServer.class.getResourceAsStream("/standin/server-data.json")), StandardCharsets.UTF_8));
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            answers.put(key, data.get(key).toString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Starts a server on the port (0 = any free port) and returns it running. */
    public static StandInServer start(int port) {
        try {
            StandInServer standIn = new StandInServer(port);
            standIn.server.start();
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Bodies received on the path (gzip bodies decoded), oldest first. */
    public synchronized List<String> requests(String path) {
        List<String> list = requests.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** Replaces the data file's answer of the path (for uploads the path is /deviceLog/upload/). */
    public void setAnswer(String path, String body) {
        answers.put(path, body);
    }

    /** Names of the files uploaded to /deviceLog/upload/<name>, oldest first. */
    public synchronized List<String> uploadedFiles() {
        return new ArrayList<>(uploads.keySet());
    }

    public synchronized byte[] uploaded(String name) {
        return uploads.get(name);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        String key = path;
        synchronized (this) {
            if (path.startsWith(UPLOAD)) {
                uploads.put(path.substring(UPLOAD.length()), body);
                key = UPLOAD;
            } else {
                if (!requests.containsKey(path)) {
                    requests.put(path, new ArrayList<String>());
                }
                requests.get(path).add(new String(body, StandardCharsets.UTF_8));
            }
        }
        String answer = answers.get(key);
        byte[] out = (answer == null ? "{\"msg\":\"no such path\"}" : answer.replace("${base}", base))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer standIn = start(port);
        System.out.println("stand-in server listening on " + standIn.base);
    }
}
