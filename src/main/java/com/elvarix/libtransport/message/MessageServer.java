/*
 * Server counterpart of MessageClient: it listens on the given address and forwards each
 * connection's open and close, and every text message, to one MessageListener set through
 * setCallback, passing the WebSocket involved. Events before a callback is set are dropped, and
 * errors are only printed.
 */
package com.elvarix.libtransport.message;

import com.elvarix.libtransport.listener.MessageListener;

import java.net.InetSocketAddress;
import java.util.Collections;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class MessageServer extends WebSocketServer {
    MessageListener callback;
    public MessageServer(InetSocketAddress address) {
        super(address);
    }
    public void setCallback(MessageListener callback) {
        this.callback = callback;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (callback != null) {
            callback.onConnectSuccess(conn);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        if (callback != null) {
            callback.onSocketClosed(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (callback != null) {
            // Wraps the sender's connection in a one-element set, so the listener learns which
            // client sent the message.
            callback.onServerMessage(message, Collections.singleton(conn));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
