// Stand-in auction server (replaces the app's backend): its in-memory state, seeded from seed.json.
// Users with their wallet (flows, withdrawals, bank card, coupons, orders), sessions, SMS codes,
// auctions with their bids, guesses and deposits, reminders and notices; the rules that move an
// auction (bids, guesses, rebates, status changes, settlement) live here too.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {
    /** AuctionType codes. */
    static final int REBATE = 2, GUESS = 3;
    /** AuctionStatus codes (Withdraw 4 is the operator's, never set here). */
    static final int PREVIEW = 0, AUCTIONING = 1, DEAL = 2, PASS_IN = 3;
    /** AccountUseType codes of the flows written here; DepositReturn and Rebate are income. */
    static final int USE_WITHDRAW = 1, USE_DEPOSIT = 2, USE_DEPOSIT_RETURN = 3, USE_REBATE = 4, USE_PAYMENT = 5;
    /** GuessResult codes. */
    static final int JUST_RIGHT = 0, HIGH = 1, LOW = 2;
    static final long MINUTE = 60_000L;

    public static class User {
        public long uid;
        public String mobile = "", pwd = "", payPwd = "", nikcy = "", realname = "", idcardno = "", wxCode = "";
        public BigDecimal balance = BigDecimal.ZERO, freeze = BigDecimal.ZERO, heaprebate = BigDecimal.ZERO;
        public long lastOpen;
        /** UserBank, null until a card is bound. */
        transient JSONObject bank;
        /** UserCoupon, AccountRecord, AccountWithdrawRecord and Order objects, oldest first; UserDeliveryAddress, first in use. */
        transient List<JSONObject> coupons = new ArrayList<>(), flows = new ArrayList<>(), cashes = new ArrayList<>(),
                orders = new ArrayList<>(), addresses = new ArrayList<>();
    }

    /** The auction as the app reads it; the rest is the server's own book-keeping. */
    public static class Auction {
        public long pid, startTime, endTime, surpluTime, curUid;
        public int type, status, priceRange, startGuessPriceRange, endGuessPriceRange, okBuyTime, useCouponConstraint;
        public int bidCnt, retbidCnt, userCnt, gueCnt, guessCnt, extendCount;
        public String title, subtitle, curNickName = "", payUserNick = "", startDesc, endDesc, notify;
        public List<String> imgs = new ArrayList<>();
        public BigDecimal startPrice = BigDecimal.ZERO, price = BigDecimal.ZERO, curPrice, step = BigDecimal.ONE,
                nextMinRebateBidPrice, rebateDeposit = BigDecimal.ZERO, deposit = BigDecimal.ZERO,
                guessDeposit = BigDecimal.ZERO, guessPrice = BigDecimal.ZERO, rebatePool = BigDecimal.ZERO,
                nextRebate = BigDecimal.ZERO;
        public boolean purchase;
        public long myremindbeginminutems, myremindendminutems;
        /** The commission rate shared out as rebates, and a guess auction's hidden base price (底价). */
        @JSONField(serialize = false)
        public BigDecimal commision = BigDecimal.ZERO, basePrice = BigDecimal.ZERO;
        transient JSONArray properties = new JSONArray();
        /** Bids and guesses (BidRecord objects, oldest first) and the deposits held {uid, amount, coupon}. */
        transient List<JSONObject> records = new ArrayList<>(), deposits = new ArrayList<>();
        transient Map<Long, BigDecimal> rebate = new HashMap<>();
    }

    static final class Remind {
        long uid, aid;
        int reminderType, initiative;
    }

    final JSONObject config;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Auction> auctions = new LinkedHashMap<>();
    final List<Remind> reminds = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> payments = new ArrayList<>();
    /** Order id -> the part of its deposit still frozen in the buyer's balance (the rest was paid with coupons). */
    final Map<Long, BigDecimal> orderFrozen = new HashMap<>();
    final List<JSONObject> pushOpens = new ArrayList<>();
    final JSONObject banners;
    Pusher pusher;
    private final Map<String, long[]> sessions = new HashMap<>();   // token -> {uid, expiresAt}
    private final Map<String, String[]> smsCodes = new HashMap<>(); // mobile#type -> {code, expiresAt}
    private final Random random = new Random();
    private long nextId = 1000;

    /** Seeds users, coupons and auctions (times in minutes from now; seeded bids are paid from the balance). */
    Store(JSONObject seed, long now) {
        config = seed.getJSONObject("config");
        banners = seed.getJSONObject("banners");
        for (User u : seed.getJSONArray("users").toJavaList(User.class)) {
            users.put(u.uid, u);
        }
        for (int i = 0; i < seed.getJSONArray("coupons").size(); i++) {
            JSONObject spec = seed.getJSONArray("coupons").getJSONObject(i);
            addCoupon(users.get(spec.getLongValue("uid")), spec, now);
        }
        JSONObject notify = config.getJSONObject("notify");
        for (int i = 0; i < seed.getJSONArray("auctions").size(); i++) {
            JSONObject s = seed.getJSONArray("auctions").getJSONObject(i);
            Auction a = s.toJavaObject(Auction.class);
            a.startTime = now + (long) (s.getDoubleValue("startOffset") * MINUTE);
            a.endTime = now + (long) (s.getDoubleValue("endOffset") * MINUTE);
            for (int k = 1; k <= 3; k++) {
                a.imgs.add("auction/" + a.pid + "/" + k);
            }
            a.curPrice = a.startPrice;
            a.nextMinRebateBidPrice = a.startPrice.add(a.step);
            a.startDesc = notify.getString("startReminderContent");
            a.endDesc = notify.getString("endReminderContent");
            a.notify = notify.getString("notify");
            a.myremindbeginminutems = notify.getLongValue("beginMinutes") * MINUTE;
            a.myremindendminutems = notify.getLongValue("endMinutes") * MINUTE;
            if (s.containsKey("properties")) {
                a.properties = s.getJSONArray("properties");
            }
            a.nextRebate = nextRebate(a);
            a.status = now < a.startTime ? PREVIEW : AUCTIONING;
            auctions.put(a.pid, a);
            JSONArray bids = s.getJSONArray("bids"), guesses = s.getJSONArray("guesses");
            for (int b = 0; bids != null && b < bids.size(); b++) {
                User u = users.get(bids.getJSONObject(b).getLongValue("uid"));
                holdDeposit(a, u, a.rebateDeposit, null, now);
                bid(a, u, bids.getJSONObject(b).getBigDecimal("price"), now);
            }
            for (int g = 0; guesses != null && g < guesses.size(); g++) {
                guess(a, users.get(guesses.getJSONObject(g).getLongValue("uid")), guesses.getJSONObject(g).getLongValue("price"), now);
            }
        }
        tick(now); // settles the auctions that ended before the server started
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    long newId() {
        return ++nextId;
    }

    /** A new order or flow number. */
    String newNo(long now) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + newId();
    }

    void push(String type, Object data) {
        if (pusher != null) pusher.toAll(type, data);
    }

    void pushTo(long uid, String type, Object data) {
        if (pusher != null) pusher.toUser(uid, type, data);
    }

    // ---------------------------------------------------------------- users, sessions, SMS codes

    User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    /** Null for an empty, unknown or expired token. */
    User userByToken(String token) {
        long[] s = sessions.get(token);
        if (s == null || s[1] < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return users.get(s[0]);
    }

    /** One session per user: a new login ends the previous one. */
    String newSession(User u) {
        sessions.values().removeIf(s -> s[0] == u.uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new long[]{u.uid, System.currentTimeMillis() + config.getLongValue("tokenHours") * 60 * MINUTE});
        return token;
    }

    User newUser(String mobile, String pwd, String nikcy) {
        User u = new User();
        u.uid = users.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
        u.mobile = mobile;
        u.pwd = pwd;
        u.nikcy = nikcy;
        users.put(u.uid, u);
        JSONArray gifts = config.getJSONArray("newUserCoupons");
        for (int i = 0; i < gifts.size(); i++) {
            addCoupon(u, gifts.getJSONObject(i), System.currentTimeMillis());
        }
        return u;
    }

    /** A UserCoupon from a spec with amount, limitMoney, type (an AuctionType code) and days of validity. */
    private void addCoupon(User u, JSONObject spec, long now) {
        JSONObject c = new JSONObject(true);
        c.put("id", newId());
        for (String key : new String[]{"amount", "limitMoney", "type"}) c.put(key, spec.get(key));
        c.put("endDate", now + spec.getLongValue("days") * 1440 * MINUTE);
        c.put("status", 0);
        u.coupons.add(c);
    }

    /** Whether coupon c may pay amount for an auction of the type: unused, unexpired, limitMoney <= amount <= its worth. */
    static boolean couponFits(JSONObject c, int type, BigDecimal amount, long now) {
        return c.getIntValue("status") == 0 && c.getLongValue("endDate") > now && c.getIntValue("type") == type
                && c.getBigDecimal("limitMoney").compareTo(amount) <= 0 && c.getBigDecimal("amount").compareTo(amount) >= 0;
    }

    String issueSmsCode(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + config.getLongValue("smsCodeMinutes") * MINUTE)});
        return code;
    }

    /** A code is good once, for the mobile and type it was issued for, until it expires. */
    boolean useSmsCode(String mobile, int type, String code) {
        String[] c = smsCodes.get(mobile + "#" + type);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        smsCodes.remove(mobile + "#" + type);
        return true;
    }

    // ---------------------------------------------------------------- money

    /**
     * An AccountRecord of u, with the balances after it: DepositReturn and Rebate are income, the
     * others (Withdraw, Deposit) expense.
     */
    void flow(User u, int useType, BigDecimal amount, Auction a, String note, long now) {
        JSONObject f = new JSONObject(true);
        f.put("id", newId());
        f.put("uid", u.uid);
        f.put("orderNo", newNo(now));
        f.put("type", useType == USE_DEPOSIT_RETURN || useType == USE_REBATE ? 0 : 1);
        f.put("amount", amount);
        f.put("createdDate", date(now));
        f.put("status", 0);
        f.put("availableBalance", u.balance);
        f.put("freezeBalance", u.freeze);
        f.put("heapRebate", u.heaprebate);
        f.put("useType", useType);
        f.put("note", note);
        if (a != null) {
            f.put("auctionType", a.type);
            f.put("auctionId", a.pid);
            f.put("title", a.title);
            f.put("subtitle", a.subtitle);
        }
        u.flows.add(f);
    }

    /** Holds u's deposit on a: frozen from the balance, or paid with coupon c (null for the balance). */
    void holdDeposit(Auction a, User u, BigDecimal amount, JSONObject coupon, long now) {
        JSONObject d = new JSONObject();
        d.put("uid", u.uid);
        d.put("amount", amount);
        d.put("coupon", coupon);
        if (coupon != null) {
            coupon.put("status", 1);
        } else {
            u.balance = u.balance.subtract(amount);
            u.freeze = u.freeze.add(amount);
            flow(u, USE_DEPOSIT, amount, a, a.title + " 保证金", now);
        }
        a.deposits.add(d);
    }

    /** Gives a held deposit back: the money to the balance, or the coupon to be used again. */
    private void release(Auction a, JSONObject d, long now) {
        User u = users.get(d.getLongValue("uid"));
        JSONObject coupon = (JSONObject) d.get("coupon");
        if (coupon != null) {
            coupon.put("status", 0);
        } else {
            u.freeze = u.freeze.subtract(d.getBigDecimal("amount"));
            u.balance = u.balance.add(d.getBigDecimal("amount"));
            flow(u, USE_DEPOSIT_RETURN, d.getBigDecimal("amount"), a, a.title + " 保证金退还", now);
        }
    }

    BigDecimal held(Auction a, long uid) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject d : a.deposits) if (d.getLongValue("uid") == uid) sum = sum.add(d.getBigDecimal("amount"));
        return sum;
    }

    /** Rebates of auctions still running plus the rebates already paid. */
    BigDecimal totalRebate(User u) {
        BigDecimal sum = u.heaprebate;
        for (Auction a : auctions.values()) {
            if (a.status <= AUCTIONING) sum = sum.add(a.rebate.getOrDefault(u.uid, BigDecimal.ZERO));
        }
        return sum;
    }

    /** The Order of u for auction a, or null; its auction brought up to date. */
    JSONObject order(User u, Auction a, long now) {
        for (JSONObject o : u.orders) if (o.get("auction") == a) return view(o, now);
        return null;
    }

    JSONObject view(JSONObject order, long now) {
        view((Auction) order.get("auction"), now);
        return order;
    }

    // ---------------------------------------------------------------- auctions

    Auction view(Auction a, long now) {
        a.surpluTime = Math.max(0, (a.status == PREVIEW ? a.startTime : a.status == AUCTIONING ? a.endTime : now) - now);
        return a;
    }

    /** Share of bid number m among n bids: m^k / (1^k + ... + n^k), k being the rebate formula. */
    private double weight(int m, int n) {
        int k = Integer.parseInt(config.getJSONObject("sysconfig").getString("rebateFormula").trim());
        double sum = 0;
        for (int i = 1; i <= n; i++) sum += Math.pow(i, k);
        return Math.pow(m, k) / sum;
    }

    private BigDecimal nextRebate(Auction a) {
        return a.commision.multiply(a.nextMinRebateBidPrice)
                .multiply(BigDecimal.valueOf(weight(a.bidCnt + 1, a.bidCnt + 1))).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A rebate bid whose deposit is held: the price moves, and the commission on the price is
     * shared among all bids so far. Returns the users whose rebate changed.
     */
    Set<Long> bid(Auction a, User u, BigDecimal price, long now) {
        boolean newBidder = true;
        for (JSONObject r : a.records) newBidder &= r.getLongValue("uid") != u.uid;
        int n = ++a.bidCnt;
        if (newBidder) a.retbidCnt++;
        a.records.add(record(a, u, price, now));
        a.curPrice = price;
        a.curUid = u.uid;
        a.curNickName = u.nikcy;
        a.nextMinRebateBidPrice = price.add(a.step);
        BigDecimal commission = a.commision.multiply(price);
        a.rebatePool = a.rebatePool.add(commission).setScale(2, RoundingMode.HALF_UP);
        Set<Long> changed = new HashSet<>();
        for (int m = 1; m <= n; m++) {
            JSONObject r = a.records.get(m - 1);
            BigDecimal share = commission.multiply(BigDecimal.valueOf(weight(m, n))).setScale(2, RoundingMode.HALF_UP);
            r.put("rebate", r.getBigDecimal("rebate").add(share));
            a.rebate.merge(r.getLong("uid"), share, BigDecimal::add);
            changed.add(r.getLong("uid"));
        }
        a.nextRebate = nextRebate(a);
        long extend = config.getLongValue("extendSeconds") * 1000;
        if (now < a.endTime && a.endTime - now < extend) { // a bid in the last moments gives the others time to answer
            a.endTime = now + extend;
            a.extendCount++;
        }
        return changed;
    }

    /** A guess of a's base price; the record tells whether it is right, too high or too low (within one step is right). */
    JSONObject guess(Auction a, User u, long price, long now) {
        a.gueCnt++;
        a.guessCnt++;
        a.bidCnt++;
        JSONObject r = record(a, u, BigDecimal.valueOf(price), now);
        BigDecimal diff = BigDecimal.valueOf(price).subtract(a.basePrice);
        r.put("result", diff.abs().compareTo(a.step) <= 0 ? JUST_RIGHT : diff.signum() > 0 ? HIGH : LOW);
        a.records.add(r);
        return r;
    }

    private JSONObject record(Auction a, User u, BigDecimal price, long now) {
        JSONObject r = new JSONObject(true);
        r.put("id", newId());
        r.put("aid", a.pid);
        r.put("uid", u.uid);
        r.put("uname", u.nikcy);
        r.put("price", price);
        r.put("number", a.records.size() + 1);
        r.put("createdDate", date(now));
        if (a.type == REBATE) {
            r.put("deposite", a.rebateDeposit);
            r.put("rebate", BigDecimal.ZERO);
        }
        return r;
    }

    /** Moves auctions whose time has come to their next status and pushes the changes. */
    void tick(long now) {
        for (Auction a : auctions.values()) {
            if (a.status == PREVIEW && now >= a.startTime) {
                a.status = AUCTIONING;
                push("auctionUpdate", Collections.singletonList(view(a, now)));
            } else if (a.status == AUCTIONING && now >= a.endTime) {
                settle(a, now);
                List<Auction> ended = Collections.singletonList(view(a, now));
                push("auctionUpdate", ended);
                push("auctionFinished", ended);
            }
        }
    }

    /**
     * Ends an auction. A rebate auction with bids is dealt to its leader at the current price, a
     * guess auction to the first who paid the deposit at the base price; the buyer's deposit goes
     * into the buyer's order, the other deposits go back, and every bidder is paid the rebate
     * earned. With no buyer the auction is passed in.
     */
    private void settle(Auction a, long now) {
        long buyer = a.type == GUESS ? (a.deposits.isEmpty() ? 0 : a.deposits.get(0).getLongValue("uid")) : a.curUid;
        a.status = buyer == 0 ? PASS_IN : DEAL;
        if (buyer != 0) {
            User u = users.get(buyer);
            a.price = a.type == GUESS ? a.basePrice : a.curPrice;
            a.payUserNick = u.nikcy;
            JSONObject o = new JSONObject(true);
            o.put("id", newId());
            o.put("orderNo", newNo(now));
            o.put("auction", a);
            o.put("status", 0);             // NoPayment
            o.put("price", a.price);
            o.put("deposit", held(a, buyer));
            o.put("depositType", 0);        // ReliefPayment: the deposit counts towards the price
            o.put("createdDate", date(now));
            u.orders.add(o);
            BigDecimal frozen = BigDecimal.ZERO;
            for (JSONObject d : a.deposits) {
                if (d.getLongValue("uid") == buyer && d.get("coupon") == null) frozen = frozen.add(d.getBigDecimal("amount"));
            }
            orderFrozen.put(o.getLong("id"), frozen);
            a.deposits.removeIf(d -> d.getLongValue("uid") == buyer);
            for (int i = a.records.size() - 1; i >= 0 && a.type == REBATE; i--) {
                if (a.records.get(i).getLongValue("uid") == buyer) {
                    a.records.get(i).put("isDeal", true);
                    break;
                }
            }
        }
        for (JSONObject d : a.deposits) release(a, d, now);
        a.deposits.clear();
        for (Map.Entry<Long, BigDecimal> e : a.rebate.entrySet()) {
            User u = users.get(e.getKey());
            u.balance = u.balance.add(e.getValue());
            u.heaprebate = u.heaprebate.add(e.getValue());
            flow(u, USE_REBATE, e.getValue(), a, a.title + " 参拍奖励", now);
            JSONObject n = new JSONObject(true);
            n.put("id", (long) notices.size() + 1);
            n.put("uid", u.uid);
            n.put("userName", u.nikcy);
            n.put("rebate", e.getValue());
            n.put("pid", a.pid);
            n.put("auctionName", a.title);
            n.put("createdDate", date(now));
            notices.add(0, n);
        }
    }
}
