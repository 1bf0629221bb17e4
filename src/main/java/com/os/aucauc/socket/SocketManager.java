/*
 * Owns one OkHttp WebSocket at a time as an enum singleton. start and stop set the started flag,
 * which decides whether a dropped connection is retried. Every listener callback moves to the main
 * thread and compares its socket with webSocket, so callbacks from a replaced socket are ignored.
 * Parsed messages go to AuctionUpdateReceiver, to ClearFinishedAuctionReceiver or onto the Otto
 * bus.
 */
package com.os.aucauc.socket;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.RebateBidResult;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.aucauc.socket.pushreceiver.UserAuctionBalanceEvent;
import com.os.aucauc.socket.pushreceiver.UserRebateChangeEvent;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.BusProvider;
import com.squareup.otto.Subscribe;

import java.net.URI;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 与服务器的长连接 ws://主机:(端口+1)/ws?token=..., 断开后隔一段时间重连. 推送的消息 {type, data}
 * 在主线程交给对应的接收者或发到总线. 登录和退出后带新的 token 重连.
 */
public enum SocketManager {
    Instance;

    /**
     * Wait in ms between a close or failure and the next connect attempt, i.e. five seconds.
     */
    private static final long RECONNECT_DELAY = 5000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single Runnable instance lets stop() cancel a pending reconnect with removeCallbacks; a
     * new lambda each time could not be matched.
     */
    private final Runnable reconnect = this::connect;
    private WebSocket webSocket;
    /**
     * started records that a caller wants the connection; connected becomes true only once onOpen
     * has been handled on the main thread.
     */
    private boolean started;
    private boolean connected;

    SocketManager() {
        // Registering here makes the login and logout subscriptions live from the first access of
        // Instance.
        BusProvider.getDefault().register(this);
    }

    public void start() {
        started = true;
        // While a socket exists, start() only sets the flag, so a second call does not open a
        // second socket.
        if (webSocket == null) {
            connect();
        }
    }

    public void stop() {
        started = false;
        connected = false;
        // The pending reconnect is cancelled first so that a queued connect() cannot reopen the
        // socket after stop.
        mainHandler.removeCallbacks(reconnect);
        if (webSocket != null) {
            webSocket.close(1000, null);
            // webSocket is cleared before the close callbacks arrive, so onDisconnected sees a
            // different socket and schedules no reconnect for it.
            webSocket = null;
        }
    }

    public boolean isConnection() {
        return connected;
    }

    @Subscribe
    public void onUserLogin(UserInfoBo.UserLoginSuccessEvent event) {
        restart();
    }

    @Subscribe
    public void onUserLogout(UserInfoBo.UserLogoutEvent event) {
        restart();
    }

    private void restart() {
        // Only reconnects when already started; before start() a login just changes the token that
        // the first connect will use.
        if (started) {
            stop();
            start();
        }
    }

    private void connect() {
        URI server = URI.create(Api.baseUrl());
        // The port is the base URL's port plus one, so host h with port 8080 gives ws on h port
        // 8081, path /ws, with the current token as a query parameter.
        String url = "ws://" + server.getHost() + ":" + (server.getPort() + 1) + "/ws?token=" + UserInfoBo.getUserToken();
        // webSocket is assigned at once, before the handshake finishes, so the identity checks in
        // the callbacks already match this socket.
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // OkHttp calls the listener on its own thread; posting to mainHandler keeps every
                // read and write of the fields on the main thread.
                mainHandler.post(() -> {
                    if (socket == webSocket) {
                        connected = true;
                        BusProvider.getDefault().post(new WebSocketOpenEvent());
                    }
                });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(() -> {
                    if (socket == webSocket) {
                        dispatch(JSON.parseObject(text));
                    }
                });
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answers the server's close frame with the same code to finish the close
                // handshake, after which onClosed follows.
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                mainHandler.post(() -> onDisconnected(socket));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                mainHandler.post(() -> onDisconnected(socket));
            }
        });
    }

    private void onDisconnected(WebSocket socket) {
        // A disconnect from a socket that has already been replaced or stopped changes nothing.
        if (socket == webSocket) {
            connected = false;
            webSocket = null;
            if (started) {
                mainHandler.postDelayed(reconnect, RECONNECT_DELAY);
            }
        }
    }

    private void dispatch(JSONObject message) {
        String data = message.getString("data");
        // The type field picks the route; a type not listed falls through the switch and the
        // message is dropped.
        switch (message.getString("type")) {
            case "auctionUpdate":
                List<Auction> auctions = JSON.parseArray(data, Auction.class);
                AuctionUpdateReceiver.Instance.onReceive(auctions);
                // After the receiver has the whole batch, each auction now in Auctioning status
                // also raises a PreViewToAuctioningEvent with its pid cast to int, so the preview
                // lists learn that it has started.
                for (Auction auction : auctions) {
                    if (auction.getStatus() == AuctionStatus.Auctioning) {
                        BusProvider.getDefault().post(new UpdateListEvent.PreViewToAuctioningEvent((int) auction.getPid()));
                    }
                }
                break;
            case "auctionFinished":
                ClearFinishedAuctionReceiver.Instance.onReceive(JSON.parseArray(data, Auction.class));
                break;
            case "userRebate":
                BusProvider.getDefault().post(JSON.parseObject(data, UserRebateChangeEvent.class));
                break;
            case "auctionBalance":
                BusProvider.getDefault().post(JSON.parseObject(data, UserAuctionBalanceEvent.class));
                break;
            case "bidResult":
                BusProvider.getDefault().post(JSON.parseObject(data, RebateBidResult.class));
                break;
        }
    }
}
