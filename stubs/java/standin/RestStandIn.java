/*
 * start makes a throwaway self-signed key with the JDK's keytool, loads it into a TLS context and
 * binds an HTTPS server whose two contexts route requests to version and checkPhone. Each handler
 * looks up one record in a section of the data file and passes it to reply, which answers with
 * HTTP status 200 and a JSON envelope whether or not a record was found. Callers keep the returned
 * instance and call stop to release the port.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the cloud REST server, for tests and manual runs; it is not that server. It serves
 * the two endpoints of config/ServiceApi over HTTPS on 127.0.0.1 with a self-signed certificate
 * made at start, answering from a data file re-read on every request: "version" maps a type to
 * {minVersion, currVersion, remark, downloadUrl}, "members" maps a phone number to a member record.
 * Code 100 carries data; code 101 means there is none.
 */
public class RestStandIn {
    private static final char[] PASSWORD = "standin".toCharArray();

    private final HttpsServer server;
    private final File data;

    private RestStandIn(HttpsServer server, File data) {
        this.server = server;
        this.data = data;
    }

    public static RestStandIn start(int port, File data) throws Exception {
        File keyFile = File.createTempFile("rest-standin", ".p12");
        keyFile.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "standin", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD),
                "-keystore", keyFile.getPath(), "-storetype", "PKCS12").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, PASSWORD);
        }
        keyFile.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        RestStandIn standIn = new RestStandIn(server, data);
        server.createContext("/sys/get/version/info/", standIn::version);
        server.createContext("/app/user/check/phone", standIn::checkPhone);
        server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** GET /sys/get/version/info/{type} */
    private void version(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestURI().getPath().substring("/sys/get/version/info/".length());
        reply(exchange, read("version").get(type), "无此版本信息");
    }

    /** GET /app/user/check/phone?phone=N */
    private void checkPhone(HttpExchange exchange) throws IOException {
        String phone = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("phone=")) {
                phone = URLDecoder.decode(pair.substring("phone=".length()), "UTF-8");
            }
        }
        reply(exchange, phone == null ? null : read("members").get(phone), "用户未注册");
    }

    private JsonObject read(String section) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject(section);
        }
    }

    private static void reply(HttpExchange exchange, JsonElement record, String missing) throws IOException {
        JsonObject body = new JsonObject();
        if (record != null && record.isJsonObject()) {
            body.addProperty("code", 100);
            body.add("data", record);
        } else {
            body.addProperty("code", 101);
            body.addProperty("msg", missing);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: port (default 8081), data file (default stubs/cloud-data.json). Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        File data = new File(args.length > 1 ? args[1] : "stubs/cloud-data.json");
        start(port, data);
        System.out.println("RestStandIn on https://127.0.0.1:" + port + " serving " + data);
    }
}
