// Stand-in for the live-session server that com.talmerex.live_session.LiveSessionService connects to (the app names a
// fixed private address for it). Plain Java TCP on loopback, on a free port; frames are a 4-byte big-endian length and
// JSON, as LiveChatProtocol speaks. It keeps rooms and their users in memory: action 1 (enter) and 2 (leave) are
// answered from that state, action 3 (heartbeat) is read and not answered, and a test (or the command line) has it push
// an alert (101) or a broadcast-ended (102) to a room's users and a system notice (103) to every user in a room.
// Not part of the app.
package livesession;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveSessionStubServer {

    private ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** room id -> user ids in the room */
    private final Map<String, Set<String>> rooms = new HashMap<>();

    /** Starts on the given port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client c = new Client(server.accept());
                    clients.add(c);
                    Thread t = new Thread(c, "live-session-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "live-session-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Closes the server and every connection (the clients read end of stream). */
    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            c.close();
        }
        clients.clear();
    }

    /** Sends an alert (action 101) to the users in the room; returns how many got it. */
    public int pushAlert(String roomId, int type, String userId, int amount, String message) {
        JsonObject m = frame(101, 0, message);
        m.addProperty("type", type);
        m.addProperty("userId", userId);
        m.addProperty("amount", amount);
        return sendToRoom(roomId, m);
    }

    /** Ends the room's broadcast (action 102, type 0 stop, 2 choke, 3 forbid): its users are told and the room closes. */
    public int pushBroadcastEnded(String roomId, int type, String message) {
        JsonObject m = frame(102, 0, message);
        m.addProperty("type", type);
        int n = sendToRoom(roomId, m);
        synchronized (rooms) {
            rooms.remove(roomId);
        }
        return n;
    }

    /** Sends a system notice (action 103) to every user in a room; returns how many got it. */
    public int pushSystemNotice(String message) {
        int n = 0;
        for (Client c : clients) {
            if (c.roomId != null && c.send(frame(103, 0, message))) {
                n++;
            }
        }
        return n;
    }

    private int sendToRoom(String roomId, JsonObject m) {
        int n = 0;
        for (Client c : clients) {
            if (roomId.equals(c.roomId) && c.send(m)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject frame(int action, int code, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("action", action);
        m.addProperty("code", code);
        m.addProperty("message", message);
        return m;
    }

    private JsonObject enter(Client c, JsonObject req) {
        String id = str(req, "id");
        String userId = str(req, "userId");
        if (id == null || id.isEmpty() || userId == null || userId.isEmpty()) {
            return frame(1, 1, "room id and user id are required");
        }
        int count;
        synchronized (rooms) {
            Set<String> users = rooms.computeIfAbsent(id, k -> new LinkedHashSet<>());
            users.add(userId);
            count = users.size();
        }
        c.roomId = id;
        c.userId = userId;
        return frame(1, 0, userId + " entered room " + id + ", " + count + " in the room");
    }

    private JsonObject leave(Client c, JsonObject req) {
        String id = str(req, "id");
        String userId = str(req, "userId");
        boolean removed;
        int count;
        synchronized (rooms) {
            Set<String> users = rooms.get(id);
            removed = users != null && users.remove(userId);
            count = users == null ? 0 : users.size();
        }
        if (!removed) {
            return frame(2, 1, userId + " is not in room " + id);
        }
        if (id.equals(c.roomId)) {
            c.roomId = null;
        }
        return frame(2, 0, userId + " left room " + id + ", " + count + " in the room");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private class Client implements Runnable {
        final Socket socket;
        volatile String roomId;
        volatile String userId;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    JsonObject req = read(in);
                    int action = req.has("action") ? req.get("action").getAsInt() : 0;
                    if (action == 1) {
                        send(enter(this, req));
                    } else if (action == 2) {
                        send(leave(this, req));
                    }
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        /**
         * The client's header counts characters while its body is UTF-8 bytes, so a body longer than the header is
         * read on until the JSON is whole.
         */
        private JsonObject read(DataInputStream in) throws IOException {
            int length = in.readInt();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[length];
            in.readFully(buf);
            body.write(buf);
            while (true) {
                try {
                    return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
                } catch (RuntimeException e) {
                    int b = in.read();
                    if (b < 0 || body.size() > 65536) {
                        throw new IOException("bad frame");
                    }
                    body.write(b);
                }
            }
        }

        /** One frame in one write, its header the exact byte length. */
        synchronized boolean send(JsonObject m) {
            byte[] body = m.toString().getBytes(StandardCharsets.UTF_8);
            byte[] frame = new byte[body.length + 4];
            frame[0] = (byte) (body.length >> 24);
            frame[1] = (byte) (body.length >> 16);
            frame[2] = (byte) (body.length >> 8);
            frame[3] = (byte) body.length;
            System.arraycopy(body, 0, frame, 4, body.length);
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Command line: java livesession.LiveSessionStubServer [port]; then "alert ROOM TEXT", "end ROOM TEXT", "notice TEXT". */
    public static void main(String[] args) throws IOException {
        LiveSessionStubServer s = new LiveSessionStubServer();
        System.out.println("live-session stand-in on 127.0.0.1:" + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        java.io.BufferedReader console = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] p = line.trim().split(" ", 3);
            int n = p[0].equals("notice") && p.length > 1 ? s.pushSystemNotice(line.trim().substring(7))
                    : p[0].equals("alert") && p.length > 2 ? s.pushAlert(p[1], 0, "", 0, p[2])
                    : p[0].equals("end") && p.length > 2 ? s.pushBroadcastEnded(p[1], 0, p[2]) : -1;
            System.out.println(n < 0 ? "commands: alert ROOM TEXT | end ROOM TEXT | notice TEXT" : "sent to " + n);
        }
    }
}
