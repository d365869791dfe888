// Stand-in for the SDK's account and pay server (a game's server, not rebuilt): a small in-memory
// HTTP server on the loopback address and an ephemeral port. It answers each path from the request
// and what it keeps: {"code":0,"message":"",...fields} on success, {"code":N,"message":...} on
// failure. To add a path, add a line to the table in the constructor (or call on(path, handler)).
// start() also sets the setting gs.sdk.host, which points Host's addresses at this server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicLong;

public final class SdkServer {
    /** The setting (a Java system property) that Host reads its base addresses from. */
    public static final String SETTING = "gs.sdk.host";

    /** Computes the answer to one request from its form parameters. */
    public interface PathHandler {
        Map<String, Object> answer(Map<String, String> params);
    }

    /** One account the server keeps. */
    public static final class Account {
        public final String uid;
        public final String accessKey = UUID.randomUUID().toString().replace("-", "");
        public boolean tourist;
        /** A closed account: signing in answers 800011 until restore.account restores it. */
        public boolean revoked;
        public final List<String> channels = new ArrayList<>();
        public String email = "";
        public String tel = "";
        /** What the account's player sent: notify.zone and create.role, and its orders. */
        public final List<Map<String, String>> zones = new CopyOnWriteArrayList<>();
        public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
        /** The player's archives by archive_id (archive.upload's fields), oldest first. */
        public final Map<String, Map<String, String>> archives = Collections.synchronizedMap(new LinkedHashMap<>());
        public boolean loggedOut;
        /** The night-push switch and push token that sync_agreement_status last sent. */
        public boolean nightPush;
        public String pushToken;

        Account(String uid, boolean tourist) {
            this.uid = uid;
            this.tourist = tourist;
        }
    }

    /**
     * One order that add.order made (or a redeemed purchase); verified once its purchase passed,
     * and then among its account's orders.
     */
    public static final class Order {
        public final String orderNo;
        public final String productId;
        public final Account account;
        public volatile boolean verified;

        Order(String orderNo, String productId, Account account) {
            this.orderNo = orderNo;
            this.productId = productId;
            this.account = account;
        }

        synchronized void verify() {
            if (!verified) {
                verified = true;
                account.orders.add(Map.of("order_no", orderNo, "product_id", productId,
                        "pay_time", String.valueOf(System.currentTimeMillis())));
            }
        }
    }

    private static SdkServer shared;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, PathHandler> paths = new ConcurrentHashMap<>();
    /** Accounts by access key, and by "channel:identity" for sign-in through another service. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> bySns = new ConcurrentHashMap<>();
    private int lastUid = 100000;
    /** Set by a test: each account the server makes starts revoked, as one closed earlier. */
    public volatile boolean newAccountsRevoked;
    /** Set by a test: sns.login answers 200007 with a challenge until it brings a ticket issued. */
    public volatile boolean challengeSignIns;
    private final Set<String> challenges = ConcurrentHashMap.newKeySet();
    /** Customer-service settings (tag_config's fields) by game_id; a game without any fails. */
    public final Map<String, Map<String, Object>> csConfigs = new ConcurrentHashMap<>();
    /** Orders by order number; redeemed purchase tokens. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, Order> redeemed = new ConcurrentHashMap<>();
    private final AtomicLong lastOrder = new AtomicLong(2024000000L);

    private SdkServer() throws IOException {
        paths.put("/gapi/client/sns.login", this::snsLogin);
        paths.put("/gapi/client/tourist.login", this::touristLogin);
        paths.put("/gapi/client/query.user.detail", this::userDetail);
        paths.put("/gapi/client/sns.bind.account", this::snsBind);
        paths.put("/gapi/client/tour.bind.sns", this::snsBind);
        paths.put("/gapi/client/restore.account", this::restore);
        paths.put("/globalcs/api/client/tag_config", this::tagConfig);
        paths.put("/gapi/client/logout", params -> signedIn(params, account -> account.loggedOut = true));
        paths.put("/gapi/client/notify.zone", params -> signedIn(params, account -> account.zones.add(params)));
        paths.put("/gapi/client/create.role", params -> signedIn(params, account -> account.roles.add(params)));
        paths.put("/gapi/client/sync_agreement_status", params -> signedIn(params,
                account -> {
                    account.nightPush = "1".equals(params.get("enable_nighttime_push"));
                    account.pushToken = params.get("push_token");
                }));
        paths.put("/gapi/client/query.history.order", this::historyOrders);
        paths.put("/gapi/client/add.order", this::addOrder);
        paths.put("/gapi/client/google.pay.verify", this::googlePayVerify);
        paths.put("/gapi/client/google.ooap.verify", this::googleOoapVerify);
        for (String action : new String[]{"list", "upload", "download", "delete"}) {
            paths.put("/gapi/client/archive." + action, params -> archive(action, params));
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once (per class loader) and points the setting at it. */
    public static synchronized SdkServer start() {
        if (shared == null) {
            try {
                shared = new SdkServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SETTING, shared.address());
        return shared;
    }

    public String address() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** Answers the path with the handler from now on; gives the one it replaces, or null. */
    public PathHandler on(String path, PathHandler handler) {
        return paths.put(path, handler);
    }

    public static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "");
        return answer;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** The account that the request's access_key names, or null. */
    public Account account(Map<String, String> params) {
        String key = params.get("access_key");
        return key == null ? null : accounts.get(key);
    }

    private synchronized Account newAccount(boolean tourist) {
        Account account = new Account(String.valueOf(++lastUid), tourist);
        account.revoked = newAccountsRevoked;
        accounts.put(account.accessKey, account);
        return account;
    }

    private Map<String, Object> user(Account account) {
        Map<String, Object> answer = ok();
        answer.put("uid", account.uid);
        answer.put("access_key", account.accessKey);
        answer.put("username", (account.tourist ? "guest" : "user") + account.uid);
        answer.put("expire_times", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        return answer;
    }

    /** "channel:identity" of the request's account of another service, or null. */
    private static String sns(Map<String, String> params) {
        String channel = params.get("channel_type");
        String identity = params.containsKey("apple_auth_code") ? params.get("apple_auth_code") : params.get("third_access_token");
        return channel == null || identity == null || identity.isEmpty() ? null : channel + ":" + identity;
    }

    private Map<String, Object> snsLogin(Map<String, String> params) {
        String sns = sns(params);
        if (sns == null) {
            return fail(2001, "channel_type and a token are required");
        }
        if (challengeSignIns && !challenges.remove(String.valueOf(params.get("ticket")))) {
            String challenge = UUID.randomUUID().toString();
            challenges.add(challenge);
            Map<String, Object> answer = fail(200007, "please pass the challenge");
            answer.put("challenge_id", challenge);
            return answer;
        }
        Account account = bySns.computeIfAbsent(sns, k -> {
            Account made = newAccount(false);
            made.channels.add(params.get("channel_type"));
            return made;
        });
        if (account.revoked) {
            Map<String, Object> answer = fail(800011, "the account was closed");
            answer.put("uid", account.uid);
            answer.put("access_key", account.accessKey);
            return answer;
        }
        return user(account);
    }

    /** sns.bind.account and tour.bind.sns: binds the account of another service to the key's account. */
    private Map<String, Object> snsBind(Map<String, String> params) {
        Account account = account(params);
        String sns = sns(params);
        if (account == null || sns == null) {
            return fail(4001, "access_key and a token are required");
        }
        Account bound = bySns.putIfAbsent(sns, account);
        if (bound != null && bound != account) {
            return fail(800027, "the account is bound to another user");
        }
        if (bound == null) {
            account.channels.add(params.get("channel_type"));
        }
        account.tourist = false;
        return user(account);
    }

    private Map<String, Object> restore(Map<String, String> params) {
        Account account = account(params);
        if (account == null || !account.uid.equals(params.get("uid"))) {
            return fail(4001, "no such account");
        }
        account.revoked = false;
        return user(account);
    }

    private Map<String, Object> touristLogin(Map<String, String> params) {
        Account account = account(params);
        return user(account != null && account.tourist ? account : newAccount(true));
    }

    /** Runs the step for the request's account, or fails as an unknown key does. */
    private Map<String, Object> signedIn(Map<String, String> params, Consumer<Account> step) {
        Account account = account(params);
        if (account == null) {
            return fail(4001, "access_key is not valid");
        }
        step.accept(account);
        return ok();
    }

    /**
     * The account's orders paid between start_time and end_time (epoch ms; 0 leaves a side open),
     * page_size at a time; page_token is where the page starts, next_page_token where the next
     * one does ("" after the last).
     */
    private Map<String, Object> historyOrders(Map<String, String> params) {
        Account account = account(params);
        if (account == null) {
            return fail(4001, "access_key is not valid");
        }
        long start = Long.parseLong(params.getOrDefault("start_time", "0"));
        long end = Long.parseLong(params.getOrDefault("end_time", "0"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : account.orders) {
            long paid = Long.parseLong(String.valueOf(order.get("pay_time")));
            if (paid >= start && (end == 0 || paid <= end)) {
                found.add(order);
            }
        }
        String token = params.get("page_token");
        int from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int to = Math.min(found.size(), from + Math.max(1, Integer.parseInt(params.getOrDefault("page_size", "10"))));
        Map<String, Object> answer = ok();
        answer.put("orders", found.subList(Math.min(from, to), to));
        answer.put("next_page_token", to < found.size() ? String.valueOf(to) : "");
        return answer;
    }

    /**
     * The account's archives: list answers them under "archives"; upload keeps the request's fields
     * (archive_id, name, icon_url, timestamp) under its archive_id; download and delete answer the
     * archive's fields, or fail with 4004 for an unknown archive_id.
     */
    private Map<String, Object> archive(String action, Map<String, String> params) {
        Account account = account(params);
        if (account == null) {
            return fail(4001, "access_key is not valid");
        }
        Map<String, Object> answer = ok();
        if ("list".equals(action)) {
            synchronized (account.archives) {
                answer.put("archives", new ArrayList<>(account.archives.values()));
            }
            return answer;
        }
        String id = params.get("archive_id");
        Map<String, String> archive;
        if ("upload".equals(action)) {
            if (id == null || id.isEmpty()) {
                return fail(2001, "archive_id is required");
            }
            archive = new LinkedHashMap<>(params);
            archive.remove("access_key");
            account.archives.put(id, archive);
        } else {
            archive = "delete".equals(action) ? account.archives.remove(id) : account.archives.get(id);
        }
        if (archive == null) {
            return fail(4004, "no archive " + id);
        }
        answer.putAll(archive);
        return answer;
    }

    private Map<String, Object> userDetail(Map<String, String> params) {
        Account account = account(params);
        if (account == null) {
            return fail(4001, "access_key is not valid");
        }
        Map<String, Object> answer = ok();
        answer.put("uid", account.uid);
        answer.put("email", account.email);
        answer.put("tel", account.tel);
        answer.put("is_tourist", account.tourist);
        List<Map<String, String>> third = new ArrayList<>();
        for (String channel : account.channels) {
            Map<String, String> item = new HashMap<>();
            item.put("channel_type", channel);
            third.add(item);
        }
        answer.put("third_accounts", third);
        return answer;
    }

    private Map<String, Object> tagConfig(Map<String, String> params) {
        Map<String, Object> config = csConfigs.get(String.valueOf(params.get("game_id")));
        if (config == null) {
            return fail(4004, "no customer-service config for this game");
        }
        Map<String, Object> answer = ok();
        answer.putAll(config);
        return answer;
    }

    private Map<String, Object> addOrder(Map<String, String> params) {
        String productId = params.get("product_id");
        Account account = account(params);
        if (account == null) {
            return fail(4001, "access_key is not valid");
        }
        if (productId == null || productId.isEmpty()) {
            return fail(800011, "no such product");
        }
        Order order = new Order(String.valueOf(lastOrder.incrementAndGet()), productId, account);
        orders.put(order.orderNo, order);
        Map<String, Object> answer = ok();
        answer.put("order_no", order.orderNo);
        return answer;
    }

    /** A purchase verifies when it carries, as its obfuscated profile id, an order made here for its product. */
    private Map<String, Object> googlePayVerify(Map<String, String> params) {
        JsonObject data = purchase(params);
        Order order = data == null ? null : orders.get(text(data, "obfuscatedProfileId"));
        boolean pass = order != null && order.productId.equals(text(data, "productId"));
        if (pass) {
            order.verify();
        }
        return verified(pass, order);
    }

    /** A redeemed purchase (no order of its own) verifies once per purchase token, for the product asked. */
    private Map<String, Object> googleOoapVerify(Map<String, String> params) {
        JsonObject data = purchase(params);
        String productId = params.get("product_id");
        Account account = account(params);
        if (data == null || productId == null || account == null || !productId.equals(text(data, "productId"))) {
            return verified(false, null);
        }
        Order order = redeemed.computeIfAbsent(text(data, "purchaseToken"), token -> {
            Order made = new Order(String.valueOf(lastOrder.incrementAndGet()), productId, account);
            orders.put(made.orderNo, made);
            made.verify();
            return made;
        });
        return verified(true, order);
    }

    private static JsonObject purchase(Map<String, String> params) {
        try {
            return JsonParser.parseString(params.get("google_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    private static Map<String, Object> verified(boolean pass, Order order) {
        Map<String, Object> answer = ok();
        answer.put("check_result", pass ? 0 : 1);
        answer.put("order_no", order == null ? "" : order.orderNo);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        PathHandler handler = paths.get(exchange.getRequestURI().getPath());
        byte[] body;
        int status = 200;
        if (handler == null) {
            status = 404;
            body = gson.toJson(fail(404, "unknown path")).getBytes(StandardCharsets.UTF_8);
        } else {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = gson.toJson(handler.answer(parse(form))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
