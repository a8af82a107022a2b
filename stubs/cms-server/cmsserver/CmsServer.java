/*
 * Stand-in for the app's CMS server, which can't be had. A small working replacement on the JDK's
 * HTTP server: it keeps its data in memory, loaded from a JSON seed, and computes every answer from
 * the request and that data. Answers are {"state":true,"data":...} or {"state":false,"message":...},
 * as the app's client (com.drabetro.ctmediacloud.CTMediaCloudRequest) reads them.
 *
 * Seed (every key optional):
 *   sysmsg:   {memberid: [message, ...]}     system messages of each member
 *   viewlog:  {memberid: [news item, ...]}   reading history of each member
 *   collects: {memberid: [news item, ...]}   favourites of each member
 *   contents: {contentid: [news item, ...]}  the news of each content list
 *   members:  [{memberid, phone, password, nickname, thumb}, ...]  the members who may log in
 *   gyaccounts:   [{syscontentlistid, title, thumb, description, isv, isrecommand, ishot}, ...]
 *                 the public-welfare accounts ("1" in isrecommand or ishot puts one in that section)
 *   gysubscribed: {memberid: [syscontentlistid, ...]}  each member's subscribed accounts
 *   gynews:       {syscontentlistid: [news item, ...]} the news of each account
 *   menunews:     {menuid: [news item, ...]}           the news of each menu
 *   tj:           {contentid: {type: count}}           statistic actions counted on each content (likes, ...)
 *   accounts: [{contentid, title, desc, thumb}, ...]  the official accounts (contentid is the id)
 *   oa_subscribed: {memberid: [accountid, ...]}      the accounts each member follows
 *   tiktok:   {contentid: [video item, ...]}  the short videos of each video module, paged
 *   categoryvideos: {categoryid: [video item, ...]}  the videos of each category, paged
 *   files:    {name: base64}  files served at <base>/files/<name> (ad pictures and videos)
 * Counted: poster/count keeps how often each poster was shown or tapped (posterid, type).
 *   rongjun_setting: {types: [{title, value, needTime}], districts: [{name}], content: news item}
 *             the veterans' service setting
 *   rongjun_members: {memberid: {state, reason, name, number, url}}  veteran certifications:
 *             state 0 pending, 1 passed (name, number and QR url make the code), 2 refused (reason)
 *   sensitive_words: [word, ...]  words that mark a submitted name or address as sensitive
 * Uploads (rongjun/upload, multipart/form-data with the file under "file") are kept in memory and
 * answered with their url; uploaded(url) gives their bytes back.
 *   (content/detail answers an item of contents, audio included, with its list neighbours)
 *   applets:  [{id, name, icon, description, url, hot, recommend, domainid}, ...]  the applets;
 *             hot and recommend are 1 for the hot and recommended ones
 *   appletDomains: [{id, name, value}, ...]  the applets' domains, value the name shown
 *
 *   lives:    {contentid: live room}  the live rooms (LiveDetailEntity's fields); live/zan and
 *             live/share count on their like_count and share_count, live/log keeps the watch times
 *   live_comments: {liveid: [{id, name, content, published, is_top, ...}, ...]}  each room's comments;
 *             live/comment_add adds one (name from the member's nickname, replied from rid) and
 *             tells the room's websocket clients {notice: "comment_refresh", data: {comment}}
 *   live_goods: {contentid: [{thumb, title, price}, ...]}  the goods of each room
 *   integral_rules: {action: points}  the points of each points action (member/integral_action)
 * Live chat: a websocket server (Java-WebSocket) on its own loopback port (liveApiUrl()) puts each
 * client in the room of its live_id and sends what a client sends to every client of its room.
 *
 * Run: java ... cmsserver.CmsServer <seed.json> [port]
 */
package cmsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CmsServer {

    /** One request the server received: its endpoint and parameters. */
    public static class Received {
        public final String endpoint;
        public final Map<String, String> params;

        Received(String endpoint, Map<String, String> params) {
            this.endpoint = endpoint;
            this.params = params;
        }
    }

    /** An answer with state false and this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    interface Endpoint {
        Object answer(Map<String, String> params);
    }

    private final JSONObject data;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final LiveSocket liveSocket;
    private final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());

    private CmsServer(JSONObject seed, int port) throws IOException {
        data = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        endpoints.put("member/sysmsg", p -> pageOf(listOf("sysmsg", p.get("memberid")), p, "data"));
        endpoints.put("member/viewlog", p -> object("list", listOf("viewlog", p.get("memberid"))));
        endpoints.put("member/collect", p -> newsPage(listOf("collects", p.get("memberid")), p));
        endpoints.put("content/list", p -> newsPage(listOf("contents", p.get("contentid")), p));
        endpoints.put("member/login", this::login);
        endpoints.put("gy/subscriptions", this::gySubscriptions);
        endpoints.put("gy/subscribe", this::gySubscribe);
        endpoints.put("menu/news", p -> newsPage(listOf("menunews", p.get("menuid")), p));
        endpoints.put("public/tj", this::countAction);
        endpoints.put("oa/subscribe", p -> object("data", followAccount(p, true)));
        endpoints.put("oa/unsubscribe", p -> object("data", followAccount(p, false)));
        endpoints.put("oa/detail", this::accountDetail);
        endpoints.put("video/tiktok", p -> newsPage(listOf("tiktok", p.get("contentid")), p));
        endpoints.put("video/category", p -> object("list", newsPage(listOf("categoryvideos", p.get("categoryid")), p)));
        endpoints.put("poster/count", this::posterCount);
        http.createContext("/files/", this::serveFile);
        endpoints.put("rongjun/setting", p -> data.getJSONObject("rongjun_setting"));
        endpoints.put("rongjun/common", this::rongJunCommon);
        endpoints.put("rongjun/qrcode", this::rongJunCode);
        endpoints.put("rongjun/upload", this::upload);
        endpoints.put("rongjun/submit", this::rongJunSubmit);
        endpoints.put("content/detail", this::newsDetail);
        endpoints.put("applets/domains", p -> object("list", seedArray("appletDomains")));
        endpoints.put("applets/list", this::applets);
        endpoints.put("applets/detail", p -> entryWith(seedArray("applets"), "id", p.get("id")));
        endpoints.put("member/integral_action", p -> object("action", p.get("action"), "points", section("integral_rules").getIntValue(p.get("action"))));
        endpoints.put("live/detail", p -> live(p.get("contentid")));
        endpoints.put("live/zan", p -> object("like_count", countOn(live(p.get("contentid")), "like_count")));
        endpoints.put("live/share", p -> object("share_count", countOn(live(p.get("contentid")), "share_count")));
        endpoints.put("live/log", p -> object("duration", p.get("duration")));
        endpoints.put("live/comment_add", this::addLiveComment);
        endpoints.put("live/comments", this::liveComments);
        endpoints.put("live/goods", p -> listOf("live_goods", p.get("contentid")));
        endpoints.put("live/gdy_token", this::gdyToken);
        liveSocket = new LiveSocket();
    }

    /** The seed's object under this key, made when missing. */
    private JSONObject section(String key) {
        if (data.getJSONObject(key) == null) {
            data.put(key, new JSONObject(true));
        }
        return data.getJSONObject(key);
    }

    /** The live room with this contentid, or a refusal. */
    private JSONObject live(String contentid) {
        JSONObject live = section("lives").getJSONObject(contentid);
        if (live == null) {
            throw new Refused("no such live: " + contentid);
        }
        return live;
    }

    private static int countOn(JSONObject object, String key) {
        object.put(key, object.getIntValue(key) + 1);
        return object.getIntValue(key);
    }

    /**
     * Adds a comment of the logged-in member to a live room (a reply when rid names a comment of
     * it), tells the room's websocket clients, and answers {hasSensitive}.
     */
    private Object addLiveComment(Map<String, String> params) {
        String memberId = params.get("memberid");
        String content = params.getOrDefault("content", "").trim();
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("please log in");
        }
        if (content.isEmpty()) {
            throw new Refused("empty comment");
        }
        JSONArray comments = section("live_comments").getJSONArray(params.get("liveid"));
        if (comments == null) {
            comments = new JSONArray();
            section("live_comments").put(params.get("liveid"), comments);
        }
        String name = memberId;
        for (Object member : seedArray("members")) {
            if (memberId.equals(((JSONObject) member).getString("memberid"))) {
                name = ((JSONObject) member).getString("nickname");
            }
        }
        long published = 0;
        for (Object each : comments) {
            published = Math.max(published, ((JSONObject) each).getLongValue("published"));
        }
        JSONObject comment = object("id", params.get("liveid") + "-" + (comments.size() + 1), "live_id", params.get("liveid"),
                "member_id", memberId, "name", name, "content", content, "published", published + 1, "published_format", "刚刚");
        String rid = params.get("rid");
        if (rid != null && !rid.isEmpty()) {
            comment.put("reply_id", rid);
            comment.put("replied", entryWith(comments, "id", rid));
        }
        comments.add(comment);
        liveSocket.send(params.get("liveid"), JSON.toJSONString(object("notice", "comment_refresh",
                "data", object("comment", object("name", name, "content", content)))));
        int sensitive = 0;
        for (Object word : seedArray("sensitive_words")) {
            sensitive = content.contains(String.valueOf(word)) ? 1 : sensitive;
        }
        return object("hasSensitive", sensitive);
    }

    /**
     * A page (10) of a live room's comments after the cursor last_published (0 for the first page),
     * newest first (order 0) or oldest first (order 1): {lists, top, total}; the pinned ones
     * (is_top 1) come in top, and only with the first page.
     */
    private Object liveComments(Map<String, String> params) {
        JSONArray all = listOf("live_comments", params.get("contentid"));
        boolean oldestFirst = "1".equals(params.get("order"));
        long cursor = Long.parseLong(params.getOrDefault("last_published", "0"));
        List<JSONObject> lists = new ArrayList<>();
        JSONArray top = new JSONArray();
        for (Object each : all) {
            JSONObject comment = (JSONObject) each;
            long published = comment.getLongValue("published");
            if (comment.getIntValue("is_top") == 1) {
                if (cursor == 0) {
                    top.add(comment);
                }
            } else if (cursor == 0 || (oldestFirst ? published > cursor : published < cursor)) {
                lists.add(comment);
            }
        }
        lists.sort((a, b) -> Long.compare(a.getLongValue("published"), b.getLongValue("published")) * (oldestFirst ? 1 : -1));
        return object("lists", new JSONArray(new ArrayList<>(lists.subList(0, Math.min(10, lists.size())))), "top", top, "total", all.size());
    }

    /** The logged-in member's token for a GDY page: {token: {token}}. */
    private Object gdyToken(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("please log in");
        }
        return object("token", object("token", "gdy" + Integer.toHexString((memberId + "@" + params.get("url")).hashCode())));
    }

    /** The live server's address, whose websocket is this server's live chat. */
    public String liveApiUrl() {
        return "http://" + liveSocket.getAddress().getHostString() + ":" + liveSocket.getPort() + "/v1/";
    }

    /** Live chat: each client in the room of its live_id; what one sends goes to its room. */
    private static class LiveSocket extends org.java_websocket.server.WebSocketServer {
        private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

        LiveSocket() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
            start();
            try {
                started.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** Sends the text to the clients of the room. */
        void send(String room, String text) {
            for (org.java_websocket.WebSocket client : getConnections()) {
                if (room != null && room.equals(client.getAttachment())) {
                    client.send(text);
                }
            }
        }

        @Override
        public void onOpen(org.java_websocket.WebSocket client, org.java_websocket.handshake.ClientHandshake handshake) {
            client.setAttachment(parse(java.net.URI.create(handshake.getResourceDescriptor()).getRawQuery()).get("live_id"));
        }

        @Override
        public void onMessage(org.java_websocket.WebSocket client, String message) {
            send(client.getAttachment(), message);
        }

        @Override
        public void onClose(org.java_websocket.WebSocket client, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(org.java_websocket.WebSocket client, Exception error) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /** Starts a server on a free loopback port with the given seed JSON. */
    public static CmsServer start(String seedJson) throws IOException {
        return start(seedJson, 0);
    }

    public static CmsServer start(String seedJson, int port) throws IOException {
        CmsServer server = new CmsServer(JSON.parseObject(seedJson), port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        CmsServer server = start(seed, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("CMS stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** What the server received, oldest first. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            liveSocket.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        readParams(exchange, params);
        received.add(new Received(endpoint, params));
        Endpoint handler = endpoints.get(endpoint);
        JSONObject answer = new JSONObject(true);
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.put("state", false);
            answer.put("message", "no such endpoint: " + endpoint);
        } else {
            try {
                Object result;
                synchronized (data) {
                    result = handler.answer(params);
                }
                answer.put("state", true);
                answer.put("data", result);
            } catch (Refused refused) {
                answer.put("state", false);
                answer.put("message", refused.getMessage());
            }
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Counts one showing or tap of a poster; the answer is the new count. */
    private Object posterCount(Map<String, String> params) {
        JSONObject counts = data.getJSONObject("postercounts");
        if (counts == null) {
            counts = new JSONObject();
            data.put("postercounts", counts);
        }
        String key = params.get("posterid") + "/" + params.get("type");
        int count = counts.getIntValue(key) + 1;
        counts.put(key, count);
        return object("posterid", params.get("posterid"), "type", params.get("type"), "count", count);
    }

    /** A file of the seed's files, or 404. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        received.add(new Received("files/" + name, new LinkedHashMap<>()));
        String encoded;
        synchronized (data) {
            JSONObject files = data.getJSONObject("files");
            encoded = files == null ? null : files.getString(name);
        }
        byte[] body = encoded == null ? new byte[0] : Base64.getDecoder().decode(encoded);
        exchange.sendResponseHeaders(encoded == null ? 404 : 200, encoded == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The account of the member with this phone and password, without the password. */
    private Object login(Map<String, String> params) {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; members != null && i < members.size(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("phone").equals(params.get("phone"))
                    && member.getString("password").equals(params.get("password"))) {
                JSONObject account = new JSONObject(true);
                account.putAll(member);
                account.remove("password");
                return account;
            }
        }
        throw new Refused("wrong phone or password");
    }

    /**
     * The accounts in sections recommand, hot and total (the rest), each marked issubscribe 1 or
     * 0 for the member, with the ids of the member's subscriptions; show "block" adds their news.
     */
    private Object gySubscriptions(Map<String, String> params) {
        JSONArray subscribed = listOf("gysubscribed", params.get("memberid"));
        JSONArray recommand = new JSONArray();
        JSONArray hot = new JSONArray();
        JSONArray total = new JSONArray();
        JSONArray accounts = data.getJSONArray("gyaccounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            JSONObject account = new JSONObject(true);
            account.putAll(accounts.getJSONObject(i));
            account.put("issubscribe", subscribed.contains(account.getString("syscontentlistid")) ? 1 : 0);
            if ("1".equals(account.getString("isrecommand"))) {
                recommand.add(account);
            } else if ("1".equals(account.getString("ishot"))) {
                hot.add(account);
            } else {
                total.add(account);
            }
        }
        JSONObject answer = object("recommand", recommand, "hot", hot, "total", total, "contentlistids", subscribed);
        if ("block".equals(params.get("show"))) {
            JSONArray news = new JSONArray();
            for (Object id : subscribed) {
                news.addAll(listOf("gynews", String.valueOf(id)));
            }
            answer.put("subcontentlist", news);
        }
        return answer;
    }

    /** Type 1 subscribes the logged-in member to the account contentlistid, 0 unsubscribes. */
    private Object gySubscribe(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("please log in");
        }
        JSONObject lists = data.getJSONObject("gysubscribed");
        if (lists == null) {
            lists = new JSONObject(true);
            data.put("gysubscribed", lists);
        }
        JSONArray mine = lists.getJSONArray(memberId);
        if (mine == null) {
            mine = new JSONArray();
            lists.put(memberId, mine);
        }
        String id = params.get("contentlistid");
        mine.remove(id);
        if ("1".equals(params.get("type"))) {
            mine.add(id);
        }
        return object("contentlistids", mine);
    }

    /** Counts one statistic action on a content and answers {contentid, type, count}. */
    private Object countAction(Map<String, String> params) {
        String contentid = params.get("contentid");
        String type = params.get("type");
        if (contentid == null || contentid.isEmpty() || type == null || type.isEmpty()) {
            throw new Refused("contentid and type are required");
        }
        if (data.getJSONObject("tj") == null) {
            data.put("tj", new JSONObject());
        }
        JSONObject counts = data.getJSONObject("tj").getJSONObject(contentid);
        if (counts == null) {
            counts = new JSONObject();
            data.getJSONObject("tj").put(contentid, counts);
        }
        counts.put(type, counts.getIntValue(type) + 1);
        return object("contentid", contentid, "type", type, "count", counts.getIntValue(type));
    }

    /** The official account with this id, or a refusal. */
    private JSONObject account(String accountId) {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString("contentid").equals(accountId)) {
                return accounts.getJSONObject(i);
            }
        }
        throw new Refused("no such account: " + accountId);
    }

    /** The accounts the member follows, kept in the data so that later reads see changes. */
    private JSONArray followed(String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("not logged in");
        }
        JSONObject all = data.getJSONObject("oa_subscribed");
        if (all == null) {
            all = new JSONObject();
            data.put("oa_subscribed", all);
        }
        JSONArray list = all.getJSONArray(memberId);
        if (list == null) {
            list = new JSONArray();
            all.put(memberId, list);
        }
        return list;
    }

    /** Follows or unfollows an account: 1 when the member's list changed, else 0. */
    private int followAccount(Map<String, String> params, boolean follow) {
        String accountId = account(params.get("accountid")).getString("contentid");
        JSONArray list = followed(params.get("memberid"));
        boolean had = list.contains(accountId);
        if (follow && !had) {
            list.add(accountId);
        } else if (!follow && had) {
            list.remove(accountId);
        }
        return follow != had ? 1 : 0;
    }

    /** An account with is_subscribed for the member (0 for nobody logged in). */
    private Object accountDetail(Map<String, String> params) {
        JSONObject account = new JSONObject(true);
        account.putAll(account(params.get("accountid")));
        String memberId = params.get("memberid");
        boolean follows = memberId != null && !memberId.isEmpty()
                && followed(memberId).contains(account.getString("contentid"));
        account.put("is_subscribed", follows ? 1 : 0);
        return account;
    }

    /** The bytes of the file uploaded under this url, or null. */
    public byte[] uploaded(String url) {
        return uploads.get(url);
    }

    /** Stores the uploaded file and answers {url}. */
    private Object upload(Map<String, String> params) {
        String content = params.get("file");
        if (content == null) {
            throw new Refused("no file");
        }
        String url = baseUrl() + "uploads/" + (uploads.size() + 1) + "_" + params.get("filename");
        uploads.put(url, content.getBytes(StandardCharsets.ISO_8859_1));
        return object("url", url);
    }

    /** The member's certification {state, reason}; state -1 when the member never applied. */
    private Object rongJunCommon(Map<String, String> params) {
        JSONObject record = rongJunRecord(params.get("memberid"));
        return record == null ? object("state", -1) : object("state", record.get("state"), "reason", record.get("reason"));
    }

    /** The certified member's code {name, number, url}. */
    private Object rongJunCode(Map<String, String> params) {
        JSONObject record = rongJunRecord(params.get("memberid"));
        if (record == null || record.getIntValue("state") != 1) {
            throw new Refused("not certified");
        }
        return object("name", record.get("name"), "number", record.get("number"), "url", record.get("url"));
    }

    /**
     * Takes a certification (its photos must be uploads of this server), which is then pending;
     * answers {hasSensitive}, 1 when the name or address holds a sensitive word.
     */
    private Object rongJunSubmit(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("not logged in");
        }
        for (String photo : new String[]{"face_url", "national_url", "retired_card_url"}) {
            if (!uploads.containsKey(params.get(photo))) {
                throw new Refused("no such upload: " + params.get(photo));
            }
        }
        JSONObject members = data.getJSONObject("rongjun_members");
        if (members == null) {
            members = new JSONObject(true);
            data.put("rongjun_members", members);
        }
        JSONObject record = new JSONObject(true);
        record.putAll(params);
        record.put("state", 0);
        members.put(memberId, record);
        int sensitive = 0;
        JSONArray words = data.getJSONArray("sensitive_words");
        for (int i = 0; words != null && i < words.size(); i++) {
            String word = words.getString(i);
            if (params.get("name").contains(word) || params.get("address").contains(word)) {
                sensitive = 1;
            }
        }
        return object("hasSensitive", sensitive);
    }

    private JSONObject rongJunRecord(String memberId) {
        JSONObject members = data.getJSONObject("rongjun_members");
        return members == null || memberId == null ? null : members.getJSONObject(memberId);
    }

    /**
     * The form's or the multipart body's fields; a multipart file goes under its field's name as
     * ISO-8859-1 text of its bytes, and its name under "filename".
     */
    private static void readParams(HttpExchange exchange, Map<String, String> params) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            params.putAll(parse(readBody(exchange.getRequestBody())));
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                params.put("filename", file.group(1));
                params.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The item of contents with this contentid (in the list handitemid, or any list), with its
     * neighbours there as prevInList/nextInList: {contentid, handitemid, page, pagesize}.
     */
    private Object newsDetail(Map<String, String> params) {
        JSONObject contents = data.getJSONObject("contents");
        String listId = params.get("handitemid");
        for (String key : contents == null ? Collections.<String>emptySet() : contents.keySet()) {
            JSONArray list = contents.getJSONArray(key);
            for (int i = 0; (listId == null || listId.isEmpty() || listId.equals(key)) && i < list.size(); i++) {
                if (list.getJSONObject(i).getString("contentid").equals(params.get("contentid"))) {
                    int pageSize = Math.max(1, intParam(params, "pageSize", 20));
                    JSONObject detail = new JSONObject(true);
                    detail.putAll(list.getJSONObject(i));
                    detail.put("prevInList", i > 0 ? listNode(list, i - 1, key, pageSize) : null);
                    detail.put("nextInList", i + 1 < list.size() ? listNode(list, i + 1, key, pageSize) : null);
                    return detail;
                }
            }
        }
        throw new Refused("no such content: " + params.get("contentid"));
    }

    /**
     * One page of the applets that pass the filters: hot, recommended ("1" each), of a domain,
     * with the keyword in their name or description: {list, nextpage, total, current_page, total_page}.
     */
    private Object applets(Map<String, String> params) {
        List<Object> found = new ArrayList<>();
        String keyword = params.getOrDefault("keyword", "");
        String domain = params.getOrDefault("domainid", "");
        for (Object each : seedArray("applets")) {
            JSONObject applet = (JSONObject) each;
            String text = applet.getString("name") + " " + applet.getString("description");
            if ((!"1".equals(params.get("ishot")) || applet.getIntValue("hot") == 1)
                    && (!"1".equals(params.get("isrecommend")) || applet.getIntValue("recommend") == 1)
                    && (domain.isEmpty() || domain.equals(applet.getString("domainid")))
                    && text.contains(keyword)) {
                found.add(applet);
            }
        }
        JSONObject page = pageOf(found, params, "list");
        page.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
        page.put("total", found.size());
        return page;
    }

    /** The seed's top-level list under this key, or an empty list. */
    JSONArray seedArray(String key) {
        JSONArray list = data.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /** The entry of the list whose field has this value. */
    static JSONObject entryWith(JSONArray list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.getJSONObject(i).get(field)).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        throw new Refused("no such " + field + ": " + value);
    }

    private static JSONObject listNode(JSONArray list, int index, String listId, int pageSize) {
        return object("contentid", list.getJSONObject(index).getString("contentid"), "handitemid", listId,
                "page", index / pageSize + 1, "pagesize", pageSize);
    }

    /** The seed's list under section/key, or an empty list. */
    JSONArray listOf(String section, String key) {
        JSONObject lists = data.getJSONObject(section);
        JSONArray list = lists == null || key == null ? null : lists.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /** One page of a list: {current_page, total_page, <name>: items}. */
    static JSONObject pageOf(List<Object> list, Map<String, String> params, String name) {
        int page = Math.max(1, intParam(params, "page", 1));
        int pageSize = Math.max(1, intParam(params, "pageSize", 20));
        int total = (list.size() + pageSize - 1) / pageSize;
        int from = Math.min(list.size(), (page - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        JSONObject result = object("current_page", page, "total_page", total);
        result.put(name, new JSONArray(new ArrayList<>(list.subList(from, to))));
        return result;
    }

    /** One page of news: {lists, nextpage, current_page, total_page}. */
    static JSONObject newsPage(List<Object> list, Map<String, String> params) {
        JSONObject page = pageOf(list, params, "lists");
        page.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
        return page;
    }

    static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return object;
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
