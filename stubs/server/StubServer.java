// Stand-in for the app's backend (every method of ApiInterface) and for the outside recharge
// provider, operator lookup and checksum servers, which cannot be had here. One HTTP server on
// 127.0.0.1:8080 with its data in memory; admin content (earning tasks, videos, feed posts,
// operator prefixes) is seeded from /server/seed.json beside this file.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;

public class StubServer {

    static final String HOST = "127.0.0.1";
    static final int PORT = 8080;
    static final int[] SPINS_AN_HOUR = {3, 4};   // Spin_Fragment's wheel, Self_Earning_Spin's wheel
    static final double LEVEL_SHARE = 0.01;      // share of a first wallet payment for each upline level
    static final int LEVELS = 5;
    static final Map<String, String> CATEGORY_KEYS = new HashMap<>();
    static {
        CATEGORY_KEYS.put("visit website", "website");
        CATEGORY_KEYS.put("watch youtube", "youtube");
        CATEGORY_KEYS.put("install and earn", "installandearn");
        CATEGORY_KEYS.put("scratch card", "card");
    }
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static HttpServer server;

    static class Seed {
        List<Map<String, String>> tasks, videos, posts;
        Map<String, Map<String, String>> prefixes;
    }

    static class User {
        String id, name, email, mobile, password, gender, dob, state, district, pincode;
        String upline = "";                       // the upline's userid, "" for none
        byte[] image;
        int imageVersion;
        double balance;
        boolean active;                           // set by the first wallet payment
        Double rating;                            // null until rated
        final int[] points = new int[2], spinsLeft = new int[2];
        final String[] spinHour = {"", ""};
        final Map<String, Integer> earned = new LinkedHashMap<>();
        String lastTask = "", lastEarnDate = "";
        final double[] levelEarning = new double[LEVELS + 1];
        final List<Entry> history = new ArrayList<>();   // newest first: passbook rows and notices
        final Map<String, String> payoutNumbers = new HashMap<>();
    }

    /** One change of the wage balance: a passbook row and a notice. */
    static class Entry {
        String date, text, text2, mobile, level, kind;
        double amount;
    }

    static class Comment {
        String id, postId, userid, text, datee;
    }

    static Seed seed;
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Set<String>> likes = new HashMap<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Map<String, String>> queries = new ArrayList<>();
    static int nextUser = 1, nextComment = 1;

    /**
     * Starts the server once per JVM; later calls do nothing. A class loader of its own (Robolectric
     * gives each sandbox one) finds the port taken by the server that is already running, and uses it.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
            for (int i = 0; i < seed.tasks.size(); i++) {
                seed.tasks.get(i).put("id", String.valueOf(i + 1));
            }
            for (int i = 0; i < seed.posts.size(); i++) {
                seed.posts.get(i).put("id", String.valueOf(i + 1));
            }
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.createContext("/", StubServer::handle);
            s.start();
            server = s;
        } catch (BindException e) {
            System.err.println("Port " + PORT + " is taken: the stub server already runs there");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stub server on http://" + HOST + ":" + PORT + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/image/")) {
                byte[] image;
                synchronized (StubServer.class) {
                    User u = users.get(path.substring("/image/".length()));
                    image = u == null ? null : u.image;
                }
                send(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                return;
            }
            Map<String, String> p = params(ex);
            if (path.equals("/api/recharge.aspx")) {
                send(ex, 200, "text/plain", recharge(p).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer;
            int code = 200;
            if (path.startsWith("/v1/lookup/")) {
                answer = lookup(path.substring("/v1/lookup/".length()));
                code = answer.containsKey("operator") ? 200 : 404;
            } else if (path.equals("/PaytmTest/generateChecksum.php")) {
                answer = checksum(p);
            } else {
                synchronized (StubServer.class) {
                    answer = api(path.substring(1), p);
                }
                code = answer == null ? 404 : 200;
            }
            String json = answer == null ? "{\"message\":\"Not found\"}" : GSON.toJson(answer);
            send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The query string's and the form body's parameters; values are trimmed. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.putIfAbsent(decode(pair.substring(0, i)), decode(pair.substring(i + 1)).trim());
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---- the app's backend ----

    static Map<String, Object> api(String name, Map<String, String> p) {
        switch (name) {
            case "register": return register(p);
            case "getSelfEarnLIst": return ok("detail", seed.tasks);
            case "getyoutubeVideo": return ok("detail", seed.videos);
            case "comments": return commentsOf(p.get("blog_id"));
            case "deleteComment": return deleteComment(p.get("comment_id"));
            case "sendQuery": return sendQuery(p);
            default: break;
        }
        BiFunction<User, Map<String, String>, Map<String, Object>> call = USER_CALLS.get(name);
        if (call == null) {
            return null;
        }
        User u = users.get(p.get("userid"));
        return u == null ? refuse("Unknown user") : call.apply(u, p);
    }

    /** The endpoints that act for the user named by "userid". */
    static final Map<String, BiFunction<User, Map<String, String>, Map<String, Object>>> USER_CALLS = new HashMap<>();
    static {
        USER_CALLS.put("getUpdateProfile", StubServer::updateProfile);
        USER_CALLS.put("homepage", (u, p) -> homepage(u));
        USER_CALLS.put("feed", (u, p) -> feed(u));
        USER_CALLS.put("blogLike", (u, p) -> blogLike(u, p.get("blog_id")));
        USER_CALLS.put("postComment", (u, p) -> postComment(u, p.get("blog_id"), p.get("comment")));
        USER_CALLS.put("balance", (u, p) -> balance(u));
        USER_CALLS.put("checkPassword", (u, p) -> u.password.equals(p.get("password")) ? ok() : refuse("Wrong password"));
        USER_CALLS.put("withdrawl", StubServer::withdrawl);
        USER_CALLS.put("getNetwork", (u, p) -> network(u));
        USER_CALLS.put("onlineUsers", (u, p) -> onlineUsers(u));
        USER_CALLS.put("notifications", (u, p) -> notifications(u));
        USER_CALLS.put("payfromwallet", (u, p) -> payFromWallet(u, number(p.get("amount"))));
        USER_CALLS.put("paytowallet", (u, p) -> payToWallet(u, number(p.get("amount"))));
        USER_CALLS.put("setSelfEarn", (u, p) -> setSelfEarn(u, p.get("selfearningid")));
        USER_CALLS.put("getSelfEarnDetail", (u, p) -> ok("detail", selfEarnDetail(u)));
        USER_CALLS.put("earningWithdrawl", (u, p) -> earningWithdrawl(u, number(p.get("amount"))));
        USER_CALLS.put("spinCounter", (u, p) -> spinCounter(u, 0));
        USER_CALLS.put("spinCounter2", (u, p) -> spinCounter(u, 1));
        USER_CALLS.put("insertSpin", (u, p) -> insertSpin(u, 0, p.get("points")));
        USER_CALLS.put("insertSpin2", (u, p) -> insertSpin(u, 1, p.get("points")));
        USER_CALLS.put("spinWithdrawl", (u, p) -> spinWithdrawl(u, 0, p.get("points")));
        USER_CALLS.put("spinWithdrawl2", (u, p) -> spinWithdrawl(u, 1, p.get("points")));
        USER_CALLS.put("getRating", (u, p) -> rating(u));
        USER_CALLS.put("getUserRating", (u, p) -> rate(u, p.get("rating")));
    }

    static Map<String, Object> register(Map<String, String> p) {
        String mobile = text(p.get("mobile"));
        if (mobile.isEmpty()) {
            return refuse("Mobile number is required");
        }
        for (User other : users.values()) {
            if (other.mobile.equals(mobile)) {
                return refuse("This mobile number is already registered");
            }
        }
        User upline = null;
        if (!text(p.get("upline")).isEmpty()) {
            for (User other : users.values()) {
                if (other.mobile.equals(p.get("upline"))) {
                    upline = other;
                }
            }
            if (upline == null) {
                return refuse("No member has the upline's mobile number");
            }
        }
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.password = text(p.get("password"));
        u.upline = upline == null ? "" : upline.id;
        for (String key : new String[]{"website", "installandearn", "youtube", "card"}) {
            u.earned.put(key, 0);
        }
        setProfile(u, p);
        users.put(u.id, u);
        return ok("detail", profile(u));
    }

    static void setProfile(User u, Map<String, String> p) {
        u.name = text(p.getOrDefault("name", u.name));
        u.email = text(p.getOrDefault("email", u.email));
        u.gender = text(p.getOrDefault("gender", u.gender));
        u.dob = text(p.getOrDefault("dob", u.dob));
        u.state = text(p.getOrDefault("state", u.state));
        u.district = text(p.getOrDefault("district", u.district));
        u.pincode = text(p.getOrDefault("pincode", u.pincode));
    }

    /** Updates the profile but keeps the mobile; a base64 "image" is stored and served at /image/userid. */
    static Map<String, Object> updateProfile(User u, Map<String, String> p) {
        String image = text(p.get("image"));
        if (!image.isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                return refuse("The picture could not be read");
            }
            u.image = bytes;
            u.imageVersion++;
        }
        setProfile(u, p);
        return ok("detail", profile(u));
    }

    static Map<String, Object> profile(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.id);
        m.put("name", u.name);
        m.put("email", u.email);
        m.put("mobile", u.mobile);
        m.put("dob", u.dob);
        m.put("gender", u.gender);
        m.put("state", u.state);
        m.put("district", u.district);
        m.put("pincode", u.pincode);
        m.put("image", imageUrl(u));
        return m;
    }

    static String imageUrl(User u) {
        return u.image == null ? "" : "http://" + HOST + ":" + PORT + "/image/" + u.id + "?v=" + u.imageVersion;
    }

    static Map<String, Object> homepage(User u) {
        double month = 0, withdrawn = 0;
        String thisMonth = now().substring(0, 7);
        for (Entry e : u.history) {
            if (e.amount > 0 && e.date.startsWith(thisMonth)) {
                month += e.amount;
            }
            if (e.kind.equals("withdrawl")) {
                withdrawn -= e.amount;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userid", u.id);
        d.put("wagebalance", money(u.balance));
        d.put("monthlybalance", money(month));
        d.put("withdrawlbalance", money(withdrawn));
        d.put("activeuser", String.valueOf(activeInNetwork(u)));
        return ok("detail", d);
    }

    // ---- feed, likes and comments ----

    static Map<String, String> post(String id) {
        for (Map<String, String> post : seed.posts) {
            if (post.get("id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    static Map<String, Object> postDetail(Map<String, String> post, User u) {
        Set<String> liked = likes.getOrDefault(post.get("id"), new HashSet<>());
        int count = 0;
        for (Comment c : comments) {
            if (c.postId.equals(post.get("id"))) {
                count++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>(post);
        m.put("likes", String.valueOf(liked.size()));
        m.put("comment", String.valueOf(count));
        m.put("userlike", liked.contains(u.id) ? "yes" : "no");
        return m;
    }

    static Map<String, Object> feed(User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> post : seed.posts) {
            list.add(postDetail(post, u));
        }
        return ok("detail", list);
    }

    /** Toggles the user's like; detail "likes" is "1" when now liked, "0" when not. */
    static Map<String, Object> blogLike(User u, String blogId) {
        Map<String, String> post = post(blogId);
        if (post == null) {
            return refuse("No such post");
        }
        Set<String> liked = likes.computeIfAbsent(blogId, k -> new HashSet<>());
        boolean now = !liked.remove(u.id);
        if (now) {
            liked.add(u.id);
        }
        Map<String, Object> d = postDetail(post, u);
        d.put("likes", now ? "1" : "0");
        return ok("detail", d);
    }

    static Map<String, Object> commentsOf(String blogId) {
        if (post(blogId) == null) {
            return refuse("No such post");
        }
        List<Object> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {   // newest first
            Comment c = comments.get(i);
            if (c.postId.equals(blogId)) {
                User writer = users.get(c.userid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("userid", c.userid);
                m.put("username", writer == null ? "" : writer.name);
                m.put("userimage", writer == null ? "" : imageUrl(writer));
                m.put("comment", c.text);
                m.put("datee", c.datee);
                list.add(m);
            }
        }
        return ok("detail", list);
    }

    static Map<String, Object> postComment(User u, String blogId, String text) {
        if (post(blogId) == null) {
            return refuse("No such post");
        }
        if (text(text).isEmpty()) {
            return refuse("The comment is empty");
        }
        Comment c = new Comment();
        c.id = String.valueOf(nextComment++);
        c.postId = blogId;
        c.userid = u.id;
        c.text = text;
        c.datee = now();
        comments.add(c);
        return commentsOf(blogId);
    }

    /** The app sends only the comment's id and shows the delete icon on one's own comments only. */
    static Map<String, Object> deleteComment(String id) {
        return comments.removeIf(c -> c.id.equals(id)) ? ok("message", "Comment deleted") : refuse("No such comment");
    }

    static Map<String, Object> sendQuery(Map<String, String> p) {
        if (text(p.get("message")).isEmpty()) {
            return refuse("The message is empty");
        }
        Map<String, String> q = new LinkedHashMap<>();
        for (String key : new String[]{"userid", "name", "email", "mobile", "message"}) {
            q.put(key, text(p.get(key)));
        }
        q.put("date", now());
        queries.add(q);
        return ok("message", "Query received");
    }

    // ---- wage balance, passbook, notices ----

    /** Every change of the wage balance goes through here: it writes a passbook row and a notice. */
    static void change(User u, double amount, String kind, String text, String text2, String mobile, String level) {
        u.balance = round(u.balance + amount);
        Entry e = new Entry();
        e.date = now();
        e.amount = round(amount);
        e.kind = kind;
        e.text = text;
        e.text2 = text2;
        e.mobile = mobile;
        e.level = level;
        u.history.add(0, e);
    }

    static Map<String, Object> balance(User u) {
        List<Object> rows = new ArrayList<>();
        for (Entry e : u.history) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("text", e.text);
            m.put("text2", e.text2);
            m.put("date", e.date);
            m.put("amount", signed(e.amount));
            m.put("image1", "");
            m.put("image2", "");
            rows.add(m);
        }
        Map<String, Object> m = ok("detail", rows);
        m.put("wagebalance", money(u.balance));
        return m;
    }

    static Map<String, Object> notifications(User u) {
        List<Object> rows = new ArrayList<>();
        for (Entry e : u.history) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("text", e.text);
            m.put("date", e.date);
            m.put("amount", signed(e.amount));
            m.put("mobile", e.mobile);     // "0" for a notice about a network level
            m.put("level", e.level);
            m.put("image1", "");
            m.put("image2", "");
            rows.add(m);
        }
        return ok("detail", rows);
    }

    /** Needs the balance; a member's first payment makes the member active and pays each upline level its share. */
    static Map<String, Object> payFromWallet(User u, double amount) {
        if (!(amount > 0)) {
            return refuse("Enter an amount");
        }
        if (amount > u.balance) {
            return refuse("Insufficient wage balance");
        }
        change(u, -amount, "payment", "Paid from wallet", "Recharge", u.mobile, "");
        if (!u.active) {
            u.active = true;
            User up = users.get(u.upline);
            for (int level = 1; level <= LEVELS && up != null; level++) {
                double share = round(amount * LEVEL_SHARE);
                up.levelEarning[level] = round(up.levelEarning[level] + share);
                change(up, share, "level", "Level " + level + ": " + u.name + " is now active",
                        "Level " + level, "0", String.valueOf(level));
                up = users.get(up.upline);
            }
        }
        return ok("message", "Paid");
    }

    static Map<String, Object> payToWallet(User u, double amount) {
        if (!(amount > 0)) {
            return refuse("Enter an amount");
        }
        change(u, amount, "refund", "Added to wallet", "Refund", u.mobile, "");
        return ok("message", "Added");
    }

    /** Takes the amount from the balance; the first Paytm or PhonePe number given for a method stays. */
    static Map<String, Object> withdrawl(User u, Map<String, String> p) {
        double amount = number(p.get("amount"));
        String status = text(p.get("status"));
        if (!status.matches("paytm|phonepay|bank")) {
            return refuse("Choose Paytm, PhonePe or bank");
        }
        if (!(amount > 0)) {
            return refuse("Enter an amount");
        }
        if (amount > u.balance) {
            return refuse("Insufficient wage balance");
        }
        String mobile = "";
        String to;
        if (status.equals("bank")) {
            to = "Bank " + text(p.get("bankname")) + " a/c " + text(p.get("accountnumber"));
        } else {
            u.payoutNumbers.putIfAbsent(status, text(p.get("mobile")));
            mobile = u.payoutNumbers.get(status);
            to = (status.equals("paytm") ? "Paytm " : "PhonePe ") + mobile;
        }
        change(u, -amount, "withdrawl", "Withdrawal request", to, u.mobile, "");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", status);
        d.put("mobile", mobile);
        return ok("detail", d);
    }

    // ---- network ----

    /** 1..5 when member sits that many levels below user, else 0. */
    static int levelOf(User member, User user) {
        User up = users.get(member.upline);
        for (int level = 1; level <= LEVELS && up != null; level++) {
            if (up == user) {
                return level;
            }
            up = users.get(up.upline);
        }
        return 0;
    }

    static int activeInNetwork(User u) {
        int n = 0;
        for (User member : users.values()) {
            if (member.active && levelOf(member, u) > 0) {
                n++;
            }
        }
        return n;
    }

    /** One row per level: the active members there and what their first payments earned the user. */
    static Map<String, Object> network(User u) {
        int[] active = new int[LEVELS + 1];
        for (User member : users.values()) {
            if (member.active) {
                active[levelOf(member, u)]++;
            }
        }
        List<Object> rows = new ArrayList<>();
        int total = 0;
        for (int level = 1; level <= LEVELS; level++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("level", String.valueOf(level));
            row.put("earning", u.levelEarning[level]);
            row.put("activeuser", active[level]);
            rows.add(row);
            total += active[level];
        }
        User up = users.get(u.upline);
        Map<String, Object> m = ok("detail", rows);
        m.put("wagebalance", money(u.balance));
        m.put("upline", up == null ? "" : up.mobile);
        m.put("totalactive", total);
        return m;
    }

    /** The level 1 members: "online" are the active ones (they made their first wallet payment), "offline" the rest. */
    static Map<String, Object> onlineUsers(User u) {
        List<Object> online = new ArrayList<>(), offline = new ArrayList<>();
        for (User member : users.values()) {
            if (member.upline.equals(u.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", member.name);
                m.put("mobile", member.mobile);
                m.put("image", imageUrl(member));
                (member.active ? online : offline).add(m);
            }
        }
        Map<String, Object> m = ok("online", online);
        m.put("offline", offline);
        return m;
    }

    // ---- self earning and spins (points; 100 points are 1 of wage balance) ----

    static Map<String, Object> setSelfEarn(User u, String taskId) {
        for (Map<String, String> task : seed.tasks) {
            if (task.get("id").equals(taskId)) {
                String key = CATEGORY_KEYS.get(task.get("category").toLowerCase(Locale.ROOT));
                u.earned.merge(key, (int) number(task.get("amount")), Integer::sum);
                u.lastTask = taskId;
                u.lastEarnDate = now();
                return ok("message", "Points credited");
            }
        }
        return refuse("No such task");
    }

    static Map<String, Object> selfEarnDetail(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : CATEGORY_KEYS.values()) {
            d.put(key, "0");
        }
        int total = 0;
        for (Map.Entry<String, Integer> e : u.earned.entrySet()) {
            d.put(e.getKey(), String.valueOf(e.getValue()));
            total += e.getValue();
        }
        d.put("total", total);
        d.put("id", u.id);
        d.put("userid", u.id);
        d.put("selfearningid", u.lastTask);
        d.put("dateat", u.lastEarnDate);
        return d;
    }

    /** Moves "amount" points of the self-earning totals (taken category by category) to the wage balance. */
    static Map<String, Object> earningWithdrawl(User u, double amount) {
        int points = (int) amount;
        int total = 0;
        for (int v : u.earned.values()) {
            total += v;
        }
        if (points <= 0 || points > total) {
            return refuse("Not enough points");
        }
        int left = points;
        for (Map.Entry<String, Integer> e : u.earned.entrySet()) {
            int take = Math.min(left, e.getValue());
            e.setValue(e.getValue() - take);
            left -= take;
        }
        change(u, points / 100.0, "points", "Self earning points redeemed", points + " points", u.mobile, "");
        return ok("detail", withdrawDetail(u, total - points));
    }

    static Map<String, Object> withdrawDetail(User u, int pointsLeft) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("currentpoint", pointsLeft);
        d.put("userid", u.id);
        d.put("wagebalance", u.balance);
        return d;
    }

    /** The spins come back at each full hour of the clock, as the app's countdown shows. */
    static void refreshSpins(User u, int wheel) {
        String hour = LocalDateTime.now().format(HOUR);
        if (!hour.equals(u.spinHour[wheel])) {
            u.spinHour[wheel] = hour;
            u.spinsLeft[wheel] = SPINS_AN_HOUR[wheel];
        }
    }

    static Map<String, Object> spinCounter(User u, int wheel) {
        refreshSpins(u, wheel);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("point", String.valueOf(u.points[wheel]));
        d.put("spin", String.valueOf(u.spinsLeft[wheel]));
        return ok("detail", d);
    }

    static Map<String, Object> insertSpin(User u, int wheel, String points) {
        refreshSpins(u, wheel);
        double won = number(points);
        if (!(won >= 0)) {
            return refuse("Points missing");
        }
        if (u.spinsLeft[wheel] == 0) {
            return refuse("No spins left this hour");
        }
        u.spinsLeft[wheel]--;
        u.points[wheel] += (int) won;
        return ok("message", "Spin saved");
    }

    static Map<String, Object> spinWithdrawl(User u, int wheel, String points) {
        int p = (int) number(points);
        if (p <= 0 || p > u.points[wheel]) {
            return refuse("Not enough points");
        }
        u.points[wheel] -= p;
        change(u, p / 100.0, "points", wheel == 0 ? "Spin points redeemed" : "Self Earning spin points redeemed",
                p + " points", u.mobile, "");
        return ok("detail", withdrawDetail(u, u.points[wheel]));
    }

    // ---- rating ----

    static Map<String, Object> rating(User u) {
        int[] count = new int[6];
        int n = 0;
        double sum = 0;
        for (User other : users.values()) {
            if (other.rating != null) {
                count[(int) Math.round(other.rating)]++;   // half stars count with the star above
                n++;
                sum += other.rating;
            }
        }
        List<Object> rows = new ArrayList<>();
        for (int r = 5; r >= 1; r--) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rating", r);
            row.put("usercount", count[r]);
            rows.add(row);
        }
        Map<String, Object> m = ok("detail", rows);
        m.put("rating", n == 0 ? 0.0 : Math.round(sum * 10.0 / n) / 10.0);
        m.put("userrating", u.rating == null ? "0" : stars(u.rating));
        return m;
    }

    static Map<String, Object> rate(User u, String rating) {
        if (u.rating != null) {
            return refuse("You have already rated");
        }
        double stars = number(rating);
        if (!(stars >= 1 && stars <= 5)) {
            return refuse("Rate from 1 to 5 stars");
        }
        u.rating = stars;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rating", stars(stars));
        return ok("detail", d);
    }

    // ---- the outside servers ----

    /** Recharge provider: "200" for a 10-digit number and a positive amount, else an error text. */
    static String recharge(Map<String, String> p) {
        if (!text(p.get("number")).matches("\\d{10}")) {
            return "Invalid number";
        }
        if (!(number(p.get("amount")) > 0)) {
            return "Invalid amount";
        }
        return "200";
    }

    /** Operator lookup: operator and circle of the longest seeded prefix of the number. */
    static Map<String, Object> lookup(String number) {
        String digits = decode(number).replaceAll("\\D", "");
        if (digits.length() == 12 && digits.startsWith("91")) {
            digits = digits.substring(2);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", digits);
        if (digits.length() != 10) {
            m.put("message", "Not a 10-digit mobile number");
            return m;
        }
        for (int len = digits.length(); len > 0; len--) {
            Map<String, String> found = seed.prefixes.get(digits.substring(0, len));
            if (found != null) {
                m.putAll(found);
                return m;
            }
        }
        m.put("message", "Unknown operator");
        return m;
    }

    /** Checksum page: a SHA-256 hex of the parameters sorted by name ("k=v" joined by "|"). */
    static Map<String, Object> checksum(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            s.append(s.length() == 0 ? "" : "|").append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("CHECKSUMHASH", hex.toString());
            m.put("ORDER_ID", text(p.get("ORDER_ID")));
            return m;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 200);
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> refuse(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", 202);
        m.put("message", message);
        return m;
    }

    static String text(String s) {
        return s == null ? "" : s.trim();
    }

    /** The number in s, NaN when there is none. */
    static double number(String s) {
        try {
            double v = Double.parseDouble(text(s));
            return Double.isInfinite(v) ? Double.NaN : v;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String signed(double v) {
        return (v < 0 ? "-" : "+") + money(Math.abs(v));
    }

    /** "4" for 4.0, "3.5" for 3.5. */
    static String stars(double v) {
        return v == Math.floor(v) ? String.valueOf((int) v) : String.valueOf(v);
    }

    static String now() {
        return LocalDateTime.now().format(DATE);
    }
}
