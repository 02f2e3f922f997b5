// A stand-in for the app's cloud server, which can't be had here; it is not the real server.
// It serves the two calls of interfaces.ApiInterface on this machine, for the users it is started with:
//   java stubs/CloudServer.java 8765 jane@example.com:secret:Jane:Doe [email:password:First:Last ...]
// POST /login answers SUCCESS with the user whose email and password match, else FAILED.
// POST /scores answers SUCCESS, and prints the score, when the Authorization header is a known
// user's HTTP Basic token (the one the app's session makes), else UNAUTHORIZED.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudServer {

    public static void main(String[] args) throws IOException {
        Map<String, String[]> users = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] user = args[i].split(":", 4);
            users.put(user[0], user);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/login", exchange -> {
            String body = read(exchange);
            String[] user = users.get(field(body, "email"));
            if (user != null && user[1].equals(field(body, "password"))) {
                answer(exchange, "SUCCESS", "Logged in", "{\"email\":" + quote(user[0]) + ",\"password\":"
                        + quote(user[1]) + ",\"firstName\":" + quote(user[2]) + ",\"lastName\":" + quote(user[3]) + "}");
            } else {
                answer(exchange, "FAILED", "Wrong email or password", "null");
            }
        });
        server.createContext("/scores", exchange -> {
            String body = read(exchange);
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            if (users.values().stream().anyMatch(user -> basic(user).equals(token))) {
                System.out.println("Score " + field(body, "score") + " of " + field(body, "email")
                        + " (" + field(body, "scoreId") + ")");
                answer(exchange, "SUCCESS", "Score added", quote(field(body, "scoreId")));
            } else {
                answer(exchange, "UNAUTHORIZED", "Unknown token", "null");
            }
        });
        server.start();
        System.out.println("Cloud server stand-in on http://127.0.0.1:" + args[0] + "/ for " + users.keySet());
    }

    private static String basic(String[] user) {
        return "Basic " + Base64.getEncoder().encodeToString((user[0] + ":" + user[1]).getBytes(StandardCharsets.UTF_8));
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A top-level string field of a JSON body, with its escapes (Gson writes = as \u003d) undone. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        if (!m.find()) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        String raw = m.group(1);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\') {
                c = raw.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                    i += 4;
                } else {
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
            }
            value.append(c);
        }
        return value.toString();
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, String status, String message, String response)
            throws IOException {
        byte[] json = ("{\"status\":" + quote(status) + ",\"message\":" + quote(message) + ",\"response\":"
                + response + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
