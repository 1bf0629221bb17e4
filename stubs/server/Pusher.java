// Stand-in auction server (replaces the app's backend): the WebSocket side, ws://host:(httpPort+1)/ws?token=...
// Each message is {"type":String,"data":...}; a connection opened with a valid token belongs to its user.
package server;

import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;

/**
 * Ignores what clients send, and fixes a connection's user from the token query parameter when the
 * connection opens, so toUser keeps reaching that connection after the token expires or the user
 * logs in again.
 */
final class Pusher extends WebSocketServer {
    private final Store store;
    final CountDownLatch ready = new CountDownLatch(1);
    volatile Exception startError;

    Pusher(int port, Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.store = store;
        setReuseAddr(true);
    }

    private static String message(String type, Object data) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("data", data);
        return m.toJSONString();
    }

    void toAll(String type, Object data) {
        broadcast(message(type, data));
    }

    void toUser(long uid, String type, Object data) {
        String text = message(type, data);
        for (WebSocket c : getConnections()) {
            if (c.isOpen() && Long.valueOf(uid).equals(c.getAttachment())) c.send(text);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = handshake.getResourceDescriptor();
        int at = query.indexOf("token=");
        String token = "";
        try {
            token = at < 0 ? "" : URLDecoder.decode(query.substring(at + 6).split("&")[0], "UTF-8");
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        synchronized (store) {
            Store.User u = store.userByToken(token);
            conn.setAttachment(u == null ? null : u.uid);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) { // the server socket itself failed, e.g. the port is taken
            startError = ex;
            ready.countDown();
        }
    }

    @Override
    public void onStart() {
        ready.countDown();
    }
}
