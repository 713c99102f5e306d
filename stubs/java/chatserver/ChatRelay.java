// Stand-in for the app's live-room chat server (the missing Node socket.io server that common.server.ChatServer
// talks to), built on netty-socketio and bound to loopback. A client joins a room with "conn" {roomnum, user};
// every "broadcast" it sends is relayed as "broadcastingListen" to everyone in its room. Joining and leaving are
// announced to the room ({"method":"Enter"|"Leave","user":...}) and reported to the listener. Not part of the app.
package chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;

public class ChatRelay {

    /** Told when a member enters or leaves a room (room = the anchor's uid). */
    public interface Listener {
        void onEnter(String room, String uid);

        void onLeave(String room, String uid);
    }

    private final SocketIOServer server;
    private final int port;

    private ChatRelay(int port, Listener listener) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("conn", String.class, (client, data, ack) -> {
            JsonObject conn = new JsonParser().parse(data).getAsJsonObject();
            String room = conn.get("roomnum").getAsString();
            JsonObject user = conn.getAsJsonObject("user");
            client.set("room", room);
            client.set("user", user.toString());
            client.joinRoom(room);
            client.sendEvent("conn", "ok");
            listener.onEnter(room, user.get("uid").getAsString());
            relay(room, announce("Enter", user));
        });
        server.addEventListener("broadcast", String.class, (client, data, ack) -> {
            if (client.has("room")) {
                relay(client.get("room"), data);
            }
        });
        server.addEventListener("leave", String.class, (client, data, ack) -> leave(client, listener));
        server.addDisconnectListener(client -> leave(client, listener));
    }

    private void leave(SocketIOClient client, Listener listener) {
        if (!client.has("room")) {
            return;
        }
        String room = client.get("room");
        JsonObject user = new JsonParser().parse((String) client.get("user")).getAsJsonObject();
        client.del("room");
        client.leaveRoom(room);
        listener.onLeave(room, user.get("uid").getAsString());
        relay(room, announce("Leave", user));
    }

    private static String announce(String method, JsonObject user) {
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        message.add("user", user);
        return message.toString();
    }

    private void relay(String room, String message) {
        server.getRoomOperations(room).sendEvent("broadcastingListen", message);
    }

    /** Starts a relay on loopback; port 0 takes a free one. */
    public static ChatRelay start(int port, Listener listener) throws IOException {
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        ChatRelay relay = new ChatRelay(port, listener);
        relay.server.start();
        return relay;
    }

    /** The address the app's ChatServer connects to. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }
}
