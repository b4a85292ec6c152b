// Stand-in for the app's playlist web API, which can't be had here: serves the three addresses
// that api.Constant builds, computed on each request from playlists.tsv beside this file.
// Start from the project's root: java stubs/PlaylistApi.java [port, 8080 by default]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PlaylistApi {
    static final int PAGE_SIZE = 3;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", exchange -> {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            Stream<Map<String, String>> playlists = read().stream();
            switch (exchange.getRequestURI().getPath()) {
                case "/api/latest":
                    playlists = playlists.sorted(Comparator.comparing(p -> -Long.parseLong(p.get("pid"))));
                    break;
                case "/api/popular":
                    int page = Integer.parseInt(query.getOrDefault("page", "0"));
                    playlists = playlists.sorted(Comparator.comparing(p -> -Long.parseLong(p.get("views"))))
                            .skip((long) page * PAGE_SIZE).limit(PAGE_SIZE);
                    break;
                case "/api/search":
                    String text = query.getOrDefault("text", "").toLowerCase();
                    playlists = playlists.filter(p -> p.get("playlist_name").toLowerCase().contains(text));
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
            String json = playlists.map(p -> p.entrySet().stream()
                            .map(e -> quote(e.getKey()) + ":" + quote(e.getValue()))
                            .collect(Collectors.joining(",", "{", "}")))
                    .collect(Collectors.joining(",", "{\"YOUTUBE_PLAYLIST\":[", "]}"));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Playlist API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    /** The playlists of the data file, each a map from the header's names to its values. */
    static List<Map<String, String>> read() throws java.io.IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs", "playlists.tsv"));
        String[] keys = lines.get(0).split("\t");
        List<Map<String, String>> playlists = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> playlist = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++) {
                playlist.put(keys[i], values[i]);
            }
            playlists.add(playlist);
        }
        return playlists;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
