// Stand-in for the SDK's backend, JDK only: java stubs/server/EasyServer.java PORT SETTINGS.json
// It answers /init with the JSON settings in SETTINGS.json, acknowledges the /adCollect and
// /adState reports, and prints every request it gets. It listens on the loopback address only.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class EasyServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java EasyServer.java PORT SETTINGS.json");
            System.exit(2);
        }
        final String settings = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = read(exchange.getRequestBody());
                System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
                int status = 200;
                String answer;
                if (!"POST".equals(exchange.getRequestMethod())) {
                    status = 405;
                    answer = "{\"code\":405}";
                } else if (path.equals("/init")) {
                    answer = settings;
                } else if (path.equals("/adCollect") || path.equals("/adState")) {
                    answer = "{\"code\":0}";
                } else {
                    status = 404;
                    answer = "{\"code\":404}";
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.out.println("EasyServer listening on " + server.getAddress());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
