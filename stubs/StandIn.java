/*
 * Stand-in for the servers the app talks to, for running and testing it on this machine: the
 * league server's schedule refresh (worked out from its own data, see below) and a plain stand-in
 * of the ad service (the app status, the ad feed and a banner image). It listens on 127.0.0.1 as
 * the HTTP proxy that the app and the tests are pointed at (-Dhttp.proxyHost/-Dhttp.proxyPort), so
 * it is asked for the app's own *.sportsapp.example URLs.
 *
 * Run: java stubs/StandIn.java PORT [DATA_DIR]   (DATA_DIR defaults to stubs/data)
 *
 * DATA_DIR holds: date.txt (the date of its schedule, day/month/year/hour/minute/second),
 * schedule.txt and calendar.txt (the schedule it hands out, one match or match day a line),
 * status.xml, feed.xml and banner.png.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandIn {
    private static Path data;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        data = Path.of(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandIn::handle);
        server.start();
        System.out.println("stand-in listening on 127.0.0.1:" + port + ", data " + data);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + uri);
        try {
            if ("sportsapp.example".equals(host) && path.equals("/SuperSports/ipl/IplSchedule.aspx")) {
                send(exchange, 200, schedule(query(uri)).getBytes(StandardCharsets.UTF_8));
            } else if ("ads.sportsapp.example".equals(host) && path.equals("/AppStatus.aspx")) {
                send(exchange, 200, Files.readAllBytes(data.resolve("status.xml")));
            } else if ("ads.sportsapp.example".equals(host) && path.equals("/AdFeed.aspx")) {
                send(exchange, 200, Files.readAllBytes(data.resolve("feed.xml")));
            } else if ("ads.sportsapp.example".equals(host) && path.equals("/banner.png")) {
                send(exchange, 200, Files.readAllBytes(data.resolve("banner.png")));
            } else {
                send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The schedule answer: the client's last update (yy, mm, dd, hh, min, sec) is compared with
     * the date of the data here. An older client gets "<ignored>@matches<@date<@calendar" with
     * '!' between the entries; an up-to-date one gets the not-updated message; data without
     * matches means the event is over.
     */
    static String schedule(Map<String, String> q) throws IOException {
        List<String> matches = lines("schedule.txt");
        if (matches.isEmpty()) {
            return "Event finish";
        }
        String date = Files.readString(data.resolve("date.txt")).trim();
        String[] d = date.split("/");
        int[] ours = {num(d[2]), num(d[1]), num(d[0]), num(d[3]), num(d[4]), num(d[5])};
        String[] names = {"yy", "mm", "dd", "hh", "min", "sec"};
        int cmp = 0;
        for (int i = 0; i < names.length && cmp == 0; i++) {
            cmp = Integer.compare(num(q.get(names[i])), ours[i]);
        }
        if (cmp >= 0) {
            return "<Root><msg>File Not Updated</msg></Root>";
        }
        return "Schedule@" + String.join("!", matches) + "<@" + date + "<@" + String.join("!", lines("calendar.txt"));
    }

    private static int num(String s) {
        if (s == null) {
            throw new IllegalArgumentException("missing date field");
        }
        return Integer.parseInt(s.trim());
    }

    private static List<String> lines(String name) throws IOException {
        List<String> result = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(name))) {
            if (!line.isBlank()) {
                result.add(line.trim());
            }
        }
        return result;
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
