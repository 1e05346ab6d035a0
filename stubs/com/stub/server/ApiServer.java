// Stand-in for the app's API server (https://video.example/api.php/...), its media, image, episode-page and parse hosts.
package com.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PAGE = 6, LIST_PAGE = 12, COMMENT_PAGE = 10;

    static class Category {
        int id;
        String name;
        @SerializedName("class") List<String> cls;
        List<String> area, year;
    }

    static class Player {
        String icon, show;
        boolean parse;
    }

    static class Video {
        int id, type, hits, need_points, try_time;
        String name, area, year, score, info, from, playlist, qingxidu = "", section = "";
        @SerializedName("class") String cls;
        int[] actors = {}, likes;
    }

    static class Actor {
        int id;
        String name, role;
    }

    static class Comment {
        int id, vid, pid, zan;
        String name, content, time, face;
        List<String> imgs = new ArrayList<>();
        transient Set<Integer> zans = new HashSet<>();
    }

    static class Danmu {
        int vid, time;
        String content;
    }

    static class Data {
        List<Category> categories;
        Map<String, Player> players;
        List<Video> videos;
        List<Actor> actors;
        List<Comment> comments;
        List<Danmu> danmu;
        Map<String, int[]> banners;
        JsonObject adverts, home, ssp, base;
        JsonArray vip_price, integral_price;
        int provider_point, task_points, reward_points;
    }

    static class User {
        int uid, score;
        String name, pass;
        boolean vip, provider, shareFree;
        Set<Integer> collects = new HashSet<>(), bought = new HashSet<>();
        Map<String, String> tasks = new HashMap<>();
    }

    /** An answer other than success: HTTP status plus {"code","msg"}. */
    static class Fail extends RuntimeException {
        final int status, code;

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer http;
    private final DanmuServer ws;
    private final String host;
    private final Data d;
    private final PrivateKey key;
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ApiServer(int httpPort, int wsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        Path file = Path.of(System.getProperty("stub.data", "stubs/com/stub/server/data.json"));
        d = GSON.fromJson(Files.readString(file).replace("{host}", host), Data.class);
        byte[] der = Base64.getMimeDecoder().decode(Files.readString(file.resolveSibling("private.key")));
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        http.createContext("/api.php/", this::api);
        http.createContext("/media/", this::media);
        http.createContext("/static/", this::image);
        http.createContext("/play/", this::page);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        ws = new DanmuServer(wsPort);
        ws.startAndWait();
    }

    public static ApiServer start(int httpPort, int wsPort) {
        try {
            return new ApiServer(httpPort, wsPort);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getWsPort() {
        return ws.getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            ws.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8282);
        System.out.println("API   " + s.host + "/api.php/");
        System.out.println("Danmu ws://127.0.0.1:" + s.getWsPort());
    }

    private void api(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Map<String, String> p = params(ex);
            synchronized (this) {
                body = route(ex.getRequestURI().getPath().substring("/api.php/".length()), p);
            }
        } catch (Fail f) {
            status = f.status;
            body = m("code", f.code, "msg", f.getMessage());
        } catch (Exception e) {
            status = 500;
            body = m("code", 0, "msg", String.valueOf(e));
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "app/ssp":
                return ok("data", m("app_ids", d.ssp));
            case "app/base_info": {
                JsonObject b = d.base.deepCopy();
                b.addProperty("provider_point", d.provider_point);
                b.addProperty("app_parse", host + "/api.php/parse");
                b.addProperty("app_share_url", host + "/play/share/1");
                return ok("data", b);
            }
            case "app/navigation":
                return d.categories.stream().map(c -> m("id", c.id, "name", c.name, "msg", List.of(
                        m("name", "class", "data", c.cls), m("name", "area", "data", c.area), m("name", "year", "data", c.year))))
                        .collect(Collectors.toList());
            case "user/login": {
                String name = need(p, "user_name"), pass = need(p, "password");
                User u = users.get(name);
                if (u == null) {
                    u = new User();
                    u.uid = users.size() + 1;
                    u.name = name;
                    u.pass = pass;
                    users.put(name, u);
                } else if (!u.pass.equals(pass)) {
                    return m("code", 0, "msg", "密码错误");
                }
                byte[] t = new byte[16];
                random.nextBytes(t);
                String token = String.format("%032x", new java.math.BigInteger(1, t));
                tokens.put(token, u);
                return ok("msg", "登录成功", "token", token, "result", user(u));
            }
            case "user/info":
                return ok("result", user(auth(p)));
            case "user/vip_info":
                return ok("data", m("vip_price", d.vip_price, "integral_price", d.integral_price));
            case "user/pay": {
                User u = auth(p);
                String id = need(p, "product_id");
                if (has(d.vip_price, id)) {
                    u.vip = true;
                    return ok("msg", "开通VIP成功");
                }
                if (!has(d.integral_price, id)) {
                    throw new Fail(400, 0, "商品不存在");
                }
                u.score += Integer.parseInt(id.replaceAll("\\D", ""));
                return ok("msg", "充值成功", "score", u.score);
            }
            case "user/upgrade_provider": {
                User u = auth(p, 401, "登录已过期，请重新登录");
                if (u.provider) {
                    return ok("msg", "已是运营商");
                }
                if (u.score < d.provider_point) {
                    throw new Fail(403, 0, "积分不足");
                }
                u.score -= d.provider_point;
                u.provider = true;
                return ok("msg", "升级成功", "score", u.score);
            }
            case "user/task": {
                User u = auth(p);
                String task = need(p, "task_id"), today = LocalDate.now().toString();
                if (today.equals(u.tasks.get(task))) {
                    return m("code", 0, "msg", "今日已完成该任务", "score", u.score);
                }
                u.tasks.put(task, today);
                u.score += d.task_points;
                return ok("msg", "任务完成，积分+" + d.task_points, "score", u.score);
            }
            case "user/reward_advert": {
                User u = auth(p);
                u.score += d.reward_points;
                return ok("msg", "奖励成功", "score", u.score);
            }
            case "vod/banner":
                return ok("slide", banners(String.valueOf(num(p, "type_id", 0))));
            case "vod/top2": {
                int type = num(p, "type_id", 1);
                List<Video> vs = ofType(type);
                Category c = d.categories.stream().filter(x -> x.id == type).findFirst().orElseThrow(() -> new Fail(404, 0, "分类不存在"));
                return ok("data", m("types", c.cls.subList(1, c.cls.size()), "data", cards(vs),
                        "top_all", cards(sorted(vs, Comparator.comparingDouble(v -> -v.hits * Double.parseDouble(v.score)))),
                        "top_hit", cards(sorted(vs, order("hits"))), "top_score", cards(sorted(vs, order("score"))),
                        "news", cards(sorted(vs, order("new")))));
            }
            case "vod/change": {
                int type = num(p, "type_id", 1), batch = Math.max(num(p, "order", 1), 1);
                List<Video> vs = ofType(type);
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < Math.min(PAGE, vs.size()); i++) {
                    Video v = vs.get(((batch - 1) * PAGE + i) % vs.size());
                    out.add(m("typeid", v.type, "id", v.id, "img", img(v), "msg", v.cls + " " + v.area, "name", v.name,
                            "score", v.score, "section", v.section));
                }
                return ok("data", out);
            }
            case "vod/home":
                return ok("data", m("slide", banners("0"), "hot", cards(sorted(d.videos, order("hits"))),
                        "tv", cards(sorted(ofType(2), order("new"))), "movie", cards(sorted(ofType(1), order("new"))),
                        "toutiao", d.home.get("toutiao"), "advert", d.home.get("advert")));
            case "vod/list": {
                int type = num(p, "type_id", 0);
                String cls = p.getOrDefault("class", ""), area = p.getOrDefault("area", ""), year = p.getOrDefault("year", "");
                Stream<Video> vs = d.videos.stream().filter(v -> (type == 0 || v.type == type) && (cls.isEmpty() || cls.equals(v.cls))
                        && (area.isEmpty() || area.equals(v.area)) && (year.isEmpty() || year.equals(v.year)));
                return page(sorted(vs.collect(Collectors.toList()), order(p.getOrDefault("order", ""))), num(p, "page", 1));
            }
            case "vod/search": {
                String wd = need(p, "wd");
                return page(d.videos.stream().filter(v -> v.name.contains(wd)).collect(Collectors.toList()), num(p, "page", 1));
            }
            case "vod_detail":
                return detail(video(p), tokens.get(p.getOrDefault("token", "")));
            case "vod/actors": {
                Video v = video(p);
                List<Object> out = new ArrayList<>();
                for (int id : v.actors) {
                    d.actors.stream().filter(a -> a.id == id).forEach(a -> out.add(m("id", a.id, "name", a.name,
                            "img", host + "/static/actor" + a.id + ".png", "role", a.role)));
                }
                return ok("data", out);
            }
            case "comment/list": {
                Video v = video(p);
                User u = tokens.get(p.getOrDefault("token", ""));
                List<Comment> top = d.comments.stream().filter(c -> c.vid == v.id && c.pid == 0)
                        .sorted(Comparator.comparingInt((Comment c) -> -c.id)).collect(Collectors.toList());
                int from = (Math.max(num(p, "page", 1), 1) - 1) * COMMENT_PAGE;
                List<Object> list = new ArrayList<>();
                for (Comment c : top.subList(Math.min(from, top.size()), Math.min(from + COMMENT_PAGE, top.size()))) {
                    List<Object> sub = d.comments.stream().filter(s -> s.pid == c.id).map(s -> m("id", s.id,
                            "content", s.content, "time", s.time, "name", s.name, "user_portrait", face(s))).collect(Collectors.toList());
                    list.add(m("id", c.id, "content", c.content, "time", c.time, "user_portrait", face(c), "name", c.name,
                            "zan", c.zan + c.zans.size(), "is_zan", u != null && c.zans.contains(u.uid), "sub", sub, "imgs", c.imgs));
                }
                return ok("total", top.size(), "list", list);
            }
            case "comment/add": {
                User u = auth(p);
                Video v = video(p);
                Comment c = new Comment();
                c.pid = num(p, "pid", 0);
                if (c.pid != 0) {
                    comment(c.pid);
                }
                c.id = d.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.vid = v.id;
                c.name = u.name;
                c.face = avatar(u);
                c.content = need(p, "content");
                c.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                d.comments.add(c);
                return ok("msg", "评论成功");
            }
            case "comment/zan": {
                User u = auth(p);
                Comment c = comment(num(p, "comment_id", 0));
                String type = need(p, "type");
                if (type.equals("up")) {
                    c.zans.add(u.uid);
                } else if (type.equals("down")) {
                    c.zans.remove(u.uid);
                } else {
                    throw new Fail(400, 0, "type 只能是 up 或 down");
                }
                return ok("zan", c.zan + c.zans.size());
            }
            case "danmu/list": {
                Video v = video(p);
                int start = num(p, "page", 0) * 60;
                return ok("data", d.danmu.stream().filter(x -> x.vid == v.id && x.time >= start && x.time < start + 60)
                        .sorted(Comparator.comparingInt(x -> x.time)).map(x -> m("time", x.time, "content", x.content))
                        .collect(Collectors.toList()));
            }
            case "danmu/save": {
                auth(p, 200, "请先登录");
                Danmu x = new Danmu();
                x.vid = video(p).id;
                x.time = num(p, "time", 0);
                x.content = need(p, "content");
                d.danmu.add(x);
                return ok();
            }
            case "vod/parse_address": {
                Player pl = d.players.get(need(p, "player_code"));
                if (pl == null) {
                    throw new Fail(400, 0, "未知播放源");
                }
                return ok("data", pl.parse ? encrypt(host + "/api.php/parse") : "");
            }
            case "parse": {
                String url = need(p, "url");
                Matcher mt = Pattern.compile(Pattern.quote(host) + "/play/(\\d+)/(\\d+)").matcher(url);
                if (!mt.matches()) {
                    throw new Fail(400, 0, "无法解析该地址");
                }
                Video v = video(Integer.parseInt(mt.group(1)));
                return m("url", host + "/media/" + v.id + "/" + mt.group(2) + ".m3u8", "agent", "Mozilla/5.0 (Linux; Android 15)",
                        "referer", url, "cookies", m("vid", String.valueOf(v.id)));
            }
            case "vod/buy": {
                User u = auth(p);
                Video v = video(p);
                if (v.need_points == 0 || u.bought.contains(v.id)) {
                    return ok("msg", "无需购买");
                }
                if (u.score < v.need_points) {
                    return m("code", 0, "msg", "积分不足");
                }
                u.score -= v.need_points;
                u.bought.add(v.id);
                return ok("msg", "购买成功", "score", u.score);
            }
            case "vod/share_free": {
                User u = auth(p);
                if (u.shareFree) {
                    return m("code", 1002, "msg", "已领取过免费观看");
                }
                u.shareFree = true;
                return ok("msg", "分享成功，获得免费观看");
            }
            case "feedback/film": {
                String name = p.getOrDefault("name", "").trim();
                if (name.isEmpty()) {
                    throw new Fail(400, 0, "请填写片名");
                }
                User u = tokens.get(p.getOrDefault("token", ""));
                feedback.add(m("uid", u == null ? 0 : u.uid, "name", name, "note", p.getOrDefault("note", "")));
                return ok("msg", "提交成功");
            }
            case "advert":
                return ok("data", d.adverts.get(p.getOrDefault("position", "")));
            case "collect/add": {
                User u = auth(p);
                u.collects.add(video(p).id);
                return ok("msg", "收藏成功");
            }
            case "collect/delete": {
                User u = auth(p);
                u.collects.remove(video(p).id);
                return ok("msg", "已取消收藏");
            }
            default:
                throw new Fail(404, 0, "接口不存在");
        }
    }

    private Map<String, Object> detail(Video v, User u) {
        v.hits++;
        List<Object> players = new ArrayList<>();
        for (String f : v.from.split("\\$\\$\\$")) {
            Player pl = d.players.get(f);
            players.add(m("icon", pl.icon, "show", pl.show, "from", f));
        }
        List<Video> likes = new ArrayList<>();
        if (v.likes != null) {
            for (int id : v.likes) {
                likes.add(video(id));
            }
        } else {
            ofType(v.type).stream().filter(x -> x != v).forEach(likes::add);
        }
        return ok("id", v.id, "name", v.name, "img", img(v), "score", v.score, "type", v.cls, "msg", v.area + " " + v.year,
                "hits", v.hits, "info", v.info, "collect", u != null && u.collects.contains(v.id), "movie", v.type == 1,
                "vip", u != null && u.vip, "purchase", u != null && u.bought.contains(v.id), "need_points", v.need_points,
                "try_time", v.try_time, "playlist", v.playlist, "player_info", players,
                "likes", likes.stream().map(x -> m("id", x.id, "img", img(x), "name", x.name, "score", x.score)).collect(Collectors.toList()));
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private User auth(Map<String, String> p) {
        return auth(p, 200, "登录已过期，请重新登录");
    }

    private User auth(Map<String, String> p, int status, String msg) {
        User u = tokens.get(p.getOrDefault("token", ""));
        if (u == null) {
            throw new Fail(status, 2002, msg);
        }
        return u;
    }

    private Map<String, Object> user(User u) {
        return m("uid", u.uid, "user_name", u.name, "avater", avatar(u), "score", u.score, "vip", u.vip, "provider", u.provider);
    }

    private String avatar(User u) {
        return host + "/static/avatar" + u.uid + ".png";
    }

    private String face(Comment c) {
        return c.face != null ? c.face : host + "/static/face" + c.id + ".png";
    }

    private String img(Video v) {
        return host + "/static/cover" + v.id + ".png";
    }

    private Video video(Map<String, String> p) {
        return video(num(p, "id", 0));
    }

    private Video video(int id) {
        return d.videos.stream().filter(v -> v.id == id).findFirst().orElseThrow(() -> new Fail(404, 0, "视频不存在"));
    }

    private Comment comment(int id) {
        return d.comments.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail(404, 0, "评论不存在"));
    }

    private List<Video> ofType(int type) {
        return d.videos.stream().filter(v -> v.type == type).collect(Collectors.toList());
    }

    private List<Object> banners(String key) {
        List<Object> out = new ArrayList<>();
        for (int id : d.banners.getOrDefault(key, new int[0])) {
            Video v = video(id);
            out.add(m("id", v.id, "img", host + "/static/banner" + v.id + ".png", "name", v.name));
        }
        return out;
    }

    private static Comparator<Video> order(String order) {
        switch (order) {
            case "new":
                return Comparator.comparing((Video v) -> v.year).thenComparingInt(v -> v.id).reversed();
            case "score":
                return Comparator.comparingDouble((Video v) -> Double.parseDouble(v.score)).reversed();
            case "hits":
                return Comparator.comparingInt((Video v) -> v.hits).reversed();
            default:
                return Comparator.comparingInt(v -> 0);
        }
    }

    private static List<Video> sorted(List<Video> vs, Comparator<Video> order) {
        return vs.stream().sorted(order).collect(Collectors.toList());
    }

    private List<Object> cards(List<Video> vs) {
        return vs.stream().limit(PAGE).map(this::card).collect(Collectors.toList());
    }

    private Map<String, Object> card(Video v) {
        return m("id", v.id, "name", v.name, "img", img(v), "score", v.score, "section", v.section, "qingxidu", v.qingxidu);
    }

    private List<Object> page(List<Video> vs, int page) {
        return vs.stream().skip((Math.max(page, 1) - 1L) * LIST_PAGE).limit(LIST_PAGE).map(this::card).collect(Collectors.toList());
    }

    private static boolean has(JsonArray prices, String id) {
        for (JsonElement e : prices) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.getOrDefault(key, "");
        if (v.trim().isEmpty()) {
            throw new Fail(400, 0, "缺少参数 " + key);
        }
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.getOrDefault(key, "");
        try {
            return v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, 0, "参数 " + key + " 不是数字");
        }
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> out = m("code", 1);
        out.putAll(m(kv));
        return out;
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = s.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(s.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(s.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /** /media/<id>/<n>.mp4|.m3u8, /media/<id>/<n>-<k>.ts: small generated media of an episode of a known video, its playlist of two segments. */
    private void media(HttpExchange ex) throws IOException {
        Matcher mt = Pattern.compile("/media/(\\d+)/(\\d+)(?:-[12](?=\\.ts))?\\.(mp4|m3u8|ts)").matcher(ex.getRequestURI().getPath());
        boolean known;
        synchronized (this) {
            known = mt.matches() && d.videos.stream().anyMatch(v -> v.id == Integer.parseInt(mt.group(1)));
        }
        if (!known) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (mt.group(3).equals("m3u8")) {
            String list = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:5\n#EXTINF:5.0,\n" + mt.group(2) + "-1.ts\n#EXTINF:5.0,\n"
                    + mt.group(2) + "-2.ts\n#EXT-X-ENDLIST\n";
            send(ex, 200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
        } else if (mt.group(3).equals("ts")) {
            byte[] ts = new byte[188 * 8];
            for (int i = 0; i < ts.length; i++) {
                ts[i] = (byte) (i % 188 == 0 ? 0x47 : 0xff);
            }
            send(ex, 200, "video/mp2t", ts);
        } else {
            ByteBuffer mp4 = ByteBuffer.allocate(24 + 1032);
            mp4.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
            mp4.putInt(1032).put("mdat".getBytes(StandardCharsets.US_ASCII));
            while (mp4.hasRemaining()) {
                mp4.put((byte) (mp4.position() * Integer.parseInt(mt.group(2))));
            }
            send(ex, 200, "video/mp4", mp4.array());
        }
    }

    /** /static/<name>.png: a solid-colour PNG, its colour taken from the name; banners and adverts are wide, the rest upright. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/static/".length());
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean wide = name.startsWith("banner") || name.startsWith("ad_") || name.startsWith("provider");
        send(ex, 200, "image/png", images.computeIfAbsent(name, n -> png(wide ? 320 : 150, wide ? 160 : 200, n.hashCode() * 0x9E3779B1)));
    }

    private static byte[] png(int w, int h, int rgb) {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** /play/...: a plain HTML page standing for an episode (or share/advert) page. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>视频</title></head><body><h1>视频</h1><p>"
                + path + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
