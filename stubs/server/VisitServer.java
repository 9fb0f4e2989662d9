/*
 * Stand-in for the company server, which can't be had here. JDK only; start it with
 * `java stubs/server/VisitServer.java [port]` (8080 when none is given). It answers the three
 * calls the screens make, keeps the stored goods rows in memory and prints each change it makes.
 * It checks no token.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class VisitServer implements HttpHandler {
    private static final String[] ROW_FIELDS = {"typeId", "tagId", "useId", "num", "money", "factoryId",
        "classId", "storeNum", "storeMoney"};
    /** What getQueryList lists: id and name pairs of each kind. */
    private static final Map<String, String[][]> KINDS = Map.of(
        "type", new String[][]{{"101", "饮料"}, {"102", "零食"}, {"103", "日化"}},
        "tag", new String[][]{{"201", "青山"}, {"202", "绿源"}, {"203", "白云"}},
        "use", new String[][]{{"301", "自用"}, {"302", "送礼"}, {"303", "批发"}},
        "factory", new String[][]{{"401", "一厂"}, {"402", "二厂"}, {"403", "三厂"}});

    /** Stored rows by detailId; each holds its visit under "id" and the fields sent for it. */
    public final Map<String, Map<String, String>> details = new LinkedHashMap<>();
    private int nextDetailId = 1;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = new VisitServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("VisitServer listening on http://localhost:" + port);
    }

    /** Starts listening on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = exchange.getRequestURI().getRawQuery();
        String method = parseForm(query == null ? "" : query).getOrDefault("method", "");
        String reply;
        if (method.equals("saveTagsInfo")) {
            reply = save(form);
        } else if (method.equals("deleteDetail2")) {
            reply = delete(form.get("detailId"));
        } else if (method.equals("getQueryList")) {
            reply = queryList(form.get("kind"));
        } else {
            reply = reply(0, "未知的方法: " + method);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Replaces the visit's stored rows with each sent row that has any value. */
    private String save(Map<String, String> form) {
        String visitId = form.get("id");
        if (visitId == null || visitId.isEmpty()) {
            return reply(0, "缺少拜访id");
        }
        details.values().removeIf(row -> visitId.equals(row.get("id")));
        int index = Integer.parseInt(form.getOrDefault("index", "0"));
        for (int i = 0; i < index; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String field : ROW_FIELDS) {
                String value = form.get(field + "_" + i);
                if (value != null && !value.isEmpty()) {
                    row.put(field, value);
                }
            }
            if (!row.isEmpty()) {
                row.put("id", visitId);
                String detailId = String.valueOf(nextDetailId++);
                details.put(detailId, row);
                System.out.println("visit " + visitId + ": stored detail " + detailId + " " + row);
            }
        }
        return reply(1, "保存成功");
    }

    private String delete(String detailId) {
        if (detailId == null || details.remove(detailId) == null) {
            return reply(0, "没有这条明细: " + detailId);
        }
        System.out.println("deleted detail " + detailId);
        return reply(1, "删除成功");
    }

    private String queryList(String kind) {
        String[][] items = kind == null ? null : KINDS.get(kind);
        if (items == null) {
            return reply(0, "未知的类别: " + kind);
        }
        StringBuilder list = new StringBuilder();
        for (String[] item : items) {
            list.append(list.length() == 0 ? "" : ",")
                .append("{\"id\":").append(quote(item[0])).append(",\"name\":").append(quote(item[1])).append('}');
        }
        return "{\"state\":1,\"message\":\"\",\"list\":[" + list + "]}";
    }

    private static String reply(int state, String message) {
        return "{\"state\":" + state + ",\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
