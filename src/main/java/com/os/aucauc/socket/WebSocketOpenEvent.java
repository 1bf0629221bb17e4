package com.os.aucauc.socket;

/**
 * 长连接打开 (SocketManager 在主线程发出).
 */
public class WebSocketOpenEvent {
}
