// Stand-in for the app's own backend server (which cannot be had here): the paths Host names, served
// on 127.0.0.1 from what the requests carry and what was sent to it (red packets, liked pictures).
package standin.backend;

import com.netease.nim.uikit.rest.SignUtil;
import com.netease.nim.uikit.utils.AesUtil;
import com.netease.nim.uikit.utils.GsonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The pay password the server holds for red packets. */
    public static final String PAY_PASSWORD = "123456";
    private static final int PAGE_SIZE = 20;
    private static final List<String> NODES = Arrays.asList("node1.lines.invalid", "node2.lines.invalid");
    private static final List<String> TABS = Arrays.asList("news", "games", "mall");
    private static BackendServer running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, Object>> packets = new ArrayList<>();
    private final List<String> likes = new ArrayList<>();

    /** Starts the server once per JVM (port from "backend.port", default 18080) and returns it. */
    public static synchronized BackendServer start() {
        if (running == null) {
            running = new BackendServer(Integer.getInteger("backend.port", 18080));
        }
        return running;
    }

    private BackendServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    private int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.startsWith("/files/")) {
            sendFile(ex, path.substring("/files/".length()), p.get("size"));
        } else if (path.startsWith("/web/")) {
            String name = path.substring("/web/".length());
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body><h1>"
                    + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api")) {
            json(ex, result(0, "ok"));
        } else if (!path.startsWith("/api/")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (!SignUtil.sign(p).equals(p.get("sign"))) {
            json(ex, result(1, "sign error"));
        } else {
            Map<String, Object> answer = answer(path, p);
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, answer);
            }
        }
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        Map<String, Object> r = result(0, "ok");
        switch (path) {
            case "/api/nodes":
                r.put("data", NODES);
                return r;
            case "/api/lines/third":
            case "/api/lines/other":
                InetSocketAddress a = server.getAddress();
                r.put("content", AesUtil.encrypt("http://" + a.getAddress().getHostAddress()
                        + "\nhttp://" + a.getHostName()));
                return r;
            case "/api/discover":
                List<Map<String, Object>> tabs = new ArrayList<>();
                for (String name : TABS) {
                    tabs.add(map("name", name, "url", "http://" + server.getAddress().getAddress().getHostAddress()
                            + ":" + port() + "/web/" + name));
                }
                r.put("data", tabs);
                return r;
            case "/api/wallet/bills":
                List<Map<String, Object>> bills = bills();
                int start = Math.min(Math.max(number(p.get("start")).intValue(), 0), bills.size());
                r.put("data", new ArrayList<>(bills.subList(start, Math.min(start + PAGE_SIZE, bills.size()))));
                return r;
            case "/api/wallet/red/send":
                return sendRed(p);
            case "/api/wallet/red/detail":
                Map<String, Object> packet = null;
                for (Map<String, Object> each : packets) {
                    if (each.get("redid").equals(p.get("redid"))) {
                        packet = each;
                    }
                }
                if (packet == null) {
                    return result(4, "红包不存在");
                }
                BigDecimal mine = ((BigDecimal) packet.get("amount"))
                        .divide(BigDecimal.valueOf((Integer) packet.get("count")), 2, RoundingMode.HALF_UP);
                r.put("data", map("red", map("myamount", mine.toPlainString())));
                return r;
            case "/api/like/add":
                likes.add(p.get("url"));
                return r;
            case "/api/like/delete":
                return likes.remove(p.get("url")) ? r : result(5, "该图片不在喜欢列表中");
            default:
                return null;
        }
    }

    private Map<String, Object> sendRed(Map<String, String> p) {
        if (!PAY_PASSWORD.equals(p.get("password"))) {
            return result(2, "支付密码错误");
        }
        BigDecimal amount = number(p.get("amount"));
        int count = number(p.get("count")).intValue();
        if (amount.signum() <= 0 || amount.scale() > 2 || count <= 0) {
            return result(3, "红包金额或个数不正确");
        }
        String words = p.get("words") == null || p.get("words").isEmpty() ? "恭喜发财" : p.get("words");
        Map<String, Object> packet = map("redid", String.valueOf(packets.size() + 1), "words", words, "amount", amount,
                "count", count, "rand", p.get("rand"), "type", p.get("type"), "recv_id", p.get("recv_id"), "time", new Date());
        packets.add(packet);
        Map<String, Object> r = result(0, "ok");
        r.put("data", map("redid", packet.get("redid"), "words", words));
        return r;
    }

    /** The bills the server recorded: each sent packet, newest first. */
    private List<Map<String, Object>> bills() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> bills = new ArrayList<>();
        for (int i = packets.size() - 1; i >= 0; i--) {
            Map<String, Object> packet = packets.get(i);
            bills.add(map("title", "发红包", "money", "-" + ((BigDecimal) packet.get("amount"))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString(), "time", format.format(packet.get("time"))));
        }
        return bills;
    }

    private void sendFile(HttpExchange ex, String name, String size) throws IOException {
        byte[] bytes = new byte[size == null ? 4096 : Integer.parseInt(size)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (name.hashCode() + i * 31 + i / 256);
        }
        send(ex, 200, "application/octet-stream", bytes);
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // A key without "=" is a null value (OkHttp's query form of one).
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Map<String, Object> result(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static void json(HttpExchange ex, Map<String, Object> body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8",
                GsonUtil.getInstance().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
