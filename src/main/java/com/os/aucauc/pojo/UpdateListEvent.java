package com.os.aucauc.pojo;

import java.util.List;

/**
 * Bus events that make the auction lists and reminders refresh.
 */
public class UpdateListEvent {

    /**
     * 首页列表加载完成
     */
    public static class HomeLoadFinishEvent {
    }

    /**
     * 提醒或出价弹层关闭
     */
    public static class RemindCloseEvent {
    }

    /**
     * 我的提醒有变化
     */
    public static class RemindRefreshingEvent {
    }

    /**
     * 列表有新拍品. The home list ignores permission 1, the rebate and preview lists ignore 2.
     */
    public static class AddAuctionEvent {
        private final int permission;

        public AddAuctionEvent(int permission) {
            this.permission = permission;
        }

        public int getPermission() {
            return permission;
        }
    }

    /**
     * 预展列表数据已刷新
     */
    public static class RefreshPreViewListEvent {
        private final List<Auction> list;

        public RefreshPreViewListEvent(List<Auction> list) {
            this.list = list;
        }

        public List<Auction> getList() {
            return list;
        }
    }

    /**
     * 日期变化
     */
    public static class updateDateEvent {
    }

    /**
     * 预展列表需要刷新
     */
    public static class PreViewRefreshingEvent {
    }

    /**
     * 预展拍品 pid 开拍
     */
    public static class PreViewToAuctioningEvent {
        private final int pid;

        public PreViewToAuctioningEvent(int pid) {
            this.pid = pid;
        }

        public int getPid() {
            return pid;
        }
    }
}
