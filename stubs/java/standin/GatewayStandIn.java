/*
 * Reads each request as 1024-byte packets, each a 24-byte little-endian header (type, time, packet
 * count, total length, packet index) followed by up to 1000 payload bytes. It then changes the
 * in-memory home JSON while holding its lock and replies with the same type and time. Pushes to
 * every connected client run only after that lock is released and the reply is sent.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the home gateway device, for tests and manual runs; it is not a gateway. It keeps a
 * home (rooms, devices, groups, scenes, automations) in memory, loaded from a seed JSON file, and
 * lets the app's own code run against it: it announces itself by UDP to 127.0.0.1:4001 once a
 * second and answers the app's framed TCP requests on 127.0.0.1:8989, pushing type 3 when a device
 * changes. Automations are stored, never run.
 */
public class GatewayStandIn {
    private static final String ID = "A4C138000001";
    private static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

    private final JsonObject home;
    private final ServerSocket server = new ServerSocket();
    private final DatagramSocket udp = new DatagramSocket();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Thread acceptor;
    private volatile boolean running = true;

    public GatewayStandIn(File seed, int port) throws IOException {
        try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            home = JsonParser.parseReader(r).getAsJsonObject();
        }
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(LOCAL, port));
        acceptor = thread(this::accept);
        thread(this::announce);
    }

    public static GatewayStandIn start(File seed) throws IOException {
        return new GatewayStandIn(seed, 8989);
    }

    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
        Thread.currentThread().join();
    }

    /** The current home as the type 1 reply carries it. */
    public String home() {
        synchronized (home) {
            return home.toString();
        }
    }

    /** Returns once the port is free again (the listening socket closes when accept() returns). */
    public void stop() {
        running = false;
        timer.shutdownNow();
        close(server);
        close(udp);
        for (Socket c : clients) {
            close(c);
        }
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Thread thread(Runnable r) {
        Thread t = new Thread(r, "gateway-stand-in");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void announce() {
        JsonObject g = new JsonObject();
        g.addProperty("DeviceName", ID);
        g.addProperty("IPAddress", "127.0.0.1");
        byte[] b = g.toString().getBytes(StandardCharsets.UTF_8);
        while (running) {
            try {
                udp.send(new DatagramPacket(b, b.length, LOCAL, 4001));
            } catch (IOException ignored) {
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void accept() {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                clients.add(s);
                thread(() -> serve(s));
            } catch (IOException ignored) {
            }
        }
    }

    /** Joins the 1000-byte chunks of one request and cuts them to the total length. */
    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] p = new byte[1024];
            while (true) {
                in.readFully(p);
                ByteBuffer h = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
                if (h.getInt(16) == 1) {
                    data.reset();
                }
                data.write(p, 24, 1000);
                if (h.getInt(16) == h.getInt(8)) {
                    String payload = new String(data.toByteArray(), 0, Math.min(h.getInt(12), data.size()),
                            StandardCharsets.UTF_8);
                    try {
                        handle(s, h.getInt(0), h.getInt(4), payload);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(s);
            close(s);
        }
    }

    private void handle(Socket s, int type, int time, String payload) throws IOException {
        if (type == 4) {
            return;
        }
        JsonElement in = JsonParser.parseString(payload);
        JsonObject o = in.isJsonObject() ? in.getAsJsonObject() : null;
        JsonElement reply = in.isJsonNull() ? new JsonObject() : in;
        List<Runnable> after = new ArrayList<>();
        String out;
        synchronized (home) {
            switch (type) {
                case 1:
                    reply = home;
                    break;
                case 2: {
                    JsonObject d = find("device_list", "mac", o.get("mac"));
                    if (d != null) {
                        set(d, "property", o.get("identifier").getAsString(), o.get("value"));
                        pushLater(after, d);
                    }
                    break;
                }
                case 5:
                    o.addProperty("scene_id", nextId("scene_list", "scene_id"));
                    list("scene_list").add(o);
                    break;
                case 6:
                    list("scene_list").remove(find("scene_list", "scene_id", o.get("scene_id")));
                    break;
                case 7:
                    for (JsonElement a : o.getAsJsonArray("action_list")) {
                        JsonObject action = a.getAsJsonObject();
                        JsonElement delay = action.get("occurrence_time");
                        after.add(() -> timer.schedule(() -> runAction(action),
                                delay == null || delay.isJsonNull() ? 0 : delay.getAsInt(), TimeUnit.SECONDS));
                    }
                    break;
                case 8:
                    replace("scene_list", "scene_id", o);
                    break;
                case 9: {
                    JsonObject d = find("device_list", "mac", o.get("mac"));
                    if (d != null) {
                        d.add("device_msg", o.get("device_msg"));
                        reply = d;
                    }
                    break;
                }
                case 10:
                    o.addProperty("auto_id", nextId("auto_list", "auto_id"));
                    list("auto_list").add(o);
                    break;
                case 11: {
                    JsonObject d = find("device_list", "mac", o.get("mac"));
                    if (d != null) {
                        d.add("device_name", o.get("device_name"));
                    }
                    break;
                }
                case 12:
                    list("auto_list").remove(find("auto_list", "auto_id", o.get("auto_id")));
                    break;
                case 13:
                    replace("auto_list", "auto_id", o);
                    break;
                case 14: {
                    JsonObject a = find("auto_list", "auto_id", o.get("auto_id"));
                    if (a != null) {
                        a.add("enable", o.get("enable"));
                    }
                    break;
                }
                case 15:
                    o.addProperty("room_id", nextId("room_list", "room_id"));
                    o.addProperty("room_sort", nextId("room_list", "room_sort"));
                    list("room_list").add(o);
                    break;
                case 16:
                    list("room_list").remove(find("room_list", "room_id", o.get("room_id")));
                    for (JsonElement d : list("device_list")) {
                        if (d.getAsJsonObject().get("room_id").equals(o.get("room_id"))) {
                            d.getAsJsonObject().addProperty("room_id", 0);
                        }
                    }
                    break;
                case 17: {
                    JsonObject r = find("room_list", "room_id", o.get("room_id"));
                    if (r != null) {
                        r.add("room_name", o.get("room_name"));
                    }
                    break;
                }
                case 18:
                    for (JsonElement e : in.getAsJsonArray()) {
                        JsonObject r = find("room_list", "room_id", e.getAsJsonObject().get("room_id"));
                        if (r != null) {
                            r.add("room_sort", e.getAsJsonObject().get("room_sort"));
                        }
                    }
                    break;
                case 19:
                    for (JsonElement e : in.getAsJsonArray()) {
                        JsonObject d = find("device_list", "mac", e.getAsJsonObject().get("mac"));
                        if (d != null) {
                            d.add("room_id", e.getAsJsonObject().get("room_id"));
                            d.add("sort", e.getAsJsonObject().get("sort"));
                        }
                    }
                    break;
                case 20:
                    o.addProperty("group_id", nextId("group_list", "group_id"));
                    lightProperty(o);
                    list("group_list").add(o);
                    break;
                case 21:
                    list("group_list").remove(find("group_list", "group_id", o.get("group_id")));
                    break;
                case 22:
                    lightProperty(o);
                    replace("group_list", "group_id", o);
                    break;
                case 23: {
                    JsonObject g = find("group_list", "group_id", o.get("group_id"));
                    if (g != null) {
                        String id = o.get("identifier").getAsString();
                        set(g, "group_property", id, o.get("value"));
                        for (JsonElement d : list("device_list")) {
                            if (g.getAsJsonArray("group_member").contains(d.getAsJsonObject().get("short_addr"))) {
                                set(d.getAsJsonObject(), "property", id, o.get("value"));
                                pushLater(after, d.getAsJsonObject());
                            }
                        }
                    }
                    break;
                }
                case 25:
                    list("device_list").remove(find("device_list", "mac", o.get("mac")));
                    break;
                default:
                    break;
            }
            out = reply.toString();
        }
        send(s, type, time, out);
        for (Runnable r : after) {
            r.run();
        }
    }

    private void runAction(JsonObject action) {
        List<Runnable> after = new ArrayList<>();
        synchronized (home) {
            JsonObject d = find("device_list", "mac", action.get("mac"));
            if (d == null) {
                return;
            }
            set(d, "property", action.get("identifier").getAsString(), action.get("value"));
            pushLater(after, d);
        }
        after.get(0).run();
    }

    private void pushLater(List<Runnable> after, JsonObject device) {
        String json = device.toString();
        after.add(() -> {
            for (Socket c : clients) {
                try {
                    send(c, 3, (int) (System.currentTimeMillis() / 1000), json);
                } catch (IOException ignored) {
                }
            }
        });
    }

    /** Sends one message as ceil(length / 1000) packets, each one whole 1024-byte write. */
    private static void send(Socket s, int type, int time, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        int count = (b.length + 999) / 1000;
        OutputStream out = s.getOutputStream();
        synchronized (s) {
            for (int i = 0; i < count; i++) {
                ByteBuffer p = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
                p.putInt(type).putInt(time).putInt(count).putInt(b.length).putInt(i + 1).putInt(0);
                p.put(b, i * 1000, Math.min(1000, b.length - i * 1000));
                out.write(p.array());
            }
            out.flush();
        }
    }

    private JsonArray list(String name) {
        return home.getAsJsonArray(name);
    }

    private JsonObject find(String name, String key, JsonElement value) {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get(key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void replace(String name, String key, JsonObject o) {
        JsonArray a = list(name);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsJsonObject().get(key).equals(o.get(key))) {
                a.set(i, o);
            }
        }
    }

    private int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    /** Sets identifier = value in the JSON text held in field. */
    private static void set(JsonObject o, String field, String identifier, JsonElement value) {
        JsonElement text = o.get(field);
        JsonObject p = text == null || text.isJsonNull() || text.getAsString().isEmpty()
                ? new JsonObject() : JsonParser.parseString(text.getAsString()).getAsJsonObject();
        p.add(identifier, value);
        o.addProperty(field, p.toString());
    }

    /** A new group's group_property is "", which the light group screen cannot parse. */
    private static void lightProperty(JsonObject group) {
        JsonElement p = group.get("group_property");
        if (p == null || p.isJsonNull() || p.getAsString().isEmpty()) {
            group.addProperty("group_property",
                    "{\"powerstate\":0,\"brightness\":100,\"colorTemperatureInKelvin\":4000,\"delayTime\":0}");
        }
    }
}
