// Stand-in auction server (replaces the app's backend): one method per action the app sends,
// registered by name in register(). Parameters and answers follow the app's bo/ classes, screens and pojos.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import server.AuctionServer.Action;
import server.AuctionServer.Call;
import server.AuctionServer.Code;
import server.AuctionServer.Fail;
import server.Store.Auction;
import server.Store.User;

/**
 * Each handler takes a Call, which carries the params, the caller and the time c.now. It either
 * returns the answer object or throws Fail with a Code. register() puts them into the server's
 * action map by name. All of them read and change the same Store: users, auctions, reminds,
 * payments and config.
 */
final class Actions {
    /** PayChannel.payType as sent in "t" and "payType". */
    static final int BALANCE = 0, COUPON = 1, ALIPAY = 2, WEIXIN = 3, UNIONPAY = 4;
    /** smscode's smsCodeType: 1 registers a new mobile (or binds it), 2 resets a password. */
    static final int SMS_REGISTER = 1, SMS_RESET = 2;

    /**
     * All state the handlers read and change lives here. The server is only used for baseUrl()
     * when popup images and relative banner links are made absolute.
     */
    private final Store store;
    private final AuctionServer server;

    Actions(Store store, AuctionServer server) {
        this.store = store;
        this.server = server;
    }

    /**
     * Keys are the action names the app sends. Each sysconfig key becomes its own action
     * "sysconfig/<key>". The set of those actions is fixed here from the config at registration
     * time, but each call reads its value from that same config object.
     */
    void register(Map<String, Action> m) {
        m.put("login", this::login);
        m.put("regist", this::regist);
        m.put("smscode", this::smscode);
        m.put("resetpwd", this::resetpwd);
        m.put("paypwd", this::paypwd);
        m.put("bindCellphone", this::bindCellphone);
        // Stores the required nikcy param as given, with no length or content check, and answers
        // null.
        m.put("modifyNikcy", c -> {
            c.user().nikcy = c.need("nikcy");
            return null;
        });
        m.put("identify", this::identify);
        m.put("getWxOpenId", this::getWxOpenId);
        m.put("openDate", this::openDate);
        m.put("reportOpenTime", this::reportOpenTime);
        // Formats as 14 digits, year through second, in the JVM's default time zone.
        m.put("getServerTime", c -> new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(c.now)));
        JSONObject sysconfig = store.config.getJSONObject("sysconfig");
        for (String key : sysconfig.keySet()) {
            m.put("sysconfig/" + key, c -> sysconfig.get(key));
        }
        m.put("getAutoUpgrade", c -> store.config.getJSONObject("autoUpgrade"));
        // Only the two reminder texts are sent, in this order; any other notify keys stay on the
        // server.
        m.put("getNotifyConfig", c -> pick(store.config.getJSONObject("notify"), "startReminderContent", "endReminderContent"));
        m.put("getPopup", this::getPopup);
        m.put("banklist", c -> store.config.getJSONArray("banks").toJSONString()); // obj: the JSON text of the names
        m.put("indexpic", this::indexpic);
        m.put("indexStatistics", this::indexStatistics);
        // The answer is a copy, so later notice changes do not alter an answer already built.
        m.put("getNoticeList", c -> new ArrayList<>(store.notices));
        m.put("auclist", this::auclist);
        m.put("aucdetail", this::aucdetail);
        m.put("bidrecord", c -> records(c, Store.REBATE));
        m.put("guessrecord", c -> records(c, Store.GUESS));
        m.put("myaccount", this::myaccount);
        // Flows are appended oldest first, so newestFirst reverses them. myrewards keeps only
        // flows whose useType is Store.USE_REBATE.
        m.put("myaccountrecords", c -> newestFirst(c.user().flows, f -> true));
        m.put("myrewards", c -> newestFirst(c.user().flows, f -> f.getIntValue("useType") == Store.USE_REBATE));
        m.put("mycashes", c -> newestFirst(c.user().cashes, f -> true));
        m.put("mybank", c -> c.user().bank);
        m.put("bindbank", this::bindbank);
        m.put("withdraw", this::withdraw);
        m.put("myconcerns", this::myconcerns);
        m.put("concernit", this::concernit);
        m.put("myauctions", this::myauctions);
        m.put("mycoupon", this::mycoupon);
        m.put("myorders", c -> {
            List<JSONObject> list = newestFirst(c.user().orders, o -> true);
            for (JSONObject o : list) store.view(o, c.now);
            return list;
        });
        m.put("orderdetail", c -> store.view(order(c), c.now));
        m.put("payorder", this::payorder);
        // Opens an outside payment, with the channel given in "t", for what is left on an unpaid
        // order. It uses the same remainder rule as payorder, and the order's status is not
        // changed here.
        m.put("insertOrderRecord", c -> {
            JSONObject o = unpaid(order(c));
            Auction a = (Auction) o.get("auction");
            return payment(c, c.user(), a, remainder(o), a.title);
        });
        m.put("myaddress", c -> c.user().addresses);
        m.put("saveaddress", this::saveaddress);
        m.put("retbid", this::retbid);
        m.put("guessprice", this::guessprice);
        m.put("guessDeposit", this::guessDeposit);
        m.put("insertDepositRecord", this::insertDepositRecord);
        m.put("recharge", this::recharge);
    }

    /**
     * Builds an insertion-ordered JSONObject (the true argument) with only the given keys, in the
     * given order. A key missing from the source is put with a null value.
     */
    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String key : keys) o.put(key, from.get(key));
        return o;
    }

    /**
     * Inserting each match at index 0 reverses the order, so a list appended in time order comes
     * out newest first. For example, [a, b, c] with all matching gives [c, b, a]. The input list
     * is not modified.
     */
    private static List<JSONObject> newestFirst(List<JSONObject> list, Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (filter.test(o)) out.add(0, o);
        return out;
    }

    // ---------------------------------------------------------------- account

    private static JSONObject info(User u, String token) {
        // This is the account answer after login, registration, password reset, mobile binding and
        // WeChat sign-in. The pay password is never included: only "******" when one is set.
        // identified needs both the real name and the card number.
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

    /**
     * A missing user fails with UserNotExist instead of returning null, so callers can use the
     * result directly.
     */
    private User existing(String mobile) {
        User u = store.userByMobile(mobile);
        if (u == null) throw new Fail(Code.UserNotExist);
        return u;
    }

    /**
     * The code from validcode is checked by store.useSmsCode against the mobile and the code type.
     * A rejected code fails with VerifyCodeError.
     */
    private void checkCode(Call c, String mobile, int type) {
        if (!store.useSmsCode(mobile, type, c.str("validcode"))) throw new Fail(Code.VerifyCodeError);
    }

    /**
     * Accepts only "1" followed by ten digits, 11 in all. Spaces, a leading +86 or any other form
     * fail with ParamError.
     */
    private static String mobile(Call c, String key) {
        String m = c.need(key);
        if (!m.matches("1\\d{10}")) throw new Fail(Code.ParamError);
        return m;
    }

    /**
     * An empty stored pay password fails every check. A user must set one through paypwd before
     * paying from the balance or withdrawing.
     */
    private static void checkPayPwd(User u, String pwd) {
        if (u.payPwd.isEmpty() || !u.payPwd.equals(pwd)) throw new Fail(Code.PayPWDError);
    }

    /**
     * A user with an empty stored password, like one created through WeChat sign-in, can never log
     * in this way. Each successful login opens a new session token.
     */
    private Object login(Call c) {
        User u = existing(c.need("mobile"));
        if (u.pwd.isEmpty() || !u.pwd.equals(c.str("pwd"))) throw new Fail(Code.PasswordError);
        return info(u, store.newSession(u));
    }

    /**
     * A taken mobile fails with UserExist before the SMS code is checked. The default nickname
     * uses the last four digits: 13812345678 gives 用户5678.
     */
    private Object regist(Call c) {
        String mobile = mobile(c, "mobile"), pwd = c.need("pwd");
        if (store.userByMobile(mobile) != null) throw new Fail(Code.UserExist);
        checkCode(c, mobile, SMS_REGISTER);
        User u = store.newUser(mobile, pwd, "用户" + mobile.substring(7));
        return info(u, store.newSession(u));
    }

    /**
     * Registration codes go only to unknown mobiles and reset codes only to known ones. The issued
     * code is printed to standard output, not sent by SMS, and the answer is null.
     */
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

    /**
     * Needs a reset-type code for that mobile. On success it also opens a new session, so the
     * answer logs the app in.
     */
    private Object resetpwd(Call c) {
        User u = existing(c.need("mobile"));
        String pwd = c.need("newPwd");
        checkCode(c, u.mobile, SMS_RESET);
        u.pwd = pwd;
        return info(u, store.newSession(u));
    }

    /**
     * Setting the pay password uses the reset code type, so the app must first request smscode
     * with smsCodeType 2 for this mobile.
     */
    private Object paypwd(Call c) {
        User u = existing(c.need("mobile"));
        String payPwd = c.need("paypwd");
        checkCode(c, u.mobile, SMS_RESET);
        u.payPwd = payPwd;
        return null;
    }

    /**
     * Re-binding the caller's own mobile passes; another user's mobile fails with UserExist. The
     * answer reuses the caller's token rather than opening a new session.
     */
    private Object bindCellphone(Call c) {
        User u = c.user();
        String mobile = mobile(c, "cellphone");
        User other = store.userByMobile(mobile);
        if (other != null && other != u) throw new Fail(Code.UserExist);
        checkCode(c, mobile, SMS_REGISTER);
        u.mobile = mobile;
        return info(u, c.str("token"));
    }

    /**
     * Only the card number's length is checked (15 or 18). Once both fields are set, info reports
     * identified, and bindbank requires this name as the card holder.
     */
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
        // Scans every user, so if several share the code, the last one seen wins. A new user gets
        // an empty mobile and password. The name comes from the low 16 bits of the code's hash in
        // hex: hash 0x12345 gives 微信用户2345.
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
        // Needs no session and takes the uid param directly. An unknown uid is ignored rather than
        // failing.
        User u = store.users.get(c.num("uid"));
        if (u != null) u.lastOpen = c.now;
        return null;
    }

    private Object reportOpenTime(Call c) {
        // Finds the user by mobile, not by session, and appends an open record with the pushId and
        // the server time.
        User u = existing(c.need("cellphone"));
        JSONObject open = new JSONObject(true);
        open.put("uid", u.uid);
        open.put("pushId", c.need("pushId"));
        open.put("time", c.now);
        store.pushOpens.add(open);
        return null;
    }

    // ---------------------------------------------------------------- wallet

    private Object myaccount(Call c) {
        // account is available plus frozen: 100 available and 20 frozen give 120.
        User u = c.user();
        JSONObject o = new JSONObject(true);
        o.put("account", u.balance.add(u.freeze));
        o.put("availablebalance", u.balance);
        o.put("freezebalance", u.freeze);
        o.put("heaprebate", u.heaprebate);
        return o;
    }

    /** Binds the card (replacing any other); the holder must be the user's real name. */
    private Object bindbank(Call c) {
        User u = c.user();
        // Spaces are removed before the 12 to 19 digit check, so "6222 0000 0000 0000" passes as
        // 16 digits. The new card gets a fresh id, and withdraw later requires that id as bankId.
        String name = c.need("bankName"), number = c.need("bankNumber").replace(" ", ""), holder = c.need("cardHolderName");
        if (!number.matches("\\d{12,19}") || !holder.equals(u.realname)) throw new Fail(Code.ParamError);
        JSONObject bank = new JSONObject(true);
        bank.put("id", store.newId());
        bank.put("bankName", name);
        bank.put("bankNumber", number);
        bank.put("cardHolderName", holder);
        u.bank = bank;
        return bank;
    }

    /**
     * A withdrawal of whole yuan to the bound card: the fee (rate in 1/10000, at least
     * minWithdrawFee) comes out of the amount; the application then waits for processing.
     */
    private Object withdraw(Call c) {
        // Checks run in this order: pay password, fee rate, card and minimum amount, balance. The
        // factorage the app sends must equal the configured rate for the chosen mode: quick == 1
        // selects withdrawQuickFactorage.
        User u = c.user();
        checkPayPwd(u, c.str("paypwd"));
        JSONObject sys = store.config.getJSONObject("sysconfig");
        long rate = sys.getLongValue(c.num("quick") == 1 ? "withdrawQuickFactorage" : "withdrawFactorage");
        if (c.num("factorage") != rate) throw new Fail(Code.WithdrawalFactorageMismatch);
        BigDecimal amount = BigDecimal.valueOf(c.num("amount"));
        if (u.bank == null || u.bank.getLongValue("id") != c.num("bankId")
                || amount.compareTo(sys.getBigDecimal("minimumWithdrawalAmount")) < 0) throw new Fail(Code.ParamError);
        if (u.balance.compareTo(amount) < 0) throw new Fail(Code.BalanceNotEnough);
        // The rate is per 10000 with two decimals: 1000 at rate 30 gives 3.00, raised to
        // minWithdrawFee if that is larger.
        BigDecimal fee = amount.multiply(BigDecimal.valueOf(rate)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)
                .max(sys.getBigDecimal("minWithdrawFee"));
        // The whole amount leaves the balance; the fee appears only in the flow text. A cash
        // record with status 0 is appended for later processing.
        u.balance = u.balance.subtract(amount);
        store.flow(u, Store.USE_WITHDRAW, amount, null, "提现至" + u.bank.getString("bankName") + "，手续费" + fee.toPlainString() + "元", c.now);
        JSONObject cash = new JSONObject(true);
        cash.put("amount", amount);
        cash.put("bankName", u.bank.getString("bankName"));
        cash.put("bankNumber", u.bank.getString("bankNumber"));
        cash.put("createdDate", c.now);
        cash.put("status", 0); // Applying
        cash.put("failInfo", "");
        u.cashes.add(cash);
        return null;
    }

    /** All the user's coupons, or (with money and type) those that can pay that deposit for that auction type. */
    private Object mycoupon(Call c) {
        User u = c.user();
        // Filtering is on only when "money" is present, and then "type" is required too. Without
        // money, every coupon is returned as stored.
        boolean filter = c.params.containsKey("money");
        BigDecimal money = filter ? c.money("money") : BigDecimal.ZERO;
        int type = filter ? (int) c.num("type") : 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : u.coupons) {
            if (!filter || Store.couponFits(k, type, money, c.now)) list.add(k);
        }
        return list;
    }

    /** The user's order of the id in "id" or "oid". */
    private JSONObject order(Call c) {
        User u = c.user();
        // "oid" is used when present, otherwise "id". Only the caller's own orders are searched,
        // and any other id fails with ParamError.
        long id = c.num(c.params.containsKey("oid") ? "oid" : "id");
        for (JSONObject o : u.orders) if (o.getLongValue("id") == id) return o;
        throw new Fail(Code.ParamError);
    }

    private static JSONObject unpaid(JSONObject order) {
        // Any status other than 0 fails with the generic Fail code.
        if (order.getIntValue("status") != 0) throw new Fail(Code.Fail);
        return order;
    }

    /** What is left to pay: the price, less the deposit when it counts towards the price (ReliefPayment). */
    private static BigDecimal remainder(JSONObject order) {
        // depositType 0 means the deposit counts toward the price: price 500 with deposit 50
        // leaves 450. Any other depositType leaves the full 500.
        BigDecimal price = order.getBigDecimal("price");
        return order.getIntValue("depositType") == 0 ? price.subtract(order.getBigDecimal("deposit")) : price;
    }

    /** Pays the rest of an unpaid order from the balance; the deposit held for it is used up. */
    private Object payorder(Call c) {
        User u = c.user();
        JSONObject o = unpaid(order(c));
        // Only balance payment is accepted here, and info carries the pay password.
        if (c.num("payType") != BALANCE) throw new Fail(Code.ParamError);
        checkPayPwd(u, c.str("info"));
        BigDecimal rest = remainder(o);
        if (u.balance.compareTo(rest) < 0) throw new Fail(Code.BalanceNotEnough);
        u.balance = u.balance.subtract(rest);
        // The deposit frozen for this order is removed from orderFrozen and taken off freeze. The
        // remainder alone comes from the available balance.
        u.freeze = u.freeze.subtract(store.orderFrozen.remove(o.getLong("id")));
        Auction a = (Auction) o.get("auction");
        store.flow(u, Store.USE_PAYMENT, rest, a, a.title + " 尾款", c.now);
        // Status 1 and a payTime mean the order is paid, so a second payorder fails in unpaid().
        o.put("status", 1); // AlreadyPayment
        o.put("payTime", Store.date(c.now));
        return true;
    }

    /** Saves a delivery address as the one in use (first of the list). */
    private Object saveaddress(Call c) {
        User u = c.user();
        JSONObject address = new JSONObject(true);
        // All four fields are required before the phone format is checked, so a missing field
        // fails first.
        for (String key : new String[]{"name", "phone", "region", "address"}) address.put(key, c.need(key));
        mobile(c, "phone");
        // Removing an equal address first moves a re-saved address to the front instead of adding
        // it twice; JSONObject equality compares the maps.
        u.addresses.remove(address);
        u.addresses.add(0, address);
        return null;
    }

    // ---------------------------------------------------------------- home and lists

    private Object getPopup(Call c) {
        JSONObject p = store.config.getJSONObject("popup"), o = new JSONObject(true);
        // The configured image name becomes a full URL under the server's /img/ path.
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
                // Each banner is cloned, so the stored banner keeps its relative url. A url
                // starting with "/" gets the base URL prepended. A known auctionId adds that
                // auction's current view.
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

    /** All rebates so far, the number of rebate bidders, the average rebate of an auction with bids, and the user's total. */
    private Object indexStatistics(Call c) {
        // Pools and retbid counts are summed over every auction, but the average divides only by
        // rebate auctions that have bids. Pools of 30 and 10 over two such auctions give 20.00.
        // With none, the average is 0.
        BigDecimal sum = BigDecimal.ZERO;
        int people = 0, auctions = 0;
        for (Auction a : store.auctions.values()) {
            sum = sum.add(a.rebatePool);
            people += a.retbidCnt;
            if (a.type == Store.REBATE && a.bidCnt > 0) auctions++;
        }
        User u = c.userOrNull();
        JSONObject o = new JSONObject(true);
        o.put("sumRebate", sum);
        o.put("rebateCount", people);
        o.put("avgRebate", auctions == 0 ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(auctions), 2, RoundingMode.HALF_UP));
        // A caller without a session gets -1 here instead of a total.
        o.put("totalRet", u == null ? BigDecimal.valueOf(-1) : store.totalRebate(u));
        return o;
    }

    /** t (AuctionRequestType): 1 index (all not finished), 2 rebate auctions being auctioned, 4 previews. */
    private Object auclist(Call c) {
        List<Auction> list = new ArrayList<>();
        int t = (int) c.num("t");
        // t 1 lists every auction with status up to AUCTIONING. t 4 lists only previews. t equal
        // to Store.REBATE lists rebate auctions in progress. Any other t fails.
        if (t != 1 && t != Store.REBATE && t != 4) throw new Fail(Code.ParamError);
        for (Auction a : store.auctions.values()) {
            if (t == 1 ? a.status <= Store.AUCTIONING : t == 4 ? a.status == Store.PREVIEW
                    : a.type == Store.REBATE && a.status == Store.AUCTIONING) list.add(store.view(a, c.now));
        }
        return list;
    }

    private Auction auction(Call c, String key) {
        // Looks the auction up by the numeric param named key; an unknown id fails with
        // ParamError.
        Auction a = store.auctions.get(c.num(key));
        if (a == null) throw new Fail(Code.ParamError);
        return a;
    }

    /** The auction, the user's part in it (AucDetail), other open auctions of its type and the server time. */
    private Object aucdetail(Call c) {
        Auction a = auction(c, "aid");
        User u = c.userOrNull();
        // Works without a session, using uid 0 for the user's records, held deposit and rebate.
        long uid = u == null ? 0 : u.uid;
        JSONObject detail = new JSONObject(true);
        detail.put("pid", a.pid);
        detail.put("aucType", a.type);
        detail.put("properties", a.properties);
        detail.put("images", a.imgs);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : a.records) if (r.getLongValue("uid") == uid) mine.add(pick(r, "price", "result"));
        detail.put("userRecords", mine);
        BigDecimal held = store.held(a, uid);
        // userDeposit is true only when a positive amount is held for this user on this auction.
        detail.put("userDeposit", held.signum() > 0);
        detail.put("auctionBalance", held);
        detail.put("userRebate", a.rebate.getOrDefault(uid, BigDecimal.ZERO));
        detail.put("personalTotalRebate", u == null ? BigDecimal.ZERO : store.totalRebate(u));
        List<Auction> recommends = new ArrayList<>();
        // Recommends are the other auctions of the same type whose status is up to AUCTIONING.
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

    /** The bids (rebate) or guesses (guess) of an auction, newest first. */
    private Object records(Call c, int type) {
        Auction a = auction(c, "aid");
        // A wrong type fails, so bidrecord only serves rebate auctions and guessrecord only guess
        // auctions.
        if (a.type != type) throw new Fail(Code.ParamError);
        return newestFirst(a.records, r -> true);
    }

    /** The rebate auctions the user has bid on, each with the user's order once it is dealt to the user. */
    private Object myauctions(Call c) {
        User u = c.user();
        List<JSONObject> list = new ArrayList<>();
        for (Auction a : store.auctions.values()) {
            boolean bid = false;
            for (JSONObject r : a.records) bid |= r.getLongValue("uid") == u.uid;
            // Guess auctions are skipped even if the user has records there. store.order supplies
            // the order paired with each listed auction.
            if (!bid || a.type != Store.REBATE) continue;
            JSONObject o = new JSONObject(true);
            o.put("auction", store.view(a, c.now));
            o.put("order", store.order(u, a, c.now));
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- reminders

    private Object myconcerns(Call c) {
        User u = c.user();
        List<JSONObject> list = new ArrayList<>();
        for (Store.Remind r : store.reminds) {
            // Only the caller's reminders are listed, each with the auction's current view and the
            // reminderType chosen when it was added.
            if (r.uid != u.uid) continue;
            JSONObject o = new JSONObject(true);
            o.put("auction", store.view(store.auctions.get(r.aid), c.now));
            o.put("reminderType", r.reminderType);
            list.add(o);
        }
        return list;
    }

    /** isAdd 1 adds the user's reminder for auction aid (RepeatRemindCode if there is one), 0 removes it. */
    private Object concernit(Call c) {
        User u = c.user();
        Auction a = auction(c, "aid");
        Store.Remind found = null;
        // At most one matching reminder is expected per user and auction. If there are several,
        // the last one found is used.
        for (Store.Remind r : store.reminds) if (r.uid == u.uid && r.aid == a.pid) found = r;
        if (c.num("isAdd") == 1) {
            // Adding refuses a second reminder with RepeatRemindCode, and refuses auctions at DEAL
            // or later. userCnt counts reminders and is kept from going below 0 on removal.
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
        // Both adding and removing push the updated auction view to all clients.
        store.push("auctionUpdate", Collections.singletonList(store.view(a, c.now)));
        return null;
    }

    // ---------------------------------------------------------------- bids, guesses and payments

    /** Holds amount as u's deposit on a, from the balance (info = pay password) or with a coupon (info = its id). */
    private void charge(Call c, User u, Auction a, BigDecimal amount) {
        String info = c.str("info");
        // Balance checks the pay password and then the funds: amount 50 against balance 40 fails
        // with BalanceNotEnough. Coupon takes the coupon id from info.
        switch ((int) c.num("payType")) {
            case BALANCE:
                checkPayPwd(u, info);
                if (u.balance.compareTo(amount) < 0) throw new Fail(Code.BalanceNotEnough);
                store.holdDeposit(a, u, amount, null, c.now);
                return;
            case COUPON:
                JSONObject k = null;
                for (JSONObject x : u.coupons) if (x.getString("id").equals(info)) k = x;
                // The auction must allow coupons (useCouponConstraint 1), the id must name one of
                // the user's coupons, and couponFits must accept it for this type and amount.
                if (a.useCouponConstraint != 1 || k == null || !Store.couponFits(k, a.type, amount, c.now)) throw new Fail(Code.ParamError);
                store.holdDeposit(a, u, amount, k, c.now);
                return;
            default:
                throw new Fail(Code.ParamError);
        }
    }

    private static JSONObject event(Auction a, String key, Object value) {
        // This is the push payload: the auction id and type plus one value under the given key.
        JSONObject o = new JSONObject(true);
        o.put("aid", a.pid);
        o.put("type", a.type);
        o.put(key, value);
        return o;
    }

    private Auction open(Call c, String key, int type) {
        Auction a = auction(c, key);
        if (a.type != type) throw new Fail(Code.ParamError);
        // Auctions at DEAL or later fail with AuctionFinished. Callers add their own stricter
        // status check.
        if (a.status >= Store.DEAL) throw new Fail(Code.AuctionFinished);
        return a;
    }

    /**
     * A rebate bid with its deposit: it is taken when the price is at least the next minimum and
     * the bidder is not already leading (else the answer and the pushed bidResult are false).
     */
    private Object retbid(Call c) {
        User u = c.user();
        Auction a = open(c, "pid", Store.REBATE);
        if (a.status != Store.AUCTIONING) throw new Fail(Code.Fail);
        BigDecimal deposit = c.money("deposit"), price = c.money("money");
        // The deposit must equal the auction's rebateDeposit by compareTo, so 5 and 5.00 both
        // match.
        if (deposit.compareTo(a.rebateDeposit) != 0) throw new Fail(Code.ParamError);
        // The bid must reach nextMinRebateBidPrice, and the current leader (curUid) cannot bid
        // again. A refused bid charges nothing but still gets a false bidResult.
        boolean ok = price.compareTo(a.nextMinRebateBidPrice) >= 0 && a.curUid != u.uid;
        if (ok) {
            charge(c, u, a, deposit);
            // Each uid that store.bid returns is pushed its value from a.rebate. Then every client
            // gets the auction update, and the bidder gets the amount now held.
            for (long uid : store.bid(a, u, price, c.now)) {
                store.pushTo(uid, "userRebate", event(a, "userRebate", a.rebate.get(uid)));
            }
            store.push("auctionUpdate", Collections.singletonList(store.view(a, c.now)));
            store.pushTo(u.uid, "auctionBalance", event(a, "balance", store.held(a, u.uid)));
        }
        store.pushTo(u.uid, "bidResult", event(a, "result", ok));
        return ok;
    }

    /** A guess of a guess auction's base price while it is in preview, at most maxGuesses per user; answers a UserRecord. */
    private Object guessprice(Call c) {
        User u = c.user();
        Auction a = open(c, "pid", Store.GUESS);
        // Guesses are only taken in preview and must lie within the range, both ends included: a
        // 100 to 200 range accepts 100 and 200.
        if (a.status != Store.PREVIEW) throw new Fail(Code.Fail);
        long price = c.num("money");
        if (price < a.startGuessPriceRange || price > a.endGuessPriceRange) throw new Fail(Code.ParamError);
        int guesses = 0;
        for (JSONObject r : a.records) if (r.getLongValue("uid") == u.uid) guesses++;
        // Counts the user's earlier records. With maxGuesses 3, a third guess passes and a fourth
        // fails.
        if (guesses >= store.config.getIntValue("maxGuesses")) throw new Fail(Code.Fail);
        JSONObject record = store.guess(a, u, price, c.now);
        store.push("auctionUpdate", Collections.singletonList(store.view(a, c.now)));
        return pick(record, "price", "result");
    }

    /** The guess auction's deposit, once per user who has guessed the base price, from the balance or a coupon. */
    private Object guessDeposit(Call c) {
        User u = c.user();
        Auction a = open(c, "aucId", Store.GUESS);
        BigDecimal money = c.money("money");
        // The money must equal guessDeposit exactly, and only a user with a JUST_RIGHT record may
        // pay.
        if (money.compareTo(a.guessDeposit) != 0) throw new Fail(Code.ParamError);
        boolean right = false;
        for (JSONObject r : a.records) right |= r.getLongValue("uid") == u.uid && r.getIntValue("result") == Store.JUST_RIGHT;
        if (!right) throw new Fail(Code.Fail);
        // If a deposit is already held, nothing is charged or pushed again and the answer is still
        // true.
        if (store.held(a, u.uid).signum() == 0) {
            charge(c, u, a, money);
            store.pushTo(u.uid, "auctionBalance", event(a, "balance", store.held(a, u.uid)));
            store.pushTo(u.uid, "bidResult", event(a, "result", true));
        }
        return true;
    }

    /** A payment through AliPay, WeChat or UnionPay for a deposit; it stays unpaid here. */
    private Object insertDepositRecord(Call c) {
        User u = c.user();
        Auction a = auction(c, "aucId");
        // Refuses auctions at DEAL or later. A zero deposit is accepted and a negative one fails.
        if (a.status >= Store.DEAL) throw new Fail(Code.AuctionFinished);
        BigDecimal deposit = c.money("deposit");
        if (deposit.signum() < 0) throw new Fail(Code.ParamError);
        return payment(c, u, a, deposit, a.title);
    }

    private Object recharge(Call c) {
        User u = c.user();
        BigDecimal money = c.money("money");
        // Zero or a negative amount fails. The payment is recorded with aid 0 and the balance is
        // not credited here.
        if (money.signum() <= 0) throw new Fail(Code.ParamError);
        return payment(c, u, null, money, "余额充值");
    }

    /** The channel's order: AliPay's order string, UnionPay's transaction number, or WeChat's PayReq as JSON. */
    private Object payment(Call c, User u, Auction a, BigDecimal amount, String subject) {
        // Only the AliPay, WeChat and UnionPay channels are accepted. Each records an unpaid
        // payment under a new order number from store.newNo, and this method never marks it paid.
        int channel = (int) c.num("t");
        if (channel != ALIPAY && channel != WEIXIN && channel != UNIONPAY) throw new Fail(Code.ParamError);
        String no = store.newNo(c.now);
        JSONObject payment = new JSONObject(true);
        payment.put("orderNo", no);
        payment.put("uid", u.uid);
        payment.put("aid", a == null ? 0 : a.pid);
        payment.put("amount", amount);
        payment.put("price", c.str("price"));
        payment.put("channel", channel);
        payment.put("paid", false);
        store.payments.add(payment);
        if (channel == ALIPAY) {
            // The AliPay answer is a key="value" string joined with &, with the amount as plain
            // text: 99.5 gives total_fee="99.5".
            return "partner=\"standin\"&out_trade_no=\"" + no + "\"&subject=\"" + subject + "\"&total_fee=\"" + amount.toPlainString() + "\"";
        } else if (channel == UNIONPAY) {
            return no;
        }
        JSONObject req = new JSONObject(true);
        req.put("appId", "wx-standin");
        req.put("partnerId", "standin");
        req.put("prepayId", no);
        // The nonce is a UUID without dashes and timeStamp is in seconds. sign is the hex of the
        // Java hashCode of the order number plus the nonce.
        req.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timeStamp", String.valueOf(c.now / 1000));
        req.put("packageValue", "Sign=WXPay");
        req.put("sign", Integer.toHexString((no + req.getString("nonceStr")).hashCode()));
        // Returned as JSON text whose keys match PayReq's fields, so the app can parse it straight
        // into one.
        return req.toJSONString();
    }
}
