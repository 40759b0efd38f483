// Stand-in for the app's backend (goldapp news lists/details, tybuc user services, cyan comments): in-memory state, seed from standin/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static StandInServer running;
    private static final Gson GSON = new Gson();
    private static final Pattern DETAIL = Pattern.compile("/goldapp/detail/(\\w+)\\.json");
    private static final Pattern LIST = Pattern.compile("/goldapp/(\\w+)/(?:documents|next_(\\d+))\\.json");
    private static final Pattern PAGE = Pattern.compile("/goldapp/page/(\\w+)\\.html");
    private static final Pattern IMG = Pattern.compile("/img/([\\w-]+)\\.png");
    private static final Pattern MEDIA = Pattern.compile("/media/([\\w-]+)\\.mp4");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final String host;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final JsonObject seed;
    // Seed catalogue: list name -> NewsBean maps; docid -> NewsBean map (catalogue order); docid -> millis.
    private final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
    private final Map<String, Long> times = new HashMap<>();
    private final Map<String, Integer> relCounts = new HashMap<>();
    // State.
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>(), captchas = new HashMap<>();
    private final Map<String, Map<String, String>> news = new LinkedHashMap<>(); // nid -> registry record
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, Topic> topicsBySource = new HashMap<>();
    private final Map<Long, Topic> topics = new HashMap<>();
    private final Random random = new Random();
    private long nextCommentId = 1;

    static class User {
        int uid;
        String phone, passwd, nickname, head;
        final Map<String, Long> collects = new LinkedHashMap<>(), history = new LinkedHashMap<>(), praises = new LinkedHashMap<>();
    }

    static class Cmt {
        long comment_id, create_time;
        String content, ip_location;
        int reply_count, support_count;
        Map<String, String> passport;
        List<Cmt> comments;
    }

    static class Topic {
        long id;
        final List<Cmt> comments = new ArrayList<>();
        final Map<Long, Cmt> byId = new HashMap<>();
    }

    record Reply(int status, String type, byte[] body) {}

    public static synchronized StandInServer start(int port) {
        if (running == null) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                running = new StandInServer(http.getAddress().getPort());
                http.createContext("/", running::handle);
                http.setExecutor(Executors.newFixedThreadPool(8, r -> {
                    Thread t = new Thread(r, "standin-http");
                    t.setDaemon(true);
                    return t;
                }));
                // started from a daemon thread so the dispatcher is a daemon too: a test JVM can exit
                Thread starter = new Thread(http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        new CountDownLatch(1).await();
    }

    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    private StandInServer(int port) {
        host = "http://127.0.0.1:" + port;
        seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/standin/seed.json"), UTF_8)).getAsJsonObject();
        LocalDateTime newest = LocalDateTime.parse(seed.get("newest").getAsString());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("lists").entrySet()) {
            lists.put(e.getKey(), new ArrayList<>());
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                addItem(e.getKey(), o.get("id").getAsString(), o.get("type").getAsString(), o.get("lt").getAsString(),
                        o.get("title").getAsString(), o.has("live") ? o.get("live").getAsString() : "0", newest);
                if (o.has("rel")) relCounts.put(o.get("id").getAsString(), o.get("rel").getAsInt());
            }
        }
        for (JsonElement el : seed.getAsJsonArray("generate")) {
            JsonObject g = el.getAsJsonObject();
            JsonArray types = g.getAsJsonArray("types"), a = g.getAsJsonArray("a"), b = g.getAsJsonArray("b");
            for (int i = 0; i < g.get("count").getAsInt(); i++) {
                JsonArray t = types.get(i % types.size()).getAsJsonArray();
                addItem(g.get("list").getAsString(), String.format("%s%02d", g.get("prefix").getAsString(), g.get("from").getAsInt() + i),
                        t.get(0).getAsString(), t.get(1).getAsString(),
                        a.get(i % a.size()).getAsString() + b.get(i % b.size()).getAsString(), i % 4 == 0 ? "1" : "0", newest);
            }
        }
        addRoutes();
    }

    private void addItem(String list, String id, String type, String lt, String title, String live, LocalDateTime newest) {
        LocalDateTime t = newest.minusMinutes(47L * items.size());
        String page = host + "/goldapp/page/" + id + ".html";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("docid", id);
        m.put("cid", list);
        m.put("title", title);
        m.put("source", "体育报");
        m.put("updatedate", t.format(DATE));
        m.put("type", type);
        m.put("listtype", lt);
        m.put("url", type.equals("wangye") ? page : type.equals("zhuanti") ? host + "/goldapp/zt01/documents.json"
                : host + "/goldapp/detail/" + id + ".json");
        m.put("weburl", page);
        m.put("limgs", lt.equals("biaoti") ? List.of() : lt.equals("santu")
                ? List.of(img(id + "_1"), img(id + "_2"), img(id + "_3")) : List.of(img(id)));
        m.put("videourl", host + "/media/" + id + ".mp4");
        m.put("livestate", live);
        m.put("sharelink", page);
        lists.get(list).add(m);
        items.put(id, m);
        times.put(id, t.atZone(ZONE).toInstant().toEpochMilli());
    }

    private String img(String name) {
        return host + "/img/" + name + ".png";
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.endsWith("?")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            Reply r;
            try {
                synchronized (this) {
                    Object out = route(path, p);
                    r = out instanceof Reply ? (Reply) out : json(200, out);
                }
            } catch (RuntimeException e) {
                r = json(500, Map.of("error_msg", String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
            ex.getResponseBody().write(r.body());
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8));
    }

    private static Reply notFound(String msg) {
        return json(404, Map.of("error_msg", msg));
    }

    private static Map<String, Object> res(boolean ok, String msg, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", ok ? "success" : "error");
        m.put("msg", msg);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static int num(Map<String, String> p, String k, int def) {
        String v = p.get(k);
        return v == null || v.isBlank() ? def : Integer.parseInt(v.trim());
    }

    private static long lng(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isBlank() ? -1 : Long.parseLong(v.trim());
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= l.size() ? List.of() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static byte[] png(int w, int h, String name, String text) {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(text == null ? new Color(name.hashCode() & 0xFFFFFF) : new Color(0xE8EEF4));
        g.fillRect(0, 0, w, h);
        if (text != null) {
            try {
                g.setColor(new Color(0x1F3A93));
                g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
                g.drawString(text, 10, 29);
            } catch (Throwable fontsMissing) {
                // a machine without fonts still gets the (blank) picture
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private Object route(String path, Map<String, String> p) {
        Function<Map<String, String>, Object> f = routes.get(path);
        if (f != null) return f.apply(p);
        Matcher m;
        if ((m = DETAIL.matcher(path)).matches()) return detail(m.group(1));
        if ((m = LIST.matcher(path)).matches()) {
            List<Map<String, Object>> l = lists.get(m.group(1));
            if (l == null) return notFound("列表不存在");
            Map<String, Object> out = new LinkedHashMap<>();
            // a topic's url is its list; the article screen opens that url too, so the topic's own fields come with it
            for (Map<String, Object> it : items.values()) {
                if (!(host + path).equals(it.get("url"))) continue;
                Map<?, ?> d = (Map<?, ?>) detail((String) it.get("docid"));
                for (String k : List.of("docid", "title", "source", "updatadate", "body", "sharelink")) out.put(k, d.get(k));
            }
            out.put("list_datas", page(l, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)) + 1, 20));
            return out;
        }
        if ((m = PAGE.matcher(path)).matches()) {
            Map<String, Object> it = items.get(m.group(1));
            if (it == null) return notFound("新闻不存在");
            return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + it.get("title")
                    + "</title></head><body><h1>" + it.get("title") + "</h1><p>体育报 " + it.get("updatedate") + "</p></body></html>").getBytes(UTF_8));
        }
        if ((m = IMG.matcher(path)).matches()) return new Reply(200, "image/png", png(120, 80, m.group(1), null));
        if ((m = MEDIA.matcher(path)).matches()) {
            // a bare ISO-BMFF 'ftyp' box: enough for a stand-in player
            return new Reply(200, "video/mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        }
        return notFound("not found: " + path);
    }

    private Object detail(String id) {
        Map<String, Object> it = items.get(id);
        if (it == null) return notFound("新闻不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : List.of("docid", "cid", "title", "source")) d.put(k, it.get(k));
        d.put("updatadate", it.get("updatedate"));
        d.put("body", "<p>" + it.get("title") + "。</p><p>体育报讯 记者从赛事组委会获悉，相关工作正有序推进。</p><img src=\"" + img(id) + "\">");
        for (String k : List.of("type", "listtype")) d.put(k, it.get(k));
        d.put("url", host + "/goldapp/detail/" + id + ".json");
        for (String k : List.of("sharelink", "videourl")) d.put(k, it.get(k));
        d.put("picture", img(id));
        d.put("images", "tuji".equals(it.get("type"))
                ? List.of(img(id + "_1"), img(id + "_2"), img(id + "_3"), img(id + "_4")) : List.of());
        List<Map<String, Object>> all = new ArrayList<>(items.values()), rel = new ArrayList<>();
        int at = all.indexOf(it);
        for (int k = 1; k <= relCounts.getOrDefault(id, 3); k++) {
            Map<String, Object> r = all.get((at + k) % all.size());
            rel.add(Map.of("docid", r.get("docid"), "title", r.get("title"), "picture", img((String) r.get("docid")),
                    "url", r.get("url"), "type", r.get("type")));
        }
        d.put("relnews", rel);
        return d;
    }

    // ---- tybuc: users ----

    private User user(Map<String, String> p) {
        return tokens.get(p.getOrDefault("token", ""));
    }

    private String login(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u);
        return token;
    }

    private boolean codeOk(String phone, String code) {
        String c = sms.get(phone);
        return c != null && c.equals(code);
    }

    private User byPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private User newUser(String phone, String nickname, String head) {
        User u = new User();
        u.uid = 1001 + users.size();
        u.phone = phone;
        u.nickname = nickname;
        u.head = head != null ? head : img("head" + u.uid);
        users.add(u);
        return u;
    }

    // ---- tybuc: news registry ----

    private Map<String, String> byWcm(String wcmnid) {
        for (Map<String, String> n : news.values()) if (n.get("wcmnid").equals(wcmnid)) return n;
        return null;
    }

    private Map<String, String> register(Map<String, String> rec) {
        Map<String, String> old = byWcm(rec.get("wcmnid"));
        if (old != null) return old;
        rec.put("nid", String.valueOf(news.size() + 1));
        rec.put("type", rec.get("articleType"));
        news.put(rec.get("nid"), rec);
        return rec;
    }

    /** A registry nid or a wcmnid (docid); seed items unknown to the registry are registered on the fly. */
    private Map<String, String> resolve(String id) {
        if (id == null) return null;
        Map<String, String> n = news.containsKey(id) ? news.get(id) : byWcm(id);
        Map<String, Object> it = items.get(id);
        if (n != null || it == null) return n;
        List<?> limgs = (List<?>) it.get("limgs");
        Map<String, String> rec = new LinkedHashMap<>();
        rec.put("wcmnid", id);
        rec.put("title", (String) it.get("title"));
        rec.put("picture", limgs.isEmpty() ? "" : (String) limgs.get(0));
        rec.put("url", (String) it.get("url"));
        rec.put("source", (String) it.get("source"));
        rec.put("columnId", (String) it.get("cid"));
        rec.put("articleType", (String) it.get("type"));
        rec.put("shareUrl", (String) it.get("sharelink"));
        rec.put("listImgType", (String) it.get("listtype"));
        return register(rec);
    }

    /** Collect or praise set of a user: add/remove one news. */
    private Object toggle(Map<String, String> p, boolean collect, boolean add) {
        User u = user(p);
        if (u == null) return res(false, "请先登录");
        Map<String, String> n = resolve(p.get("nid"));
        if (n == null) return res(false, "新闻不存在");
        Map<String, Long> set = collect ? u.collects : u.praises;
        String word = collect ? "收藏" : "点赞";
        if (set.containsKey(n.get("nid")) == add) return res(false, (add ? "已" : "未") + word);
        if (add) set.put(n.get("nid"), System.currentTimeMillis());
        else set.remove(n.get("nid"));
        return res(true, (add ? "" : "取消") + word + "成功");
    }

    private Object has(Map<String, String> p, boolean collect) {
        User u = user(p);
        if (u == null) return res(false, "请先登录");
        Map<String, String> n = resolve(p.get("nid"));
        String word = collect ? "收藏" : "点赞";
        boolean yes = n != null && (collect ? u.collects : u.praises).containsKey(n.get("nid"));
        return res(yes, (yes ? "已" : "未") + word);
    }

    /** A page (0-based, 20) of CollectNewsBeans from a user's collections or history, newest first. */
    private Object newsPage(Map<String, String> p, boolean collect) {
        User u = user(p);
        if (u == null) return res(false, "请先登录", "data", List.of());
        List<Map<String, String>> beans = new ArrayList<>();
        for (Map.Entry<String, Long> e : (collect ? u.collects : u.history).entrySet()) {
            Map<String, String> b = new LinkedHashMap<>(news.get(e.getKey()));
            b.put("createtime", String.valueOf(e.getValue()));
            beans.add(0, b);
        }
        return res(true, "查询成功", "data", page(beans, num(p, "page", 0), 20));
    }

    // ---- cyan ----

    private Topic topic(String sourceId) {
        Topic t = topicsBySource.get(sourceId);
        if (t != null) return t;
        t = new Topic();
        t.id = 1001 + topics.size();
        JsonObject c = seed.getAsJsonObject("comments");
        JsonArray nicks = c.getAsJsonArray("nicks"), places = c.getAsJsonArray("places"), texts = c.getAsJsonArray("texts");
        List<Cmt> flat = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int k = 0; k < texts.size(); k++) {
            flat.add(comment(t, texts.get(k).getAsString(), k, now - 600_000L * (k + 3), nicks, places));
            t.comments.add(flat.get(k));
        }
        for (JsonElement el : c.getAsJsonArray("replies")) {
            JsonObject r = el.getAsJsonObject();
            Cmt parent = flat.get(r.get("to").getAsInt());
            Cmt reply = comment(t, r.get("text").getAsString(), flat.size(), parent.create_time + 120_000L, nicks, places);
            flat.add(reply);
            if (parent.comments == null) parent.comments = new ArrayList<>();
            parent.comments.add(reply);
            parent.reply_count = parent.comments.size();
        }
        topicsBySource.put(sourceId, t);
        topics.put(t.id, t);
        return t;
    }

    private Cmt comment(Topic t, String text, int k, long time, JsonArray nicks, JsonArray places) {
        Cmt c = new Cmt();
        c.comment_id = nextCommentId++;
        c.content = text;
        c.create_time = time;
        c.ip_location = places.get(k % places.size()).getAsString();
        c.support_count = k * 7 % 13;
        c.passport = Map.of("nickname", nicks.get(k % nicks.size()).getAsString(), "img_url", img("avatar" + k % nicks.size()));
        t.byId.put(c.comment_id, c);
        return c;
    }

    private static Object comments(long topicId, List<Cmt> all, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("topic_id", topicId);
        List<Cmt> l = page(all, num(p, "page_no", 1) - 1, num(p, "page_size", 10));
        if (!l.isEmpty()) m.put("comments", l);
        return m;
    }

    // ---- route table ----

    private void addRoutes() {
        String u = "/tybuc/userLoginAndRegister/";
        routes.put(u + "fPwdSendCoadone.do", p -> {
            String phone = p.getOrDefault("loginname", "");
            if (!phone.matches("1\\d{10}")) return res(false, "请输入正确邮箱/手机");
            String code = String.format("%06d", random.nextInt(1_000_000));
            sms.put(phone, code);
            System.out.println("SMS " + phone + " " + code);
            return res(true, "发送成功");
        });
        routes.put(u + "fPwdValiCoad.do", p -> codeOk(p.get("loginname"), p.get("identify"))
                ? res(true, "验证成功") : res(false, "手机验证码错误"));
        routes.put("/tybuc/image/getImage.do", p -> {
            String key = p.getOrDefault("sessionkey", "");
            captchas.put(key, key);
            return new Reply(200, "image/png", png(100, 40, key, key));
        });
        routes.put(u + "validateSafecode.do", p -> {
            String code = captchas.get(p.getOrDefault("sessionkey", ""));
            return code != null && code.equalsIgnoreCase(p.get("safecode")) ? res(true, "验证成功") : res(false, "图形验证码输入有误");
        });
        routes.put("/tybuc/comUserManage/ifRepetPhone.do", p -> {
            if (p.containsKey("phone")) {
                boolean free = byPhone(p.get("phone")) == null;
                return res(free, free ? "可以注册" : "该手机已注册", "success", String.valueOf(free));
            }
            User x = user(p);
            if (x == null) return res(false, "用户不存在", "success", "false");
            return res(true, "查询成功", "success", "true", "data", Map.of("nickName", x.nickname, "headImg", x.head));
        });
        routes.put("/tybuc/comUserManage/ifRepetName.do", p -> {
            String name = p.getOrDefault("name", "");
            for (User x : users) if (name.equals(x.nickname) || name.equals(x.phone)) return res(false, "该用户名已存在");
            return res(true, "用户名可用");
        });
        routes.put(u + "userPhoneRegister.do", p -> {
            String phone = p.get("phone");
            if (!codeOk(phone, p.get("identify"))) return res(false, "手机验证码错误");
            if (byPhone(phone) != null) return res(false, "该手机已注册");
            User x = newUser(phone, phone, null);
            x.passwd = p.get("passwd");
            return res(true, "注册成功", "data", Map.of("uid", String.valueOf(x.uid)));
        });
        routes.put(u + "dologin.do", p -> {
            for (User x : users) {
                if (x.phone != null && x.phone.equals(p.get("loginname")) && x.passwd != null && x.passwd.equals(p.get("passwd"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("uid", String.valueOf(x.uid));
                    d.put("nickname", x.nickname);
                    d.put("token", login(x));
                    d.put("headportrait", x.head);
                    for (String k : List.of("county", "city", "province", "address", "duty")) d.put(k, "");
                    d.put("birthday", 0);
                    d.put("unit", "");
                    return res(true, "登录成功", "data", d);
                }
            }
            return res(false, "用户名或密码错误");
        });
        routes.put(u + "islogin.do", p -> user(p) != null ? res(true, "已登录") : res(false, "未登录"));
        Map<String, User> thirdUsers = new HashMap<>();
        routes.put(u + "dothirdlogin.do", p -> {
            User x = thirdUsers.computeIfAbsent(p.get("pidtype") + ":" + p.get("thirduid"),
                    k -> newUser(null, p.getOrDefault("name", ""), p.getOrDefault("url", "")));
            return res(true, "登录成功", "data", Map.of("token", login(x), "phone", x.phone == null ? "-1" : x.phone));
        });
        routes.put("/tybuc/login/bindphone.do", p -> {
            if (!codeOk(p.get("phone"), p.get("activationCode"))) return res(false, "手机验证码错误");
            User x = user(p);
            if (x == null) return res(false, "用户不存在");
            x.phone = p.get("phone");
            if (!p.getOrDefault("password", "").isEmpty()) x.passwd = p.get("password");
            return res(true, "绑定成功", "token", p.get("token"));
        });
        routes.put("/tybuc/login/findPassword.do", p -> {
            String phone = p.get("loginname");
            if (!codeOk(phone, p.get("activationCode"))) return res(false, "验证码错误");
            if (byPhone(phone) == null) return res(false, "该手机号未注册");
            for (User x : users) if (phone.equals(x.phone)) x.passwd = p.get("password");
            return res(true, "密码修改成功");
        });
        routes.put("/tybuc/feedback/addFeedback.do", p -> {
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) return res(false, "反馈内容不能为空");
            feedback.add(new String[]{p.getOrDefault("token", ""), content});
            return res(true, "提交成功");
        });
        String n = "/tybuc/news/";
        routes.put(n + "getNewId.do", p -> {
            Map<String, String> rec = byWcm(p.getOrDefault("wcmnid", ""));
            return res(true, "查询成功", "data", rec == null ? Map.of() : Map.of("nid", rec.get("nid")));
        });
        routes.put(n + "addNew.do", p -> {
            Map<String, String> rec = new LinkedHashMap<>();
            for (String k : List.of("wcmnid", "title", "picture", "url", "source", "columnId", "articleType", "shareUrl", "listImgType")) {
                rec.put(k, p.getOrDefault(k, ""));
            }
            return res(true, "添加成功", "data", register(rec).get("nid"));
        });
        routes.put(n + "write.do", p -> {
            User x = user(p);
            if (x == null) return res(false, "请先登录");
            Map<String, String> rec = resolve(p.get("docid"));
            if (rec == null) return res(false, "新闻不存在");
            x.history.remove(rec.get("nid"));
            x.history.put(rec.get("nid"), System.currentTimeMillis());
            return res(true, "记录成功");
        });
        routes.put(n + "getNewsBrowse.do", p -> newsPage(p, false));
        routes.put(n + "getNewsCollect.do", p -> newsPage(p, true));
        routes.put("/tybuc/newsCollect/addNewsCollect.do", p -> toggle(p, true, true));
        routes.put("/tybuc/newsCollect/delNewsCollect.do", p -> toggle(p, true, false));
        routes.put(n + "ifCollect.do", p -> has(p, true));
        routes.put(n + "praiseNew.do", p -> toggle(p, false, true));
        routes.put(n + "praiseCleNew.do", p -> toggle(p, false, false));
        routes.put(n + "ifPraiseNew.do", p -> has(p, false));
        routes.put(n + "getMyColWcmids.do", p -> {
            User x = user(p);
            if (x == null) return res(false, "请先登录", "data", "");
            List<String> ids = new ArrayList<>();
            for (String nid : x.collects.keySet()) ids.add(0, news.get(nid).get("wcmnid"));
            return res(true, "查询成功", "data", String.join(",", ids));
        });
        routes.put("/tybuc/readManage/searchNews.do", p -> {
            String q = p.getOrDefault("title", "");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> it : items.values()) {
                if (!((String) it.get("title")).contains(q)) continue;
                List<?> limgs = (List<?>) it.get("limgs");
                Map<String, Object> h = new LinkedHashMap<>();
                for (String k : List.of("title", "source")) h.put(k, it.get(k));
                h.put("createtime", String.valueOf(times.get(it.get("docid"))));
                for (String k : List.of("url", "type")) h.put(k, it.get(k));
                h.put("picture", limgs.isEmpty() ? "" : limgs.get(0));
                hits.add(h);
            }
            return res(true, "查询成功", "data", page(hits, num(p, "page", 0), 20));
        });
        routes.put("/cyan/topic/load", p -> {
            Topic t = topic(p.getOrDefault("source_id", ""));
            return comments(t.id, t.comments, p);
        });
        routes.put("/cyan/topic/comments", p -> {
            Topic t = topics.get(lng(p, "topic_id"));
            return t == null ? notFound("话题不存在") : comments(t.id, t.comments, p);
        });
        routes.put("/cyan/comment/replies", p -> {
            Topic t = topics.get(lng(p, "topic_id"));
            Cmt c = t == null ? null : t.byId.get(lng(p, "comment_id"));
            if (c == null) return notFound(t == null ? "话题不存在" : "评论不存在");
            return comments(t.id, c.comments == null ? List.of() : c.comments, p);
        });
        routes.put("/cyan/comment/action", p -> {
            Topic t = topics.get(lng(p, "topic_id"));
            Cmt c = t == null ? null : t.byId.get(lng(p, "comment_id"));
            if (c == null) return notFound("评论不存在");
            if (!"ding".equalsIgnoreCase(p.get("action"))) return json(400, Map.of("error_msg", "不支持的操作"));
            return Map.of("count", ++c.support_count);
        });
    }
}
