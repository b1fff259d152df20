/*
 * Callbacks for a WebSocket link: messages from the client and server sides, plus a connection
 * opening and closing.
 */
package com.elvarix.libtransport.listener;

import java.util.Collection;

import org.java_websocket.WebSocket;

/**
 * Server监听接口
 *
 */
public interface MessageListener {

    void onClientMessage(String message);
    void onServerMessage(String message, Collection<WebSocket> collection);
    void onConnectSuccess(WebSocket conn);
    void onSocketClosed(WebSocket conn);
}
