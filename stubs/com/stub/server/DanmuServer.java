// Stand-in for the app's danmu WebSocket server (ws://danmu.example:8282): relays live danmu to the other viewers of a video.
package com.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class DanmuServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception failure;

    DanmuServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        setDaemon(true);
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(5, TimeUnit.SECONDS) || failure != null) {
            throw new IllegalStateException("danmu server did not start", failure);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    /** {"type":"init","vod_id":N} joins video N; {"type":"text","vod_id":N,"content":..} goes to the others who joined N. */
    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject in = JsonParser.parseString(message).getAsJsonObject();
        int vod = in.get("vod_id").getAsInt();
        String type = in.get("type").getAsString();
        if (type.equals("init")) {
            conn.setAttachment(vod);
        } else if (type.equals("text")) {
            JsonObject out = new JsonObject();
            out.addProperty("type", "text");
            out.addProperty("vod_id", vod);
            out.addProperty("content", in.get("content").getAsString());
            for (WebSocket other : getConnections()) {
                if (other != conn && Integer.valueOf(vod).equals(other.getAttachment())) {
                    other.send(out.toString());
                }
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
