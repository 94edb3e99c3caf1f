// Stand-in for the app's JSON API server: every UserApi/CommonApi path, answered from in-memory state;
// it also serves the cloud storage stand-in's objects by key, as the avatar host would.
package host;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.nk.lq.bike.bean.*;
import com.qiniu.android.storage.UploadManager;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

public class ApiServer {

    /** One request as received. */
    public static class Request {
        public final String path;
        public final Headers headers;
        public final String body;

        Request(String path, Headers headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    static class User {
        UserInfoBean info;
        String cid;
        List<MessageBean> messages = new ArrayList<>();
        List<CreditBean> credits = new ArrayList<>();
        List<TripBean> trips = new ArrayList<>();
        List<PayDetailBean> pays = new ArrayList<>();
        List<CouponBean> coupons = new ArrayList<>();
    }

    static class Order {
        String id, phone;
        CarBean car;
        long start, end;
        int status; // 0 scanned, 1 riding, 2 ended
        int money;
    }

    static class Payment {
        String phone;
        int money, moneyType, payment;
        boolean paid;
    }

    /** Delivers a push payload to a client id; by default through the push stand-in. */
    public BiConsumer<String, String> pushSender =
            (cid, payload) -> PushManager.getInstance().deliver(cid, payload.getBytes(StandardCharsets.UTF_8));
    /** Opens a bike's lock for common/openlock (devId to opened); by default it opens. */
    public Predicate<String> remoteLock = devId -> true;
    /** The server's clock in milliseconds; a test may replace it to control ride durations. */
    public LongSupplier clock = System::currentTimeMillis;
    /** Ride price in hundredths for each started half hour. */
    public int pricePerHalfHour = 100;
    /** Deposit amount in hundredths that recharge/getdeposit offers. */
    public int depositMoney = 29900;
    /** WeChat app id that pay/pay answers. */
    public String wxAppId = "WECHAT_APP_ID";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String signKey = UUID.randomUUID().toString();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long seq = 1000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeSent = new HashMap<>();
    private final Map<String, CarBean> cars = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final List<RechargeBean> recharges = new ArrayList<>();
    private final List<CardBean> cardPlans = new ArrayList<>();
    private final Map<String, CouponBean> couponCodes = new HashMap<>();
    private final Map<String, AdvertBean> adverts = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private VersionBean version;
    private final List<Request> requests = new ArrayList<>();
    private final List<String[]> pendingPushes = new ArrayList<>();
    private String lastTradeNo;
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- setup ----

    /** Adds a bike (devId, 9-digit code, lock MAC, key, password, lock type 0/1/2, position). */
    public synchronized CarBean addCar(String devId, String code, String mac, String secretKey, String password,
                                       int lockType, double lng, double lat) {
        CarBean car = bean(CarBean.class, "DevId", devId, "Bid", code, "Mac", mac, "SecretKey", secretKey,
                "Password", password, "LockType", lockType, "Location", point(lng, lat));
        cars.put(devId, car);
        return car;
    }

    /** Adds a recharge option (amount in hundredths). */
    public synchronized void addRecharge(String name, int money, String desc) {
        recharges.add(bean(RechargeBean.class, "Rid", next(), "Name", name, "Money", money, "Desc", desc));
    }

    /** Adds a ride-card plan lasting the given seconds, price in hundredths. */
    public synchronized CardBean addCard(String name, long seconds, int money, String desc) {
        CardBean item = bean(CardBean.class, "Id", next(), "Name", name, "Hours", seconds, "Money", money, "Desc", desc);
        cardPlans.add(item);
        return item;
    }

    /** Adds a coupon that coupon/getcoupon redeems for the code; times as "yyyy-MM-dd HH:mm:ss". */
    public synchronized void addCoupon(String code, String name, String desc, String startTime, String endTime) {
        couponCodes.put(code, bean(CouponBean.class, "CouponId", code, "Name", name, "Desc", desc,
                "StartTime", startTime, "EndTime", endTime));
    }

    /** Sets the advert of common/homeadverti (home true) or common/adverti (the welcome image). */
    public synchronized void addAdvert(boolean home, String title, String imageUrl, String link) {
        adverts.put(home ? "home" : "welcome", bean(AdvertBean.class, "Title", title, "Url", imageUrl, "Link", link));
    }

    /** Serves the bytes (e.g. an image) at the path; returns their URL. */
    public synchronized String addFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return baseUrl() + path;
    }

    /** Publishes an app version (must: 1 forces the update). */
    public synchronized void setVersion(String name, String apkUrl, String desc, int must) {
        version = bean(VersionBean.class, "Ctype", 0, "Version", name, "Url", apkUrl, "Desc", desc, "Must", must);
    }

    /** The user with this phone, created (registered) when missing; its bean is live state. */
    public synchronized UserInfoBean user(String phone) {
        return account(phone).info;
    }

    /** Issues a token for the phone's user, as a login would. */
    public synchronized String tokenFor(String phone) {
        account(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** Drops every token of the phone's user, so its next request is answered "500". */
    public synchronized void expire(String phone) {
        tokens.values().removeIf(phone::equals);
    }

    /** Adds a message at the top of a user's list. */
    public synchronized MessageBean addMessage(String phone, String title, String desc, String link, String picUrl) {
        User user = account(phone);
        MessageBean item = bean(MessageBean.class, "Id", next(), "Uid", user.info.getUid(), "Title", title,
                "Desc", desc, "Link", link, "PicUrl", picUrl, "CreateTime", now());
        user.messages.add(0, item);
        return item;
    }

    /** Adds a credit change to a user's history and score. */
    public synchronized void addCredit(String phone, int credit, String desc) {
        User user = account(phone);
        user.credits.add(0, bean(CreditBean.class, "Cid", next(), "Credit", credit, "Desc", desc, "Time", now()));
        user.info.setCreditLine(user.info.getCreditLine() + credit);
    }

    /** Adds a finished trip at the top of a user's list (start time, bike code, seconds, cost in hundredths). */
    public synchronized TripBean addTrip(String phone, String createAt, String bid, long seconds, int money) {
        String id = next();
        TripBean trip = bean(TripBean.class, "OrderId", id, "OrderCode", id, "Bid", bid, "CreateAt", createAt,
                "TimeLong", String.valueOf(seconds), "PayMoney", money);
        account(phone).trips.add(0, trip);
        return trip;
    }

    /** Sets a user's deposit in hundredths (0 for none). */
    public synchronized void setDeposit(String phone, int money) {
        user(phone).setDeposit(money);
        user(phone).setDepositType(money > 0 ? "1" : "0");
    }

    /** Sets a user's balance in hundredths. */
    public synchronized void setBalance(String phone, int money) {
        user(phone).setMoney(money);
    }

    /** The provider's notice that a payment (the prepayid or out_trade_no of pay/pay) was paid. */
    public synchronized boolean markPaid(String tradeNo) {
        Payment p = payments.get(tradeNo);
        if (p == null || p.paid) {
            return false;
        }
        p.paid = true;
        UserInfoBean info = user(p.phone);
        if (p.moneyType == 1) {
            info.setDeposit(p.money);
            info.setDepositType("1");
        } else {
            info.setMoney(info.getMoney() + p.money);
        }
        pay(p.phone, p.moneyType == 1 ? "押金充值" : "余额充值", p.money, p.payment == 1 ? "微信" : "支付宝");
        return true;
    }

    /** The trade number of the latest pay/pay, or null. */
    public synchronized String lastTradeNo() {
        return lastTradeNo;
    }

    /** The last SMS code sent to a phone (until a login uses it), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The car with this devId (live state), or null. */
    public synchronized CarBean car(String devId) {
        return cars.get(devId);
    }

    /** Every request received so far. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request to a path, or null. */
    public synchronized Request lastRequest(String path) {
        return requests.stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).orElse(null);
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        byte[] file = file(path, exchange);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Map<String, Object> result;
        List<String[]> pushes;
        synchronized (this) {
            requests.add(new Request(path, exchange.getRequestHeaders(), body));
            try {
                JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
                result = answer(path, parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject(), exchange);
            } catch (RuntimeException e) {
                result = fail("400", "请求有误: " + e);
            }
            pushes = new ArrayList<>(pendingPushes);
            pendingPushes.clear();
        }
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        // pushes go out after the answer, as a push arrives after the reply it follows
        for (String[] push : pushes) {
            pushSender.accept(push[0], push[1]);
        }
    }

    /** A file added by addFile, else an object the cloud storage stand-in holds under the path. */
    private synchronized byte[] file(String path, HttpExchange exchange) {
        byte[] file = files.containsKey(path) ? files.get(path) : UploadManager.STORED.get(path);
        if (file != null) {
            requests.add(new Request(path, exchange.getRequestHeaders(), ""));
        }
        return file;
    }

    private Map<String, Object> answer(String path, JsonObject in, HttpExchange exchange) {
        switch (path) {
            case "user/getvcode_v2": {
                String phone = str(in, "phone");
                if (!phone.matches("1\\d{10}")) {
                    return fail("400", "手机号码格式不正确");
                }
                Long sent = codeSent.get(phone);
                if (sent != null && clock.getAsLong() - sent < 60000) {
                    return fail("400", "请求过于频繁，请稍后再试");
                }
                codeSent.put(phone, clock.getAsLong());
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok(null);
            }
            case "user/login_v2": {
                String phone = str(in, "phone");
                String code = codes.get(phone);
                if (code == null || !code.equals(str(in, "vcode"))) {
                    return fail("400", "验证码错误");
                }
                codes.remove(phone);
                String status = users.containsKey(phone) ? "login" : "register";
                String token = tokenFor(phone);
                see(users.get(phone), exchange);
                exchange.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Path=/");
                return ok(map("AccessToken", token, "Status", status));
            }
            case "user/logout":
                tokens.remove(exchange.getRequestHeaders().getFirst("accessToken"));
                return ok(null);
            case "common/adverti":
            case "common/homeadverti": {
                AdvertBean advert = adverts.get(path.equals("common/homeadverti") ? "home" : "welcome");
                return ok(advert != null ? advert : new JsonObject());
            }
            case "common/getappversion":
                return version != null ? ok(version) : fail("404", "");
            case "search/search": {
                JsonArray at = in.getAsJsonArray("Location");
                double radius = in.get("Radius").getAsDouble();
                List<CarBean> near = new ArrayList<>();
                for (CarBean car : cars.values()) {
                    List<Double> c = car.getLocation().getCoordinates();
                    if (car.getStatus() == 0 && AMapUtils.calculateLineDistance(new LatLng(at.get(1).getAsDouble(),
                            at.get(0).getAsDouble()), new LatLng(c.get(1), c.get(0))) / 1000 <= radius) {
                        near.add(car);
                    }
                }
                return ok(near);
            }
            default:
                break;
        }
        String phone = tokens.get(exchange.getRequestHeaders().getFirst("accessToken"));
        if (phone == null) {
            return fail("500", "登录已过期");
        }
        User user = users.get(phone);
        see(user, exchange);
        UserInfoBean info = user.info;
        switch (path) {
            case "user/info":
                return ok(info);
            case "user/update": {
                String field = str(in, "field");
                if (field.equals("nick_name")) {
                    info.setNickName(str(in, "value"));
                } else if (field.equals("avatar")) {
                    info.setAvatar(str(in, "value"));
                } else {
                    return fail("400", "不支持的字段");
                }
                return ok(null);
            }
            case "common/certification":
                if (str(in, "username").isEmpty() || str(in, "idcard").isEmpty()) {
                    return fail("400", "请填写姓名和身份证号");
                }
                info.setName(str(in, "username"));
                info.setIdCar(str(in, "idcard"));
                return ok(null);
            case "common/qntokenleqi":
                return ok(map("Token", UUID.randomUUID().toString()));
            case "common/uploadfault":
                return ok(null);
            case "user/message":
                return ok(page(user.messages, MessageBean::getId, in));
            case "user/credits":
                return ok(page(user.credits, CreditBean::getCid, in));
            case "user/mytrips":
                return ok(page(user.trips, TripBean::getOrderId, in));
            case "user/consumptions":
                return ok(page(user.pays, PayDetailBean::getId, in));
            case "recharge/echargeList":
                return ok(recharges);
            case "recharge/getdeposit":
                return ok(map("depositType", 1, "depositMoney", String.valueOf(depositMoney)));
            case "pay/pay":
                return payOrder(phone, in);
            case "card/cards":
                return ok(cardPlans);
            case "card/buy": {
                CardBean plan = cardPlans.stream().filter(c -> c.getId().equals(str(in, "card_id"))).findFirst().orElse(null);
                if (plan == null) {
                    return fail("400", "骑行卡不存在");
                }
                if (info.getMoney() < plan.getMoney()) {
                    return fail("400", "余额不足，请充值");
                }
                long end = Math.max(clock.getAsLong() / 1000, info.getCardId()) + plan.getHours();
                info.setCardId(end);
                info.setMoney(info.getMoney() - plan.getMoney());
                pay(phone, "购买" + plan.getName(), (int) plan.getMoney(), "余额");
                return ok(map("EndTime", end));
            }
            case "coupon/coupons":
                return ok(user.coupons);
            case "coupon/getcoupon": {
                CouponBean coupon = couponCodes.get(str(in, "cid"));
                if (coupon == null) {
                    return fail("400", "兑换码无效");
                }
                if (user.coupons.stream().anyMatch(c -> c.getCouponId().equals(coupon.getCouponId()))) {
                    return fail("400", "该优惠券已兑换");
                }
                user.coupons.add(0, gson.fromJson(gson.toJson(coupon), CouponBean.class));
                return ok(null);
            }
            case "order/moneyback":
                if (info.getDeposit() <= 0) {
                    return fail("400", "没有可退的押金");
                }
                if (!"0".equals(info.getOrderId())) {
                    return fail("400", "骑行中不能退押金");
                }
                pay(phone, "押金退款", (int) info.getDeposit(), "原路退回");
                info.setDeposit(0);
                info.setDepositType("0");
                return ok(null);
            case "user/scanqrcode":
                return scan(user, in);
            case "common/openlock":
                return openLock(user, str(in, "devid"));
            case "order/uploadposition":
                return position(user, in);
            case "order/order": {
                Order order = orders.get(str(in, "order_id"));
                if (order == null || !order.phone.equals(phone)) {
                    return fail("400", "订单不存在");
                }
                long seconds = ((order.status == 2 ? order.end : clock.getAsLong()) - order.start) / 1000;
                return ok(bean(OrderInfoBean.class, "OrderId", order.id, "OrderNum", order.id, "Bid", order.car.getBid(),
                        "CreateAt", dateFormat.format(new Date(order.start)), "Status", order.status,
                        "UseTime", seconds / 60, "Money", order.status == 2 ? order.money : cost(info, seconds)));
            }
            default:
                return fail("404", "未知接口: " + path);
        }
    }

    private Map<String, Object> payOrder(String phone, JsonObject in) {
        Payment p = new Payment();
        p.phone = phone;
        p.money = in.get("money").getAsInt();
        p.moneyType = in.get("moneyType").getAsInt();
        p.payment = in.get("payment").getAsInt();
        if (p.money <= 0) {
            return fail("400", "金额有误");
        }
        String tradeNo = lastTradeNo = next();
        payments.put(tradeNo, p);
        if (p.payment == 1) {
            Map<String, Object> wx = new java.util.TreeMap<>();
            wx.put("appid", wxAppId);
            wx.put("partnerid", String.valueOf(Math.abs(signKey.hashCode())));
            wx.put("prepayid", tradeNo);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(clock.getAsLong() / 1000));
            wx.put("sign", sign(wx.toString()));
            return ok(map("data", wx));
        }
        String order = "out_trade_no=" + tradeNo + "&total_amount=" + p.money / 100.0
                + "&subject=" + (p.moneyType == 1 ? "deposit" : "recharge");
        return ok(map("data", map("alipay", order + "&sign=" + sign(order))));
    }

    private Map<String, Object> scan(User user, JsonObject in) {
        CarBean found = cars.values().stream().filter(c -> c.getBid().equals(str(in, "qrcode"))).findFirst().orElse(null);
        if (found == null) {
            return fail("400", "车辆不存在");
        }
        if (found.getStatus() != 0) {
            return fail("400", "车辆正在使用中");
        }
        if (!"0".equals(user.info.getOrderId())) {
            return fail("400", "您有未结束的订单");
        }
        Order order = new Order();
        order.id = next();
        order.phone = user.info.getPhone();
        order.car = found;
        orders.put(order.id, order);
        CarBean answer = gson.fromJson(gson.toJson(found), CarBean.class);
        answer.setOrderId(order.id);
        return ok(answer);
    }

    private Map<String, Object> openLock(User user, String devId) {
        Order order = orders.values().stream().filter(o -> o.status == 0 && o.phone.equals(user.info.getPhone())
                && o.car.getDevId().equals(devId)).max(Comparator.comparing(o -> Long.valueOf(o.id))).orElse(null);
        if (order == null) {
            return fail("400", "请先扫码");
        }
        boolean opened = remoteLock.test(devId);
        if (opened) {
            startRide(user, order);
        }
        push(user, opened ? 1 : 2, order.id, 0, 0);
        return ok(null);
    }

    private Map<String, Object> position(User user, JsonObject in) {
        Order order = orders.get(str(in, "OrderId"));
        if (order == null || !order.phone.equals(user.info.getPhone())) {
            return fail("400", "订单不存在");
        }
        JsonObject location = in.getAsJsonObject("Location");
        if (location != null && location.get("Coordinates") instanceof JsonArray) {
            JsonArray c = location.getAsJsonArray("Coordinates");
            order.car.setLocation(point(c.get(0).getAsDouble(), c.get(1).getAsDouble()));
        }
        if ("1".equals(str(in, "Status")) && order.status == 0) {
            startRide(user, order);
            push(user, 1, order.id, 0, 0);
        } else if ("0".equals(str(in, "Status")) && order.status == 1) {
            order.end = clock.getAsLong();
            order.status = 2;
            long seconds = (order.end - order.start) / 1000;
            order.money = cost(user.info, seconds);
            UserInfoBean info = user.info;
            info.setMoney(info.getMoney() - order.money);
            info.setOrderId("0");
            info.setTotalTime(info.getTotalTime() + seconds);
            order.car.setStatus(0);
            user.trips.add(0, bean(TripBean.class, "OrderId", order.id, "OrderCode", order.id, "Bid", order.car.getBid(),
                    "CreateAt", dateFormat.format(new Date(order.start)), "TimeLong", String.valueOf(seconds),
                    "PayMoney", order.money));
            pay(info.getPhone(), "骑行消费", order.money, "余额");
            push(user, 0, order.id, order.money, seconds);
        }
        return ok(null);
    }

    /** Keeps the client id the user's device sends, the address of its pushes. */
    private static void see(User user, HttpExchange exchange) {
        String cid = exchange.getRequestHeaders().getFirst("cid");
        if (cid != null && !cid.isEmpty()) {
            user.cid = cid;
        }
    }

    private void startRide(User user, Order order) {
        order.status = 1;
        order.start = clock.getAsLong();
        order.car.setStatus(1);
        user.info.setOrderId(order.id);
    }

    /** Cost in hundredths: each started half hour, free while a ride card is valid. */
    private int cost(UserInfoBean info, long seconds) {
        if (info.getCardId() * 1000L > clock.getAsLong()) {
            return 0;
        }
        return (int) (seconds / 1800 + 1) * pricePerHalfHour;
    }

    private void push(User user, int status, String orderId, int money, long runtime) {
        if (user.cid == null) {
            return;
        }
        Map<String, Object> data = map("Status", status, "OrderId", orderId, "Money", money, "Runtime", runtime);
        pendingPushes.add(new String[]{user.cid, gson.toJson(map("Type", 1, "Cid", user.cid, "Data", data))});
    }

    /** Adds a line to a user's payment list (newest first). */
    public synchronized void pay(String phone, String name, int money, String type) {
        account(phone).pays.add(0, bean(PayDetailBean.class, "Id", next(), "PayName", name, "PayMoney", money,
                "PayType", type, "PayTime", now()));
    }

    private User account(String phone) {
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.info = bean(UserInfoBean.class, "Uid", next(), "Phone", phone, "NickName", phone.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2"),
                    "DepositType", "0", "OrderId", "0", "CreateAt", now());
            users.put(phone, user);
        }
        return user;
    }

    /** The items after the one whose id is start ("0": from the top), at most limit. */
    private <T> List<T> page(List<T> list, Function<T, String> id, JsonObject in) {
        String start = str(in, "start");
        int from = 0;
        for (int i = 0; i < list.size() && !"0".equals(start); i++) {
            if (id.apply(list.get(i)).equals(start)) {
                from = i + 1;
            }
        }
        int limit = Integer.parseInt(str(in, "limit"));
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())));
    }

    private CarBean.LocationBean point(double lng, double lat) {
        return bean(CarBean.LocationBean.class, "Coordinates", Arrays.asList(lng, lat), "Type", "Point");
    }

    private <T> T bean(Class<T> type, Object... keyValues) {
        return gson.fromJson(gson.toJsonTree(map(keyValues)), type);
    }

    private String sign(String text) {
        return UUID.nameUUIDFromBytes((text + signKey).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private String now() {
        return dateFormat.format(new Date(clock.getAsLong()));
    }

    private static String str(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        return map("Code", "200", "Msg", "", "Data", data);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return map("Code", code, "Msg", msg);
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
