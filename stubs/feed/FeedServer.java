package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's feed server, which is not part of this project. GET /videos?page=N gives
 * page N (PAGE videos) of the .mp4 files of a folder as a JSON array of
 * {"id","videourl","thumbnail_original"}, the thumbnail being the .jpg of the same name;
 * GET /files/NAME serves a file of the folder with its Content-Length.
 * Run: java stubs/feed/FeedServer.java PORT FOLDER
 */
public class FeedServer {
    public static final int PAGE = 10;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/videos", exchange -> page(exchange, folder));
        server.createContext("/files/", exchange -> file(exchange, folder));
        server.start();
        return server;
    }

    public static void page(HttpExchange exchange, File folder) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 0;
        String[] names = folder.list((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(names);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringBuilder json = new StringBuilder("[");
        for (int i = page * PAGE; i < Math.min(names.length, (page + 1) * PAGE); i++) {
            String id = names[i].substring(0, names[i].length() - 4);
            String url = base + URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20");
            json.append(json.length() > 1 ? "," : "").append("{\"id\":\"")
                    .append(id.replace("\\", "\\\\").replace("\"", "\\\"")).append("\",\"videourl\":\"")
                    .append(url).append(".mp4\",\"thumbnail_original\":\"").append(url).append(".jpg\"}");
        }
        send(exchange, 200, json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void file(HttpExchange exchange, File folder) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file.isFile() && folder.equals(file.getParentFile())) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
