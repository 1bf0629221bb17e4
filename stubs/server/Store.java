// Stand-in auction server (replaces the app's backend): its in-memory state, seeded from seed.json.
// Users, sessions, SMS codes, auctions with their bids and guesses, reminders, coupons and notices;
// the rules that move an auction (bids, rebates, status changes, settlement) live here too.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
    static final int REBATE = 2, GUESS = 3;
    static final int PREVIEW = 0, AUCTIONING = 1, DEAL = 2, WITHDRAW = 3;
    static final long MINUTE = 60_000L;

    public static class User {
        public long uid;
        public String mobile = "", pwd = "", payPwd = "", nikcy = "", realname = "", idcardno = "", wxCode = "";
        public BigDecimal balance = BigDecimal.ZERO, freeze = BigDecimal.ZERO, heaprebate = BigDecimal.ZERO;
        public long lastOpen;
    }

    /** The auction as the app reads it; the transient fields are the server's own book-keeping. */
    public static class Auction {
        public long pid, startTime, endTime, surpluTime, curUid = -1;
        public int type, status, priceRange, startGuessPriceRange, endGuessPriceRange, okBuyTime, useCouponConstraint;
        public int bidCnt, retbidCnt, userCnt, gueCnt, guessCnt, extendCount;
        public String title, subtitle, curNickName = "", payUserNick = "", startDesc, endDesc, notify;
        public List<String> imgs = new ArrayList<>();
        public BigDecimal startPrice = BigDecimal.ZERO, price = BigDecimal.ZERO, curPrice, step = BigDecimal.ONE,
                nextMinRebateBidPrice, rebateDeposit = BigDecimal.ZERO, deposit = BigDecimal.ZERO,
                guessDeposit = BigDecimal.ZERO, guessPrice = BigDecimal.ZERO, rebatePool = BigDecimal.ZERO,
                nextRebate = BigDecimal.ZERO, commision = BigDecimal.ZERO;
        public boolean purchase, finished;
        public long myremindbeginminutems, myremindendminutems;
        transient JSONArray properties = new JSONArray();
        transient List<JSONObject> records = new ArrayList<>();
        transient Map<Long, BigDecimal> held = new HashMap<>(), rebate = new HashMap<>();
        transient Set<Long> depositPaid = new HashSet<>();
    }

    public static class Coupon {
        public long id, uid, startDate, endDate;
        public String name;
        public BigDecimal amount;
        public int auctionType, useType;
    }

    static final class Remind {
        long uid, aid;
        int reminderType, initiative;
    }

    final JSONObject config;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Auction> auctions = new LinkedHashMap<>();
    final Map<Long, Coupon> coupons = new LinkedHashMap<>();
    final List<Remind> reminds = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> pushOpens = new ArrayList<>();
    final JSONObject banners;
    Pusher pusher;
    private final Map<String, long[]> sessions = new HashMap<>();   // token -> {uid, expiresAt}
    private final Map<String, String[]> smsCodes = new HashMap<>(); // mobile#type -> {code, expiresAt}
    private final Random random = new Random();
    private long nextId = 1000;

    Store(JSONObject seed, long now) {
        config = seed.getJSONObject("config");
        banners = seed.getJSONObject("banners");
        for (User u : seed.getJSONArray("users").toJavaList(User.class)) {
            users.put(u.uid, u);
        }
        for (int i = 0; i < seed.getJSONArray("coupons").size(); i++) {
            addCoupon(seed.getJSONArray("coupons").getJSONObject(i), now);
        }
        for (int i = 0; i < seed.getJSONArray("notices").size(); i++) {
            JSONObject n = seed.getJSONArray("notices").getJSONObject(i);
            n.put("id", (long) i + 1);
            n.put("createdDate", date(now - n.getLongValue("minutesAgo") * MINUTE));
            n.remove("minutesAgo");
            notices.add(n);
        }
        JSONObject remind = config.getJSONObject("remind");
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
            a.startDesc = remind.getString("startDesc");
            a.endDesc = remind.getString("endDesc");
            a.notify = remind.getString("notify");
            a.myremindbeginminutems = remind.getLongValue("beginMinutes") * MINUTE;
            a.myremindendminutems = remind.getLongValue("endMinutes") * MINUTE;
            if (s.containsKey("properties")) {
                a.properties = s.getJSONArray("properties");
            }
            a.nextRebate = nextRebate(a);
            auctions.put(a.pid, a);
            JSONArray bids = s.getJSONArray("bids"), guesses = s.getJSONArray("guesses");
            for (int b = 0; bids != null && b < bids.size(); b++) {
                User u = users.get(bids.getJSONObject(b).getLongValue("uid"));
                if (now < a.endTime) u.freeze = u.freeze.add(a.rebateDeposit);
                bid(a, u, bids.getJSONObject(b).getBigDecimal("price"), a.rebateDeposit, now);
            }
            for (int g = 0; guesses != null && g < guesses.size(); g++) {
                guess(a, users.get(guesses.getJSONObject(g).getLongValue("uid")), guesses.getJSONObject(g).getLongValue("price"), now);
            }
            a.status = now < a.startTime ? PREVIEW : now < a.endTime ? AUCTIONING : (a.bidCnt > 0 ? DEAL : WITHDRAW);
            if (a.status >= DEAL) { // ended before the server started: already settled
                a.held.clear();
                a.rebate.clear();
                a.price = a.curPrice;
                a.payUserNick = a.curNickName;
            }
        }
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    long newId() {
        return ++nextId;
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
            JSONObject spec = (JSONObject) gifts.getJSONObject(i).clone();
            spec.put("id", newId());
            spec.put("uid", u.uid);
            addCoupon(spec, System.currentTimeMillis());
        }
        return u;
    }

    /** A coupon from a spec with id, uid, name, amount, auctionType (0 = any) and days of validity. */
    private void addCoupon(JSONObject spec, long now) {
        Coupon c = spec.toJavaObject(Coupon.class);
        c.startDate = now;
        c.endDate = now + spec.getLongValue("days") * 1440 * MINUTE;
        coupons.put(c.id, c);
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

    // ---------------------------------------------------------------- auctions

    Auction view(Auction a, long now) {
        a.surpluTime = Math.max(0, (a.status == PREVIEW ? a.startTime : a.status == AUCTIONING ? a.endTime : now) - now);
        a.finished = a.status >= DEAL;
        return a;
    }

    List<Auction> views(Iterable<Auction> list, long now) {
        List<Auction> out = new ArrayList<>();
        for (Auction a : list) out.add(view(a, now));
        return out;
    }

    /** Share of bid number m among n bids: m^k / (1^k + ... + n^k), k being the rebate formula. */
    private double weight(int m, int n) {
        int k = Integer.parseInt(config.getString("rebateFormula").trim());
        double sum = 0;
        for (int i = 1; i <= n; i++) sum += Math.pow(i, k);
        return Math.pow(m, k) / sum;
    }

    private BigDecimal nextRebate(Auction a) {
        return a.commision.multiply(a.nextMinRebateBidPrice)
                .multiply(BigDecimal.valueOf(weight(a.bidCnt + 1, a.bidCnt + 1))).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A rebate bid that is already paid for: the price moves, the deposit is held, and the
     * commission on the price is shared among all bids so far. Returns the users whose rebate changed.
     */
    Set<Long> bid(Auction a, User u, BigDecimal price, BigDecimal deposit, long now) {
        boolean newBidder = true;
        for (JSONObject r : a.records) newBidder &= r.getLongValue("uid") != u.uid;
        int n = ++a.bidCnt;
        if (newBidder) a.retbidCnt++;
        a.records.add(record(a, u, price, now));
        a.curPrice = price;
        a.curUid = u.uid;
        a.curNickName = u.nikcy;
        a.nextMinRebateBidPrice = price.add(a.step);
        a.held.merge(u.uid, deposit, BigDecimal::add);
        BigDecimal commission = a.commision.multiply(price);
        a.rebatePool = a.rebatePool.add(commission).setScale(2, RoundingMode.HALF_UP);
        Set<Long> changed = new HashSet<>();
        for (int m = 1; m <= n; m++) {
            long uid = a.records.get(m - 1).getLongValue("uid");
            BigDecimal share = commission.multiply(BigDecimal.valueOf(weight(m, n))).setScale(2, RoundingMode.HALF_UP);
            a.rebate.merge(uid, share, BigDecimal::add);
            changed.add(uid);
        }
        a.nextRebate = nextRebate(a);
        return changed;
    }

    JSONObject guess(Auction a, User u, long price, long now) {
        a.gueCnt++;
        a.guessCnt++;
        a.bidCnt++;
        JSONObject r = record(a, u, BigDecimal.valueOf(price), now);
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
        return r;
    }

    /** Rebates not yet paid out (auctions still running) plus the rebates already paid. */
    BigDecimal totalRebate(User u) {
        BigDecimal sum = u.heaprebate;
        for (Auction a : auctions.values()) sum = sum.add(a.rebate.getOrDefault(u.uid, BigDecimal.ZERO));
        return sum;
    }

    /** Moves auctions whose time has come to their next status and pushes the changes. */
    void tick(long now) {
        for (Auction a : auctions.values()) {
            if (a.status == PREVIEW && now >= a.startTime) {
                a.status = AUCTIONING;
                pusher.toAll("auctionUpdate", views(java.util.Collections.singletonList(a), now));
            } else if (a.status == AUCTIONING && now >= a.endTime) {
                settle(a, now);
                pusher.toAll("auctionUpdate", views(java.util.Collections.singletonList(a), now));
                pusher.toAll("auctionFinished", java.util.Collections.singletonList(a.pid));
            }
        }
    }

    /**
     * Ends an auction: the leader's deposit stays held for the order, the other deposits go back
     * to the bidders, and every bidder is paid the rebate earned.
     */
    private void settle(Auction a, long now) {
        a.status = a.bidCnt > 0 ? DEAL : WITHDRAW;
        a.price = a.curPrice;
        a.payUserNick = a.curNickName;
        for (Map.Entry<Long, BigDecimal> e : a.held.entrySet()) {
            if (e.getKey() == a.curUid && a.type == REBATE) continue;
            User u = users.get(e.getKey());
            u.freeze = u.freeze.subtract(e.getValue());
            u.balance = u.balance.add(e.getValue());
        }
        for (Map.Entry<Long, BigDecimal> e : a.rebate.entrySet()) {
            User u = users.get(e.getKey());
            u.balance = u.balance.add(e.getValue());
            u.heaprebate = u.heaprebate.add(e.getValue());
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
        a.held.clear();
        a.rebate.clear();
    }

    // ---------------------------------------------------------------- money

    boolean couponValid(Coupon c, long now) {
        return c.useType == 0 && c.endDate > now;
    }

    Object toJson(Coupon c, long now) {
        JSONObject o = (JSONObject) JSON.toJSON(c);
        o.put("useType", c.useType != 0 ? c.useType : c.endDate > now ? 0 : 2);
        return o;
    }
}
