// Stand-in auction server (replaces the app's backend): one method per action the app sends,
// registered by name in register(). Parameters and answers follow the app's bo/ classes.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.AuctionServer.Action;
import server.AuctionServer.Call;
import server.AuctionServer.Code;
import server.AuctionServer.Fail;
import server.Store.Auction;
import server.Store.Coupon;
import server.Store.User;

final class Actions {
    /** PayChannel.payType as sent in "t" and "payType". */
    static final int ALIPAY = 1, UNIONPAY = 2, WEIXIN = 3, BALANCE = 4, COUPON = 5;
    /** smscode's smsCodeType: 1 registers a new mobile (or binds it), 2 resets a password. */
    static final int SMS_REGISTER = 1, SMS_RESET = 2;

    private final Store store;
    private final Pusher pusher;
    private final AuctionServer server;

    Actions(Store store, Pusher pusher, AuctionServer server) {
        this.store = store;
        this.pusher = pusher;
        this.server = server;
    }

    void register(Map<String, Action> m) {
        m.put("login", this::login);
        m.put("regist", this::regist);
        m.put("smscode", this::smscode);
        m.put("resetpwd", this::resetpwd);
        m.put("paypwd", this::paypwd);
        m.put("bindCellphone", this::bindCellphone);
        m.put("identify", this::identify);
        m.put("getWxOpenId", this::getWxOpenId);
        m.put("openDate", this::openDate);
        m.put("reportOpenTime", this::reportOpenTime);
        m.put("getServerTime", c -> new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(c.now)));
        m.put("sysconfig/Android_minValidVersion", c -> store.config.getString("Android_minValidVersion"));
        m.put("sysconfig/rebateFormula", c -> store.config.getString("rebateFormula"));
        m.put("getAutoUpgrade", c -> store.config.getJSONObject("autoUpgrade"));
        m.put("getPopup", this::getPopup);
        m.put("banklist", c -> store.config.getJSONArray("banks"));
        m.put("indexpic", this::indexpic);
        m.put("indexStatistics", this::indexStatistics);
        m.put("getNoticeList", c -> new ArrayList<>(store.notices));
        m.put("auclist", this::auclist);
        m.put("aucdetail", this::aucdetail);
        m.put("myaccount", this::myaccount);
        m.put("myconcerns", this::myconcerns);
        m.put("concernit", this::concernit);
        m.put("mycoupon", this::mycoupon);
        m.put("retbid", this::retbid);
        m.put("guessprice", this::guessprice);
        m.put("guessDeposit", this::guessDeposit);
        m.put("insertDepositRecord", this::insertDepositRecord);
        m.put("recharge", this::recharge);
    }

    // ---------------------------------------------------------------- account

    private static JSONObject info(User u, String token) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.put("token", token);
        o.put("mobile", u.mobile);
        o.put("nikcy", u.nikcy);
        o.put("paypwd", u.payPwd.isEmpty() ? "" : "******"); // only whether one is set
        o.put("bindCellphone", !u.mobile.isEmpty());
        o.put("identified", !u.realname.isEmpty() && !u.idcardno.isEmpty());
        o.put("realname", u.realname);
        o.put("idcardno", u.idcardno);
        return o;
    }

    private User existing(String mobile) {
        User u = store.userByMobile(mobile);
        if (u == null) throw new Fail(Code.UserNotExist);
        return u;
    }

    private void checkCode(Call c, String mobile, int type) {
        if (!store.useSmsCode(mobile, type, c.str("validcode"))) throw new Fail(Code.VerifyCodeError);
    }

    private static String mobile(Call c, String key) {
        String m = c.need(key);
        if (!m.matches("1\\d{10}")) throw new Fail(Code.ParamError);
        return m;
    }

    private Object login(Call c) {
        User u = existing(c.need("mobile"));
        if (!u.pwd.equals(c.str("pwd"))) throw new Fail(Code.PasswordError);
        return info(u, store.newSession(u));
    }

    private Object regist(Call c) {
        String mobile = mobile(c, "mobile"), pwd = c.need("pwd");
        if (store.userByMobile(mobile) != null) throw new Fail(Code.UserExist);
        checkCode(c, mobile, SMS_REGISTER);
        User u = store.newUser(mobile, pwd, "用户" + mobile.substring(7));
        return info(u, store.newSession(u));
    }

    private Object smscode(Call c) {
        String mobile = mobile(c, "mobile");
        int type = (int) c.num("smsCodeType");
        boolean known = store.userByMobile(mobile) != null;
        if (type != SMS_REGISTER && type != SMS_RESET) throw new Fail(Code.ParamError);
        if (type == SMS_REGISTER && known) throw new Fail(Code.UserExist);
        if (type == SMS_RESET && !known) throw new Fail(Code.UserNotExist);
        System.out.println("[server] SMS code for " + mobile + " (type " + type + "): " + store.issueSmsCode(mobile, type));
        return null;
    }

    private Object resetpwd(Call c) {
        User u = existing(c.need("mobile"));
        checkCode(c, u.mobile, SMS_RESET);
        u.pwd = c.need("newPwd");
        return info(u, store.newSession(u));
    }

    private Object paypwd(Call c) {
        User u = existing(c.need("mobile"));
        String payPwd = c.need("paypwd");
        checkCode(c, u.mobile, SMS_RESET);
        u.payPwd = payPwd;
        return null;
    }

    private Object bindCellphone(Call c) {
        User u = c.user();
        String mobile = mobile(c, "cellphone");
        User other = store.userByMobile(mobile);
        if (other != null && other != u) throw new Fail(Code.UserExist);
        checkCode(c, mobile, SMS_REGISTER);
        u.mobile = mobile;
        return info(u, c.str("token"));
    }

    private Object identify(Call c) {
        User u = c.user();
        String name = c.need("realname"), card = c.need("cardno");
        if (card.length() != 15 && card.length() != 18) throw new Fail(Code.ParamError);
        u.realname = name;
        u.idcardno = card;
        return null;
    }

    /** The WeChat sign-in code stands for the WeChat account; a new one gets a new user without a mobile. */
    private Object getWxOpenId(Call c) {
        String code = c.need("code");
        User u = null;
        for (User x : store.users.values()) if (code.equals(x.wxCode)) u = x;
        if (u == null) {
            u = store.newUser("", "", "微信用户" + Integer.toHexString(code.hashCode() & 0xffff));
            u.wxCode = code;
        }
        return info(u, store.newSession(u));
    }

    private Object openDate(Call c) {
        User u = store.users.get(c.num("uid"));
        if (u != null) u.lastOpen = c.now;
        return null;
    }

    private Object reportOpenTime(Call c) {
        User u = existing(c.need("cellphone"));
        JSONObject open = new JSONObject(true);
        open.put("uid", u.uid);
        open.put("pushId", c.num("pushId"));
        open.put("time", c.now);
        store.pushOpens.add(open);
        return null;
    }

    private Object myaccount(Call c) {
        User u = c.user();
        JSONObject o = new JSONObject(true);
        o.put("account", u.balance.add(u.freeze));
        o.put("availablebalance", u.balance);
        o.put("freezebalance", u.freeze);
        o.put("heaprebate", u.heaprebate);
        return o;
    }

    private Object mycoupon(Call c) {
        User u = c.user();
        boolean filter = c.params.containsKey("money");
        BigDecimal money = filter ? c.money("money") : BigDecimal.ZERO;
        int type = filter ? (int) c.num("type") : 0;
        List<Object> list = new ArrayList<>();
        for (Coupon k : store.coupons.values()) {
            if (k.uid != u.uid) continue;
            if (filter && ((k.auctionType != 0 && k.auctionType != type) || k.amount.compareTo(money) < 0)) continue;
            list.add(store.toJson(k, c.now));
        }
        return list;
    }

    // ---------------------------------------------------------------- home and lists

    private Object getPopup(Call c) {
        JSONObject p = store.config.getJSONObject("popup"), o = new JSONObject(true);
        o.put("imgUrl", server.baseUrl() + "/img/" + p.getString("img"));
        o.put("type", p.getString("type"));
        o.put("path", p.getString("path"));
        o.put("currentFlags", p.getString("currentFlags"));
        return o;
    }

    private Object indexpic(Call c) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"bannerList", "fixedEntryList"}) {
            JSONArray list = new JSONArray();
            for (Object b : store.banners.getJSONArray(key)) {
                JSONObject banner = (JSONObject) ((JSONObject) b).clone();
                if (banner.getString("url").startsWith("/")) banner.put("url", server.baseUrl() + banner.getString("url"));
                Auction a = store.auctions.get(banner.getLongValue("auctionId"));
                if (a != null) banner.put("auction", store.view(a, c.now));
                list.add(banner);
            }
            o.put(key, list);
        }
        return o;
    }

    private Object indexStatistics(Call c) {
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (Auction a : store.auctions.values()) {
            sum = sum.add(a.rebatePool);
            if (a.type == Store.REBATE) count += a.bidCnt;
        }
        User u = c.userOrNull();
        JSONObject o = new JSONObject(true);
        o.put("sumRebate", sum);
        o.put("rebateCount", count);
        o.put("avgRebate", count == 0 ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(count), 2, java.math.RoundingMode.HALF_UP));
        o.put("totalRet", u == null ? BigDecimal.valueOf(-1) : store.totalRebate(u));
        return o;
    }

    /** t: index (all not finished), rebate (rebate auctions being auctioned), guess, preview; or 1..4. */
    private Object auclist(Call c) {
        List<Auction> list = new ArrayList<>();
        String t = c.need("t").toLowerCase();
        for (Auction a : store.auctions.values()) {
            boolean in;
            switch (t) {
                case "index": case "1": in = a.status <= Store.AUCTIONING; break;
                case "rebate": case "2": in = a.type == Store.REBATE && a.status == Store.AUCTIONING; break;
                case "guess": case "3": in = a.type == Store.GUESS; break;
                case "preview": case "4": in = a.status == Store.PREVIEW; break;
                default: throw new Fail(Code.ParamError);
            }
            if (in) list.add(store.view(a, c.now));
        }
        return list;
    }

    private Auction auction(Call c, String key) {
        Auction a = store.auctions.get(c.num(key));
        if (a == null) throw new Fail(Code.ParamError);
        return a;
    }

    /** The auction, the user's part in it, other auctions of its type and the server time. */
    private Object aucdetail(Call c) {
        Auction a = auction(c, "pid");
        User u = c.userOrNull();
        long uid = u == null ? -1 : u.uid;
        JSONObject detail = new JSONObject(true);
        detail.put("pid", a.pid);
        detail.put("aucType", a.type);
        detail.put("properties", a.properties);
        detail.put("images", a.imgs);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : a.records) if (r.getLongValue("uid") == uid) mine.add(r);
        detail.put("userRecords", mine);
        detail.put("userDeposit", a.depositPaid.contains(uid));
        detail.put("auctionBalance", a.held.getOrDefault(uid, BigDecimal.ZERO));
        detail.put("userRebate", a.rebate.getOrDefault(uid, BigDecimal.ZERO));
        detail.put("personalTotalRebate", u == null ? BigDecimal.ZERO : store.totalRebate(u));
        List<Auction> recommends = new ArrayList<>();
        for (Auction other : store.auctions.values()) {
            if (other != a && other.type == a.type && other.status <= Store.AUCTIONING) recommends.add(store.view(other, c.now));
        }
        JSONObject o = new JSONObject(true);
        o.put("auction", store.view(a, c.now));
        o.put("detail", detail);
        o.put("recommends", recommends);
        o.put("sysTime", c.now);
        return o;
    }

    // ---------------------------------------------------------------- reminders

    private Object myconcerns(Call c) {
        User u = c.user();
        List<JSONObject> list = new ArrayList<>();
        for (Store.Remind r : store.reminds) {
            if (r.uid != u.uid) continue;
            JSONObject o = new JSONObject(true);
            o.put("aid", r.aid);
            o.put("reminderType", r.reminderType);
            o.put("initiative", r.initiative);
            o.put("auction", store.view(store.auctions.get(r.aid), c.now));
            list.add(o);
        }
        return list;
    }

    /** isAdd 1 adds the user's reminder for auction aid (RepeatRemindCode if there is one), 0 removes it. */
    private Object concernit(Call c) {
        User u = c.user();
        Auction a = auction(c, "aid");
        Store.Remind found = null;
        for (Store.Remind r : store.reminds) if (r.uid == u.uid && r.aid == a.pid) found = r;
        if (c.num("isAdd") == 1) {
            if (found != null) throw new Fail(Code.RepeatRemindCode);
            if (a.status >= Store.DEAL) throw new Fail(Code.AuctionFinished);
            Store.Remind r = new Store.Remind();
            r.uid = u.uid;
            r.aid = a.pid;
            r.reminderType = (int) c.num("reminderType");
            r.initiative = (int) c.num("initiative");
            store.reminds.add(r);
            a.userCnt++;
        } else {
            if (found == null) throw new Fail(Code.Fail);
            store.reminds.remove(found);
            a.userCnt = Math.max(0, a.userCnt - 1);
        }
        pusher.toAll("auctionUpdate", Collections.singletonList(store.view(a, c.now)));
        return null;
    }

    // ---------------------------------------------------------------- bids, guesses and payments

    /**
     * Takes amount from the balance (info = pay password) or with a coupon (info = coupon id)
     * into the user's frozen money. Returns the coupon used, or null.
     */
    private Coupon charge(Call c, User u, BigDecimal amount, int auctionType) {
        String info = c.str("info");
        switch ((int) c.num("payType")) {
            case BALANCE:
                if (u.payPwd.isEmpty() || !u.payPwd.equals(info)) throw new Fail(Code.PayPWDError);
                if (u.balance.compareTo(amount) < 0) throw new Fail(Code.BalanceNotEnough);
                u.balance = u.balance.subtract(amount);
                u.freeze = u.freeze.add(amount);
                return null;
            case COUPON:
                Coupon k = info.matches("\\d+") ? store.coupons.get(Long.parseLong(info)) : null;
                if (k == null || k.uid != u.uid || !store.couponValid(k, c.now) || k.amount.compareTo(amount) < 0
                        || (k.auctionType != 0 && k.auctionType != auctionType)) throw new Fail(Code.ParamError);
                k.useType = 1;
                u.freeze = u.freeze.add(amount);
                return k;
            default:
                throw new Fail(Code.ParamError);
        }
    }

    private static JSONObject event(Auction a, String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("aid", a.pid);
        o.put("type", a.type);
        o.put(key, value);
        return o;
    }

    private Auction open(Call c, String key, int type) {
        Auction a = auction(c, key);
        if (a.type != type) throw new Fail(Code.ParamError);
        if (a.status >= Store.DEAL) throw new Fail(Code.AuctionFinished);
        return a;
    }

    /**
     * A rebate bid: the deposit is paid first; a bid below the next minimum price (someone bid
     * meanwhile) fails, and its deposit goes back. The outcome is pushed as bidResult.
     */
    private Object retbid(Call c) {
        User u = c.user();
        Auction a = open(c, "pid", Store.REBATE);
        if (a.status != Store.AUCTIONING) throw new Fail(Code.Fail);
        BigDecimal deposit = c.money("deposit"), price = c.money("money");
        if (deposit.compareTo(a.rebateDeposit) != 0) throw new Fail(Code.ParamError);
        Coupon coupon = charge(c, u, deposit, Store.REBATE);
        boolean ok = price.compareTo(a.nextMinRebateBidPrice) >= 0;
        if (ok) {
            for (long uid : store.bid(a, u, price, deposit, c.now)) {
                pusher.toUser(uid, "userRebate", event(a, "userRebate", a.rebate.get(uid)));
            }
            pusher.toAll("auctionUpdate", Collections.singletonList(store.view(a, c.now)));
            pusher.toUser(u.uid, "auctionBalance", event(a, "balance", a.held.get(u.uid)));
        } else {
            u.freeze = u.freeze.subtract(deposit);
            if (coupon != null) coupon.useType = 0;
            else u.balance = u.balance.add(deposit);
        }
        pusher.toUser(u.uid, "bidResult", event(a, "result", ok));
        return true;
    }

    private Object guessprice(Call c) {
        User u = c.user();
        Auction a = open(c, "pid", Store.GUESS);
        if (a.status != Store.PREVIEW) throw new Fail(Code.Fail);
        long price = c.num("money");
        if (price < a.startGuessPriceRange || price > a.endGuessPriceRange) throw new Fail(Code.ParamError);
        JSONObject record = store.guess(a, u, price, c.now);
        pusher.toAll("auctionUpdate", Collections.singletonList(store.view(a, c.now)));
        return record;
    }

    /** The guess auction's deposit, once per user, from the balance or a coupon. */
    private Object guessDeposit(Call c) {
        User u = c.user();
        Auction a = open(c, "aucId", Store.GUESS);
        BigDecimal money = c.money("money");
        if (money.compareTo(a.guessDeposit) != 0) throw new Fail(Code.ParamError);
        if (!a.depositPaid.contains(u.uid)) {
            charge(c, u, money, Store.GUESS);
            a.depositPaid.add(u.uid);
            a.held.merge(u.uid, money, BigDecimal::add);
            pusher.toUser(u.uid, "auctionBalance", event(a, "balance", a.held.get(u.uid)));
            pusher.toUser(u.uid, "bidResult", event(a, "result", true));
        }
        return true;
    }

    /** An order for a payment through AliPay, UnionPay or WeChat; it stays unpaid here. */
    private Object insertDepositRecord(Call c) {
        User u = c.user();
        Auction a = auction(c, "aucId");
        if (a.status >= Store.DEAL) throw new Fail(Code.AuctionFinished);
        BigDecimal deposit = c.money("deposit");
        if (deposit.signum() < 0) throw new Fail(Code.ParamError);
        return order(c, u, a, deposit, a.title);
    }

    private Object recharge(Call c) {
        User u = c.user();
        BigDecimal money = c.money("money");
        if (money.signum() <= 0) throw new Fail(Code.ParamError);
        return order(c, u, null, money, "余额充值");
    }

    private Object order(Call c, User u, Auction a, BigDecimal amount, String subject) {
        int channel = (int) c.num("t");
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(c.now)) + store.newId();
        JSONObject order = new JSONObject(true);
        order.put("orderNo", no);
        order.put("uid", u.uid);
        order.put("aid", a == null ? -1 : a.pid);
        order.put("amount", amount);
        order.put("price", c.str("price"));
        order.put("channel", channel);
        order.put("paid", false);
        switch (channel) {
            case ALIPAY:
                store.orders.add(order);
                return "partner=\"standin\"&out_trade_no=\"" + no + "\"&subject=\"" + subject + "\"&total_fee=\"" + amount.toPlainString() + "\"";
            case UNIONPAY:
                store.orders.add(order);
                return no;
            case WEIXIN:
                store.orders.add(order);
                JSONObject req = new JSONObject(true);
                req.put("appId", "wx-standin");
                req.put("partnerId", "standin");
                req.put("prepayId", no);
                req.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                req.put("timeStamp", String.valueOf(c.now / 1000));
                req.put("packageValue", "Sign=WXPay");
                req.put("sign", Integer.toHexString((no + req.getString("nonceStr")).hashCode()));
                return req.toJSONString();
            default:
                throw new Fail(Code.ParamError);
        }
    }
}
