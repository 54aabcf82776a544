// Stand-in for the video API server, which can't be had here: on loopback it serves NetworkController's
// GET getvideo?page=&category_id=&language_id= from videos.tsv (category, language, name, description,
// thumbnail, link), three videos a page. Run: java stubs/VideoServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VideoServer {
    public static void main(String[] args) throws Exception {
        List<String> videos = Files.readAllLines(Paths.get("stubs/videos.tsv"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/food-apps/getvideo", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String language = query.getOrDefault("language_id", "");
            String rows = videos.stream().map(line -> line.split("\t"))
                    .filter(v -> v[0].equals(query.get("category_id")) && (language.isEmpty() || v[1].equals(language)))
                    .skip(3L * (Integer.parseInt(query.get("page")) - 1)).limit(3)
                    .map(v -> String.format("{\"category_id\":%s,\"video_name\":%s,\"video_description\":%s,"
                            + "\"video_thumbnail\":%s,\"video_link\":%s}", quote(v[0]), quote(v[2]), quote(v[3]), quote(v[4]), quote(v[5])))
                    .collect(Collectors.joining(","));
            byte[] body = (rows.isEmpty() ? "{\"status\":\"0\",\"msg\":\"No videos on this page\"}"
                    : "{\"status\":\"1\",\"msg\":\"Videos found\",\"data\":[" + rows + "]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Video API stand-in on http://127.0.0.1:" + args[0] + "/food-apps/");
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
