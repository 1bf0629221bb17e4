package com.os.aucauc.socket.pushreceiver;

/**
 * 请求详情页滚回顶部.
 */
public class RequestScrollToOriginalEvent {
}
