// Stand-in for the T1 cloud server, a user, sign-in and pay service that can't be had here.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONObject;

public class CloudServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            // Prefixing "&" lets the pattern match key when it is the first parameter;
            // "key=a+b%26c" becomes "&key=a+b%26c", which matches. An empty key value, or any path
            // ending in pay.do, gives code 0.
            boolean key = !ex.getRequestURI().getPath().endsWith("pay.do") && ("&" + query).matches(".*&key=[^&]+.*");
            // JSONObject.quote escapes the raw query into a JSON string literal, so the client
            // receives it exactly as it was sent.
            byte[] body = ("{\"code\":\"" + (key ? 1 : 0) + "\",\"query\":" + JSONObject.quote(query) + "}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            // Closing the exchange ends the response, whose declared length equals the body's byte
            // count.
            ex.close();
        });
        server.start();
        return server;
    }
}
