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
 *                 (gy/subscription answers one account, with the member's subscription, and its news)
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
 *   applets:  [{id, name, icon, description, url, hot, recommend, domainid, package, version}, ...]
 *             the applets; hot and recommend are 1 for the hot and recommended ones; package names
 *             the applet's offline package (a zip among files), version its version
 *   appletDomains: [{id, name, value}, ...]  the applets' domains, value the name shown
 *   applies:  {memberid: [{id, title, url, forms_id, isaudit, reason, isexchange, exchange_info:
 *             {exchange_code}, code_status, is_code_expire, password}, ...]}  each member's activity
 *             sign-ups (isaudit 0 pending, 1 passed, -1 refused); password is the staff password
 *             that verifies the code (code_status 1 once verified); it is never answered
 *   grades:   [{name, icon_url, growth}, ...]  the levels, from the lowest; a member is at the
 *             highest level whose growth the member has reached
 *   growth:   {memberid: n}           each member's growth
 *   seen_levels: {memberid: name}     the level each member was last shown; a level above it is
 *             answered as just reached (is_upgraded), once
 *   level_setting: [{value}, ...]     the level page's settings (value: its header picture)
 *   tasks:    [{id, type, name, icon, growth}, ...]  the growth tasks (type 1 novice, 2 daily)
 *   tasks_done: {memberid: [task id, ...]}  the tasks each member has done
 *   sign:     {note, integral}        the sign-in rule's text and the points a sign-in wins
 *   signs:    {memberid: {count, signed}}  days signed in a row, and whether today is signed;
 *             a sign-in adds a day, the points and a points record
 *   points:   {memberid: n}           each member's points
 *   integral_records: {memberid: [{task_name, time_format, operation}, ...]}  points records,
 *             newest first
 *   units:    [{id, name}, ...]       the work units a member may join
 *   member_units: {memberid: unit id} the unit each member has joined (member/integral answers
 *             its name as unit_name, with the member's points as integral)
 *   goods:    [{goods_id, name, integral, inventory, thumb_url, html, islimit, type}, ...]  the
 *             goods of the points mall (integral: its price in points; islimit 1: once a member)
 *   mall:     {statement, rules: [{name, count}], modules: [{module_name, goods: [goods_id, ...]}]}
 *             the points mall; an exchange takes the price from the member's points (with a
 *             record) and one from the stock
 * Kept: member/earn_integral keeps each points action reported (earned()).
 *   consult_setting: {notice}  the consult settings (the HTML notice read before asking)
 *   consult_start:   {area_id, level}  the consult start configuration
 *   consult_departments: [{id, pid, name, area_id, level}, ...]  the departments questions go to
 *   consult_questions: [{contentid, memberid, groupid, title, content, url, thumb, status, score}, ...]
 *             the questions put (status 3 replied; score 0-100 the asker's satisfaction, 0 unrated);
 *             consult/submit adds one (status 0), which search and the rankings then count
 *   oa_categories: {accountid: [{id, name}, ...]}  the categories of each official account
 *   oa_items:  {accountid: [{contentId, title, thumb, categoryid, ...}, ...]}  its contents, paged by category
 *   oa_faqs:   [{faqid, accountId, memberId, nickname, question, answer, ...}, ...]  questions put to
 *             the official accounts (hasAnswer is answered from whether answer is written)
 *   services: {recommends: [{name, ico, from, local, recommend}, ...],  the site's services, the
 *                   members' services until they edit them (recommend 1: fixed by the site)
 *              types: [{name, services: [{name, ico, keywords, appurl}, ...]}, ...],  the services
 *                   page's service types
 *              lists: {from: [category like a type, ...]}}  the services of each remote "from"
 *   myservices: {memberid: [from, ...]}  the services each member kept (service/mine keeps them)
 *   agreements: {type: {title, content}}  the agreement texts (1 user agreement, 2 privacy, 3 account cancellation)
 *   feedbacks:  {memberid: [content, ...]}  each member's feedback, added to by member/feedback
 *   scanlogins: {code: {state}}  login codes shown on other devices: state 0 waiting, 1 logged in
 *               (member/scanlogin logs one in with a member's phone and password, adding memberid)
 *   contribute_categories: [{category_id, siteid, name}, ...]  the contribution categories
 * SMS codes: consult/verificationcode too makes and keeps a code for the mobile; ehb/sendcode makes a six-digit code for the phone, prints it to the log and keeps it
 *   (sentCode(phone) gives it back); ehb/register takes it once and adds the member to members
 *   (memberid "ehb<n>", nickname and truename the real name), who may then log in.
 *   modules:  {module: url}  the web address of each module that the app shows as a web page
 *             (politics, tvstream, keyword, profile); module/link adds
 *             its param as ?param=
 * upload/file stores an upload as rongjun/upload
 * does and also answers its vid (its number among the uploads); upload/status answers the
 * transcoding {id, status "complete"} of a stored vid.
 *   newsbroadcasts: [{id, title, icon, url, time}, ...]  the TV broadcast programmes (newsbroadcast/detail
 *             answers one by id under "tv")
 *   pelvelia_control: {channel id: url}  the stream each live channel's control points at; a test
 *             switches it through data(), as the broadcaster's console would
 *
 *   galleries: {contentid: {title, images: [{image, description}], commends: [news item]}}  photo
 *             galleries, with the galleries recommended after their last photo
 *   weibo:    [{contentid, weiboid, name, icon, time, content, videothumb, videourl, playurl,
 *             images: [{url, thumb}]}]  Weibo posts (weiboid is the account); twowei/videourl
 *             answers the playable address (playurl) of a post's video (videourl, its page)
 *   wechat:   [{wechatid, name, icon, time, list: [{contentid, title, thumb, url}]}]  WeChat pushes
 *             (wechatid is the account), each with its articles
 * Tip-offs: broke/upload keeps a file as rongjun/upload does; broke/submit keeps {memberid,
 *   content, files} under "brokes" (its files must be uploads of this server).
 *   lives:    {contentid: live room}  the live rooms (LiveDetailEntity's fields); live/zan and
 *             live/share count on their like_count and share_count, live/log keeps the watch times
 *   live_comments: {liveid: [{id, name, content, published, is_top, ...}, ...]}  each room's comments;
 *             live/comment_add adds one (name from the member's nickname, replied from rid) and
 *             tells the room's websocket clients {notice: "comment_refresh", data: {comment}}
 *             live/chat answers a room's comments oldest first as its chat: each with user_id
 *             (the comment's member_id) and text (its content); a comment may carry the sender's level
 *             {name, name_color}
 *   live_goods: {contentid: [{thumb, title, price}, ...]}  the goods of each room
 *   integral_rules: {action: points}  the points of each points action (member/integral_action)
 * Live chat: a websocket server (Java-WebSocket) on its own loopback port (liveApiUrl()) puts each
 * client in the room of its live_id and sends what a client sends to every client of its room.
 *
 *   start:    the start-up configuration that app/start answers ({launch: {ad: [ad, ...]}, config})
 *   gystart:  the public-welfare start-up configuration that gy/start answers ({start: {config}})
 *   menus:    {type: [menu, ...]}  the bottom tabs of each home ("home", "gy"); a menu may hold submenu
 *   menuslides: {menuid: [news item, ...]}  the slides of each channel (answered with its first page)
 *   hotranks: [news item, ...]  the hot ranking, most read first
 * An address in the seed that starts with BASE/ is answered with this server's address (a file of files).
 * oa/list answers the accounts (all, or those the member memberid follows), oa/search those whose
 * title holds the keyword; news/search the news of
 * menunews, contents and hotranks whose title holds the keyword, each once.
 *   specials: {contentid: {title, desc, link, thumb, themecolor, type, toparea, pagesize, tags: [{tagid,
 *             tag, type, url, lists: [news item, ...]}, ...]}}  each special; special/list answers it
 *             with every tag's page (all tags, or the one tagid names), pagesize news a page (10)
 *   politics: {listid: [news item, ...]}  the questions of each ask-politics list, paged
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

    private final List<Map<String, String>> earned = Collections.synchronizedList(new ArrayList<>());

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
        endpoints.put("gy/subscription", this::gySubscription);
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
        endpoints.put("app/start", p -> data.getJSONObject("start") == null ? new JSONObject() : data.getJSONObject("start"));
        endpoints.put("gy/start", p -> data.getJSONObject("gystart") == null ? new JSONObject() : data.getJSONObject("gystart"));
        endpoints.put("menu/menus", p -> object("menu", listOf("menus", p.get("type"))));
        endpoints.put("menu/content", this::menuContent);
        endpoints.put("news/hotranks", p -> newsPage(seedArray("hotranks"), p));
        endpoints.put("oa/list", this::platformList);
        endpoints.put("oa/search", this::platformSearch);
        endpoints.put("news/search", this::search);
        endpoints.put("applets/domains", p -> object("list", seedArray("appletDomains")));
        endpoints.put("applets/list", this::applets);
        endpoints.put("ehb/sendcode", this::sendCode);
        endpoints.put("ehb/register", this::register);
        endpoints.put("applets/detail", p -> entryWith(seedArray("applets"), "id", p.get("id")));
        endpoints.put("activity/apply", this::activityApplies);
        endpoints.put("activity/status", p -> withoutPassword(activityApply(p)));
        endpoints.put("activity/verify", this::activityVerify);
        endpoints.put("task/level", this::level);
        endpoints.put("task/level_setting", p -> seedArray("level_setting"));
        endpoints.put("task/list", this::tasks);
        endpoints.put("task/sign_info", this::signInfo);
        endpoints.put("task/sign", this::signIn);
        endpoints.put("task/integral_record", p -> listOf("integral_records", p.get("memberid")));
        endpoints.put("member/units", this::units);
        endpoints.put("member/unit_join", this::joinUnit);
        endpoints.put("member/integral", this::memberIntegral);
        endpoints.put("integarl/mall", this::mall);
        endpoints.put("integarl/goods_detail", p -> {
            JSONObject goods = entryWith(seedArray("goods"), "goods_id", p.get("goods_id"));
            return object("html", goods.get("html"), "goods_detail",
                    object("goods_id", goods.get("goods_id"), "islimit", goods.get("islimit"), "type", String.valueOf(goods.get("type"))));
        });
        endpoints.put("integarl/exchange", this::exchange);
        endpoints.put("member/earn_integral", p -> {
            earned.add(new LinkedHashMap<>(p));
            return new JSONObject();
        });
        endpoints.put("integarl/can_exchange", p -> {
            exchangeable(loggedIn(p), p.get("goods_id"));
            return new JSONObject();
        });
        endpoints.put("consult/setting", p -> data.getJSONObject("consult_setting"));
        endpoints.put("consult/start", p -> data.getJSONObject("consult_start"));
        endpoints.put("consult/departments", p -> seedArray("consult_departments"));
        endpoints.put("consult/submit", this::consultSubmit);
        endpoints.put("consult/search", this::consultSearch);
        endpoints.put("consult/rank", this::consultRank);
        endpoints.put("oa/categories", p -> listOf("oa_categories", p.get("accountid")));
        endpoints.put("oa/personal", this::accountContents);
        endpoints.put("oa/faq", this::accountQuestions);
        endpoints.put("oa/faqdetail", p -> question(entryWith(seedArray("oa_faqs"), "faqid", p.get("faqid"))));
        endpoints.put("applets/package", this::appletPackage);
        endpoints.put("service/data", p -> object("recommends", myServices(p.get("memberid")), "service_type", servicesSeed().get("types")));
        endpoints.put("service/list", p -> object("recommends", myServices(p.get("memberid")),
                "service_type", servicesSeed().getJSONObject("lists") == null ? null : servicesSeed().getJSONObject("lists").get(p.get("from"))));
        endpoints.put("service/mine", this::keepMyServices);
        endpoints.put("member/logout", p -> object("memberid", entryWith(seedArray("members"), "memberid", p.get("memberid")).get("memberid")));
        endpoints.put("member/agreement", this::agreement);
        endpoints.put("member/feedback", this::feedback);
        endpoints.put("member/scanlogin", this::scanLogin);
        endpoints.put("contribute/category", p -> object("date", seedArray("contribute_categories")));
        endpoints.put("consult/verificationcode", this::verificationCode);
        endpoints.put("upload/file", this::uploadFile);
        endpoints.put("upload/status", this::transStatus);
        endpoints.put("module/link", this::moduleLink);
        endpoints.put("newsbroadcast/detail", p -> object("tv", entryWith(seedArray("newsbroadcasts"), "id", p.get("id"))));
        endpoints.put("pelvelia/control", this::controlUrl);
        endpoints.put("gallery/detail", this::gallery);
        endpoints.put("twowei/list", this::twoWeiList);
        endpoints.put("twowei/videourl", this::weiboVideoUrl);
        endpoints.put("twowei/article", this::weChatArticle);
        endpoints.put("broke/upload", this::upload);
        endpoints.put("broke/submit", this::brokeSubmit);
        endpoints.put("member/integral_action", p -> object("action", p.get("action"), "points", section("integral_rules").getIntValue(p.get("action"))));
        endpoints.put("live/detail", p -> live(p.get("contentid")));
        endpoints.put("live/zan", p -> object("like_count", countOn(live(p.get("contentid")), "like_count")));
        endpoints.put("live/share", p -> object("share_count", countOn(live(p.get("contentid")), "share_count")));
        endpoints.put("live/log", p -> object("duration", p.get("duration")));
        endpoints.put("live/comment_add", this::addLiveComment);
        endpoints.put("live/comments", this::liveComments);
        endpoints.put("live/goods", p -> listOf("live_goods", p.get("contentid")));
        endpoints.put("live/gdy_token", this::gdyToken);
        endpoints.put("live/chat", this::liveChat);
        endpoints.put("special/list", this::specialList);
        endpoints.put("politics/list", p -> newsPage(listOf("politics", p.get("listid")), p));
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

    /** A live room's chat: its comments oldest first, each with user_id and text. */
    private Object liveChat(Map<String, String> params) {
        List<JSONObject> chat = new ArrayList<>();
        for (Object each : listOf("live_comments", params.get("liveid"))) {
            JSONObject message = ((JSONObject) each).clone();
            message.put("user_id", message.get("member_id"));
            message.put("text", message.get("content"));
            chat.add(message);
        }
        chat.sort((a, b) -> Long.compare(a.getLongValue("published"), b.getLongValue("published")));
        return new JSONArray(new ArrayList<>(chat));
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

    /** The data the server holds, which a test may change as the CMS's own console would. */
    public JSONObject data() {
        return data;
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
        byte[] body = answer.toJSONString().replace("BASE/", baseUrl()).getBytes(StandardCharsets.UTF_8);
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

    private final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());
    private final java.util.Random random = new java.util.Random();

    /** The SMS code last sent to this phone and not used yet, or null. */
    public String sentCode(String phone) {
        return codes.get(phone);
    }

    /** Logs a waiting login code in for the member with this phone and password: {code, memberid}. */
    private Object scanLogin(Map<String, String> params) {
        JSONObject codes = data.getJSONObject("scanlogins");
        JSONObject code = codes == null ? null : codes.getJSONObject(params.get("code"));
        if (code == null || code.getIntValue("state") != 0) {
            throw new Refused("the login code has expired");
        }
        String memberId = ((JSONObject) login(params)).getString("memberid");
        code.put("state", 1);
        code.put("memberid", memberId);
        return object("code", params.get("code"), "memberid", memberId);
    }

    /** The agreement text of this type. */
    private Object agreement(Map<String, String> params) {
        JSONObject agreements = data.getJSONObject("agreements");
        JSONObject agreement = agreements == null ? null : agreements.getJSONObject(params.get("type"));
        if (agreement == null) {
            throw new Refused("no such agreement: " + params.get("type"));
        }
        return agreement;
    }

    /** Keeps a logged-in member's feedback: {count} of the member's feedback. */
    private Object feedback(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("please log in");
        }
        if (data.getJSONObject("feedbacks") == null) {
            data.put("feedbacks", new JSONObject(true));
        }
        JSONArray mine = data.getJSONObject("feedbacks").getJSONArray(memberId);
        if (mine == null) {
            mine = new JSONArray();
            data.getJSONObject("feedbacks").put(memberId, mine);
        }
        mine.add(params.get("content"));
        return object("count", mine.size());
    }

    /** The member with this phone, or null. */
    private JSONObject memberWithPhone(String phone) {
        for (Object member : seedArray("members")) {
            if (((JSONObject) member).getString("phone").equals(phone)) {
                return (JSONObject) member;
            }
        }
        return null;
    }

    /** Makes and "sends" a code for a mobile number: {realnameauth}, "1" when a member has the phone. */
    private Object sendCode(Map<String, String> params) {
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Refused("wrong phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return object("realnameauth", memberWithPhone(phone) == null ? "0" : "1");
    }

    /** Makes and "sends" a code for the mobile, as ehb/sendcode does: {mobile}. */
    private Object verificationCode(Map<String, String> params) {
        Map<String, String> phone = new HashMap<>();
        phone.put("phone", params.get("mobile"));
        sendCode(phone);
        return object("mobile", params.get("mobile"));
    }

    /** Registers the phone's member with the code sent to it: {realnameauth: "1"}. */
    private Object register(Map<String, String> params) {
        String phone = params.get("phone");
        if (params.get("code") == null || !params.get("code").equals(codes.get(phone))) {
            throw new Refused("wrong verification code");
        }
        if (memberWithPhone(phone) != null) {
            throw new Refused("the phone is registered already");
        }
        codes.remove(phone);
        if (data.getJSONArray("members") == null) {
            data.put("members", new JSONArray());
        }
        JSONArray members = data.getJSONArray("members");
        members.add(object("memberid", "ehb" + (members.size() + 1), "phone", phone, "password", params.get("password"),
                "nickname", params.get("realname"), "truename", params.get("realname"), "id_card_number", params.get("idcard")));
        return object("realnameauth", "1");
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

    /** The account contentid of gyaccounts, with the member's subscription, and its gynews. */
    private Object gySubscription(Map<String, String> params) {
        JSONArray accounts = data.getJSONArray("gyaccounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString("syscontentlistid").equals(params.get("contentid"))) {
                JSONObject account = new JSONObject(true);
                account.putAll(accounts.getJSONObject(i));
                account.put("issubscribe", listOf("gysubscribed", params.get("memberid")).contains(params.get("contentid")) ? 1 : 0);
                return object("publiclistinfo", account, "lists", listOf("gynews", params.get("contentid")));
            }
        }
        throw new Refused("no such account: " + params.get("contentid"));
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

    private Object uploadFile(Map<String, String> params) {
        JSONObject stored = (JSONObject) upload(params);
        stored.put("vid", String.valueOf(uploads.size()));
        return stored;
    }

    private Object transStatus(Map<String, String> params) {
        int vid = intParam(params, "id", 0);
        if (vid < 1 || vid > uploads.size()) {
            throw new Refused("no such task: " + params.get("id"));
        }
        return object("id", params.get("id"), "status", "complete");
    }

    private Object moduleLink(Map<String, String> params) {
        JSONObject modules = data.getJSONObject("modules");
        String url = modules == null ? null : modules.getString(params.get("module"));
        if (url == null) {
            throw new Refused("no such module: " + params.get("module"));
        }
        String param = params.get("param");
        return object("url", param == null || param.isEmpty() ? url
                : url + "?param=" + java.net.URLEncoder.encode(param, StandardCharsets.UTF_8));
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

    /** The gallery with this contentid, or a refusal. */
    private Object gallery(Map<String, String> params) {
        JSONObject galleries = data.getJSONObject("galleries");
        JSONObject gallery = galleries == null ? null : galleries.getJSONObject(params.get("contentid"));
        if (gallery == null) {
            throw new Refused("no such gallery: " + params.get("contentid"));
        }
        return gallery;
    }

    /** {lists}: the Weibo posts (type 0) or WeChat pushes (type 1) of the account id, or of all when id is empty. */
    private Object twoWeiList(Map<String, String> params) {
        boolean weibo = "0".equals(params.get("type"));
        String id = params.getOrDefault("id", "");
        JSONArray found = new JSONArray();
        for (Object each : seedArray(weibo ? "weibo" : "wechat")) {
            if (id.isEmpty() || id.equals(((JSONObject) each).getString(weibo ? "weiboid" : "wechatid"))) {
                found.add(each);
            }
        }
        return object("lists", found);
    }

    /** {msg, url}: msg "success" with the playable address of the post contentid's video, else "no video". */
    private Object weiboVideoUrl(Map<String, String> params) {
        String url = entryWith(seedArray("weibo"), "contentid", params.get("contentid")).getString("playurl");
        return url == null || url.isEmpty() ? object("msg", "no video") : object("msg", "success", "url", url);
    }

    /** The WeChat article contentid, from the pushes that hold it. */
    private Object weChatArticle(Map<String, String> params) {
        JSONArray articles = new JSONArray();
        for (Object push : seedArray("wechat")) {
            JSONArray list = ((JSONObject) push).getJSONArray("list");
            articles.addAll(list == null ? new JSONArray() : list);
        }
        return entryWith(articles, "contentid", params.get("contentid"));
    }

    /** Keeps a tip-off whose text is not empty and whose files are uploads of this server; answers its number. */
    private Object brokeSubmit(Map<String, String> params) {
        if (params.getOrDefault("content", "").isEmpty()) {
            throw new Refused("content is required");
        }
        String files = params.getOrDefault("files", "");
        for (String file : files.isEmpty() ? new String[0] : files.split(",")) {
            if (!uploads.containsKey(file)) {
                throw new Refused("no such upload: " + file);
            }
        }
        if (data.getJSONArray("brokes") == null) {
            data.put("brokes", new JSONArray());
        }
        data.getJSONArray("brokes").add(new JSONObject(new LinkedHashMap<>(params)));
        return object("id", data.getJSONArray("brokes").size());
    }

    /** One page of the member's sign-ups in the audit state asked for: {current_page, total_page, data}. */
    private Object activityApplies(Map<String, String> params) {
        List<Object> found = new ArrayList<>();
        for (Object each : listOf("applies", params.get("memberid"))) {
            JSONObject apply = (JSONObject) each;
            if (String.valueOf(apply.getIntValue("isaudit")).equals(params.get("isaudit"))) {
                found.add(withoutPassword(apply));
            }
        }
        return pageOf(found, params, "data");
    }

    private JSONObject activityApply(Map<String, String> params) {
        return entryWith(listOf("applies", params.get("memberid")), "id", params.get("id"));
    }

    private static JSONObject withoutPassword(JSONObject apply) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(apply);
        copy.remove("password");
        return copy;
    }

    /** Verifies a sign-up's code with its staff password; the code is then verified. */
    private Object activityVerify(Map<String, String> params) {
        JSONObject apply = activityApply(params);
        JSONObject info = apply.getJSONObject("exchange_info");
        if (apply.getBooleanValue("is_code_expire")) {
            throw new Refused("核销码已过期");
        }
        if (apply.getIntValue("code_status") == 1) {
            throw new Refused("核销码已核销");
        }
        if (info == null || !info.getString("exchange_code").equals(params.get("exchange_code"))) {
            throw new Refused("核销码不存在");
        }
        if (!String.valueOf(apply.get("password")).equals(params.get("password"))) {
            throw new Refused("核销密码错误");
        }
        apply.put("code_status", 1);
        return new JSONObject();
    }

    /** The points actions reported (member/earn_integral), oldest first. */
    public List<Map<String, String>> earned() {
        synchronized (earned) {
            return new ArrayList<>(earned);
        }
    }

    /** This member's entry of a seed section (made empty when missing). */
    private JSONObject memberEntry(String section, String memberId) {
        JSONObject entries = data.getJSONObject(section);
        if (entries == null) {
            entries = new JSONObject(true);
            data.put(section, entries);
        }
        JSONObject entry = entries.getJSONObject(memberId);
        if (entry == null) {
            entry = new JSONObject(true);
            entries.put(memberId, entry);
        }
        return entry;
    }

    /**
     * The member's level {level_name, level_icon, current_growth}, the next level (null at the
     * top) and is_upgraded {status, info}: true once when the level is above the one last shown.
     */
    private Object level(Map<String, String> params) {
        String memberId = params.get("memberid");
        JSONObject growths = data.getJSONObject("growth");
        int growth = growths == null ? 0 : growths.getIntValue(memberId);
        JSONArray grades = seedArray("grades");
        int at = -1;
        for (int i = 0; i < grades.size() && grades.getJSONObject(i).getIntValue("growth") <= growth; i++) {
            at = i;
        }
        if (at < 0) {
            return object("my_level", null, "next_level", grades.isEmpty() ? null : grades.get(0));
        }
        JSONObject grade = grades.getJSONObject(at);
        JSONObject seen = data.getJSONObject("seen_levels");
        if (seen == null) {
            seen = new JSONObject(true);
            data.put("seen_levels", seen);
        }
        String before = seen.getString(memberId);
        boolean upgraded = before != null && !before.equals(grade.getString("name"));
        seen.put(memberId, grade.getString("name"));
        return object("my_level", object("level_name", grade.get("name"), "level_icon", grade.get("icon_url"), "current_growth", growth),
                "next_level", at + 1 < grades.size() ? grades.get(at + 1) : null,
                "is_upgraded", object("status", upgraded, "info", upgraded ? grade : null));
    }

    /** The tasks of the type asked for, each marked accomplished when the member has done it: {list}. */
    private Object tasks(Map<String, String> params) {
        JSONArray done = listOf("tasks_done", params.get("memberid"));
        JSONArray list = new JSONArray();
        for (Object each : seedArray("tasks")) {
            JSONObject task = (JSONObject) each;
            if (String.valueOf(task.get("type")).equals(params.get("type"))) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(task);
                copy.put("accomplished", done.contains(task.get("id")));
                list.add(copy);
            }
        }
        return object("list", list);
    }

    /** {count, signed, note}: the days signed in a row, whether today is signed, the rule. */
    private Object signInfo(Map<String, String> params) {
        JSONObject sign = memberEntry("signs", params.get("memberid"));
        JSONObject rule = data.getJSONObject("sign");
        return object("count", sign.getIntValue("count"), "signed", sign.getBooleanValue("signed"),
                "note", rule == null ? null : rule.get("note"));
    }

    /** Signs the member in for today: a day more, the rule's points and their record; answers the points. */
    private Object signIn(Map<String, String> params) {
        String memberId = loggedIn(params);
        JSONObject sign = memberEntry("signs", memberId);
        if (sign.getBooleanValue("signed")) {
            throw new Refused("今天已经签过到了");
        }
        JSONObject rule = data.getJSONObject("sign");
        int integral = rule == null ? 0 : rule.getIntValue("integral");
        sign.put("signed", true);
        sign.put("count", sign.getIntValue("count") + 1);
        addPoints(memberId, integral, "签到");
        return integral;
    }

    /** The units, the member's own checked: {list}. */
    private Object units(Map<String, String> params) {
        JSONObject joined = data.getJSONObject("member_units");
        Object own = joined == null ? null : joined.get(params.get("memberid"));
        JSONArray list = new JSONArray();
        for (Object each : seedArray("units")) {
            JSONObject unit = new JSONObject(true);
            unit.putAll((JSONObject) each);
            unit.put("check", String.valueOf(unit.get("id")).equals(String.valueOf(own)));
            list.add(unit);
        }
        return object("list", list);
    }

    private static String loggedIn(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("请先登录");
        }
        return memberId;
    }

    /** Makes the unit the member's own. */
    private Object joinUnit(Map<String, String> params) {
        String memberId = loggedIn(params);
        JSONObject unit = entryWith(seedArray("units"), "id", params.get("unitid"));
        JSONObject joined = data.getJSONObject("member_units");
        if (joined == null) {
            joined = new JSONObject(true);
            data.put("member_units", joined);
        }
        joined.put(memberId, unit.get("id"));
        return new JSONObject();
    }

    /** The member's points account: {integral, unit_name}. */
    private Object memberIntegral(Map<String, String> params) {
        String memberId = loggedIn(params);
        JSONObject joined = data.getJSONObject("member_units");
        Object own = joined == null ? null : joined.get(memberId);
        String unitName = own == null ? null : entryWith(seedArray("units"), "id", String.valueOf(own)).getString("name");
        JSONObject points = data.getJSONObject("points");
        return object("integral", points == null ? 0 : points.getIntValue(memberId), "unit_name", unitName);
    }

    /** {integral, statement, rules, modules: [{module_name, module_data: [goods]}]} for the member. */
    private Object mall(Map<String, String> params) {
        JSONObject mall = data.getJSONObject("mall");
        if (mall == null) {
            return null;
        }
        JSONArray modules = new JSONArray();
        JSONArray seedModules = mall.getJSONArray("modules");
        for (int i = 0; seedModules != null && i < seedModules.size(); i++) {
            JSONObject module = seedModules.getJSONObject(i);
            JSONArray goods = new JSONArray();
            for (Object id : module.getJSONArray("goods")) {
                JSONObject each = new JSONObject(true);
                each.putAll(entryWith(seedArray("goods"), "goods_id", String.valueOf(id)));
                each.remove("html");
                goods.add(each);
            }
            modules.add(object("module_name", module.get("module_name"), "module_data", goods));
        }
        JSONObject points = data.getJSONObject("points");
        return object("integral", points == null ? 0 : points.getIntValue(params.get("memberid")),
                "statement", mall.get("statement"), "rules", mall.get("rules"), "modules", modules);
    }

    /** The goods, when the member may exchange it now; else refused with the reason. */
    private JSONObject exchangeable(String memberId, String goodsId) {
        JSONObject goods = entryWith(seedArray("goods"), "goods_id", goodsId);
        JSONObject points = data.getJSONObject("points");
        if (goods.getIntValue("inventory") <= 0) {
            throw new Refused("商品已兑完");
        }
        if ((points == null ? 0 : points.getIntValue(memberId)) < goods.getIntValue("integral")) {
            throw new Refused("积分不足");
        }
        if (goods.getIntValue("islimit") == 1 && listOf("exchanges", memberId).contains(goodsId)) {
            throw new Refused("每人限兑一次");
        }
        return goods;
    }

    /** Exchanges the goods: its price from the member's points, one from its stock. */
    private Object exchange(Map<String, String> params) {
        String memberId = loggedIn(params);
        JSONObject goods = exchangeable(memberId, params.get("goods_id"));
        goods.put("inventory", goods.getIntValue("inventory") - 1);
        addPoints(memberId, -goods.getIntValue("integral"), goods.getString("name"));
        JSONObject exchanges = data.getJSONObject("exchanges");
        if (exchanges == null) {
            exchanges = new JSONObject(true);
            data.put("exchanges", exchanges);
        }
        if (exchanges.getJSONArray(memberId) == null) {
            exchanges.put(memberId, new JSONArray());
        }
        exchanges.getJSONArray(memberId).add(params.get("goods_id"));
        return new JSONObject();
    }

    /** Adds (or with a negative amount takes) the member's points, with a record of the task. */
    private void addPoints(String memberId, int amount, String task) {
        JSONObject points = data.getJSONObject("points");
        if (points == null) {
            points = new JSONObject(true);
            data.put("points", points);
        }
        points.put(memberId, points.getIntValue(memberId) + amount);
        JSONObject records = data.getJSONObject("integral_records");
        if (records == null) {
            records = new JSONObject(true);
            data.put("integral_records", records);
        }
        JSONArray list = records.getJSONArray(memberId);
        if (list == null) {
            list = new JSONArray();
            records.put(memberId, list);
        }
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        list.add(0, object("task_name", task, "time_format", time, "operation", (amount >= 0 ? "+" : "") + amount));
    }

    /** Takes a member's question to a department; answers {contentid}. */
    private Object consultSubmit(Map<String, String> params) {
        if (params.getOrDefault("memberid", "").isEmpty()) {
            throw new Refused("请先登录");
        }
        if (params.getOrDefault("groupid", "").isEmpty()) {
            throw new Refused("请选择部门");
        }
        entryWith(seedArray("consult_departments"), "id", params.get("groupid"));
        if (params.getOrDefault("title", "").isEmpty() || params.getOrDefault("content", "").isEmpty()) {
            throw new Refused("请填写问题");
        }
        if (data.getJSONArray("consult_questions") == null) {
            data.put("consult_questions", new JSONArray());
        }
        JSONArray questions = data.getJSONArray("consult_questions");
        String id = "q" + (questions.size() + 1);
        questions.add(object("contentid", id, "memberid", params.get("memberid"), "groupid", params.get("groupid"),
                "pid", params.get("pid"), "title", params.get("title"), "content", params.get("content"),
                "url", baseUrl() + "consult/" + id, "status", 0, "score", 0));
        return object("contentid", id);
    }

    /** One page of the questions whose title or content holds the keyword: {data, nextpage, ...}. */
    private Object consultSearch(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        List<Object> found = new ArrayList<>();
        for (Object each : seedArray("consult_questions")) {
            JSONObject question = (JSONObject) each;
            if ((question.getString("title") + " " + question.getString("content")).contains(keyword)) {
                found.add(question);
            }
        }
        JSONObject page = pageOf(found, params, "data");
        page.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
        return page;
    }

    /**
     * The departments of the area and level, ranked by the share of their questions replied (type 1)
     * or by the askers' mean satisfaction (type 0), in percent: [{groupid, name, rate}]; limit 0 ranks
     * all, else that many a page.
     */
    private Object consultRank(Map<String, String> params) {
        boolean replyRate = "1".equals(params.get("type"));
        List<JSONObject> ranked = new ArrayList<>();
        for (Object each : seedArray("consult_departments")) {
            JSONObject department = (JSONObject) each;
            if (!String.valueOf(department.get("area_id")).equals(params.get("area_id"))
                    || !String.valueOf(department.get("level")).equals(params.get("level"))) {
                continue;
            }
            int total = 0;
            int counted = 0;
            for (Object q : seedArray("consult_questions")) {
                JSONObject question = (JSONObject) q;
                if (!String.valueOf(question.get("groupid")).equals(department.getString("id"))) {
                    continue;
                }
                if (replyRate) {
                    total++;
                    counted += question.getIntValue("status") == 3 ? 100 : 0;
                } else if (question.getIntValue("score") > 0) {
                    total++;
                    counted += question.getIntValue("score");
                }
            }
            ranked.add(object("groupid", department.get("id"), "name", department.get("name"),
                    "rate", total == 0 ? 0 : Math.round((float) counted / total)));
        }
        ranked.sort((a, b) -> b.getIntValue("rate") - a.getIntValue("rate"));
        int limit = intParam(params, "limit", 0);
        if (limit <= 0) {
            return ranked;
        }
        int from = Math.min(ranked.size(), (Math.max(1, intParam(params, "page", 1)) - 1) * limit);
        return new ArrayList<>(ranked.subList(from, Math.min(ranked.size(), from + limit)));
    }

    /** One page of an account's contents in the category (all for none): {content: {data, nextpage, ...}}. */
    private Object accountContents(Map<String, String> params) {
        String category = params.getOrDefault("categoryid", "");
        List<Object> found = new ArrayList<>();
        for (Object each : listOf("oa_items", params.get("accountid"))) {
            if (category.isEmpty() || category.equals(((JSONObject) each).getString("categoryid"))) {
                found.add(each);
            }
        }
        JSONObject page = pageOf(found, params, "data");
        page.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
        return object("content", page);
    }

    /**
     * One page of the questions put to an account (status 1 the answered, 2 the others, else all;
     * filter kept in the question), with the account: {data, account, nextpage, ...}.
     */
    private Object accountQuestions(Map<String, String> params) {
        JSONObject account = account(params.get("accountid"));
        String filter = params.getOrDefault("filter", "");
        String status = params.getOrDefault("status", "0");
        List<Object> found = new ArrayList<>();
        for (Object each : seedArray("oa_faqs")) {
            JSONObject faq = question((JSONObject) each);
            boolean answered = faq.getBooleanValue("hasAnswer");
            if (faq.getString("accountId").equals(params.get("accountid")) && faq.getString("question").contains(filter)
                    && !("1".equals(status) && !answered) && !("2".equals(status) && answered)) {
                found.add(faq);
            }
        }
        JSONObject page = pageOf(found, params, "data");
        page.put("nextpage", page.getIntValue("current_page") < page.getIntValue("total_page"));
        page.put("account", object("accountId", account.get("contentid"), "accountName", account.get("title"),
                "avatar", account.get("thumb"), "desc", account.get("desc")));
        return page;
    }

    /** A question put to an account, with hasAnswer. */
    private static JSONObject question(JSONObject faq) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(faq);
        answer.put("hasAnswer", faq.getString("answer") != null && !faq.getString("answer").isEmpty());
        return answer;
    }

    /** An applet's offline package {applet_id, applet_version, path}, or a refusal when it has none. */
    private Object appletPackage(Map<String, String> params) {
        JSONObject applet = entryWith(seedArray("applets"), "id", params.get("id"));
        String file = applet.getString("package");
        if (file == null || file.isEmpty()) {
            throw new Refused("no package");
        }
        return object("applet_id", applet.get("id"), "applet_version", applet.get("version"), "path", baseUrl() + "files/" + file);
    }

    private JSONObject servicesSeed() {
        JSONObject services = data.getJSONObject("services");
        return services == null ? new JSONObject() : services;
    }

    /** The member's kept services in their order, else all the site's services. */
    private JSONArray myServices(String memberId) {
        JSONArray all = servicesSeed().getJSONArray("recommends");
        all = all == null ? new JSONArray() : all;
        JSONObject kept = data.getJSONObject("myservices");
        JSONArray froms = kept == null || memberId == null ? null : kept.getJSONArray(memberId);
        if (froms == null) {
            return all;
        }
        JSONArray mine = new JSONArray();
        for (Object from : froms) {
            mine.add(entryWith(all, "from", String.valueOf(from)));
        }
        return mine;
    }

    /** Keeps the logged-in member's services (froms: the site's services, comma-separated) and answers them. */
    private Object keepMyServices(Map<String, String> params) {
        String memberId = params.get("memberid");
        if (memberId == null || memberId.isEmpty()) {
            throw new Refused("please log in");
        }
        JSONArray froms = new JSONArray();
        for (String from : params.getOrDefault("froms", "").split(",")) {
            if (!from.isEmpty()) {
                froms.add(from);
            }
        }
        if (data.getJSONObject("myservices") == null) {
            data.put("myservices", new JSONObject());
        }
        JSONArray previous = data.getJSONObject("myservices").getJSONArray(memberId);
        data.getJSONObject("myservices").put(memberId, froms);
        try {
            return object("recommends", myServices(memberId));
        } catch (Refused unknown) {
            data.getJSONObject("myservices").put(memberId, previous);
            throw unknown;
        }
    }

    /** The control url of a live channel that the broadcaster may switch. */
    private Object controlUrl(Map<String, String> params) {
        JSONObject controls = data.getJSONObject("pelvelia_control");
        String url = controls == null ? null : controls.getString(params.get("id"));
        if (url == null) {
            throw new Refused("no control for channel " + params.get("id"));
        }
        return object("control_url", url);
    }

    /** One page of the official accounts, or of those that the member memberid follows. */
    private Object platformList(Map<String, String> params) {
        String memberId = params.getOrDefault("memberid", "");
        List<Object> found = new ArrayList<>();
        for (Object account : seedArray("accounts")) {
            if (memberId.isEmpty() || followed(memberId).contains(((JSONObject) account).getString("contentid"))) {
                found.add(account);
            }
        }
        return newsPage(found, params);
    }

    /** One page of the accounts whose title holds the keyword. */
    private Object platformSearch(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        if (keyword.isEmpty()) {
            throw new Refused("keyword is required");
        }
        List<Object> found = new ArrayList<>();
        for (Object account : seedArray("accounts")) {
            if (String.valueOf(((JSONObject) account).getString("title")).contains(keyword)) {
                found.add(account);
            }
        }
        return newsPage(found, params);
    }

    /** One page of the news whose title holds the keyword (each content once). */
    private Object search(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        if (keyword.isEmpty()) {
            throw new Refused("keyword is required");
        }
        Map<String, Object> found = new LinkedHashMap<>();
        List<Object> all = new ArrayList<>(seedArray("hotranks"));
        for (String section : new String[]{"menunews", "contents"}) {
            JSONObject lists = data.getJSONObject(section);
            for (String key : lists == null ? Collections.<String>emptySet() : lists.keySet()) {
                all.addAll(lists.getJSONArray(key));
            }
        }
        for (Object each : all) {
            JSONObject item = (JSONObject) each;
            if (String.valueOf(item.getString("title")).contains(keyword)) {
                found.putIfAbsent(item.getString("contentid"), item);
            }
        }
        return newsPage(new ArrayList<>(found.values()), params);
    }

    /** One page of a channel's feed {list: news page}, with {slide: {lists}} on the first page. */
    private Object menuContent(Map<String, String> params) {
        JSONObject answer = object("list", newsPage(listOf("menunews", params.get("menuid")), params));
        JSONArray slides = listOf("menuslides", params.get("menuid"));
        if (intParam(params, "page", 1) == 1 && !slides.isEmpty()) {
            answer.put("slide", object("lists", slides, "qtime", 5));
        }
        return answer;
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

    /** A special with one page of each tag (of the tag that tagid names, when given). */
    private Object specialList(Map<String, String> params) {
        JSONObject specials = data.getJSONObject("specials");
        JSONObject special = specials == null ? null : specials.getJSONObject(params.get("contentid"));
        if (special == null) throw new Refused("no such special");
        JSONObject answer = special.clone();
        answer.remove("tags");
        Map<String, String> paging = new HashMap<>(params);
        paging.put("pageSize", String.valueOf(special.getIntValue("pagesize") > 0 ? special.getIntValue("pagesize") : 10));
        JSONArray list = new JSONArray();
        String tagId = params.get("tagid");
        for (Object item : special.containsKey("tags") ? special.getJSONArray("tags") : new JSONArray()) {
            JSONObject tag = ((JSONObject) item).clone();
            if (tagId != null && !tagId.isEmpty() && !tagId.equals(tag.getString("tagid"))) continue;
            JSONObject page = newsPage(tag.getJSONArray("lists") == null ? new JSONArray() : tag.getJSONArray("lists"), paging);
            tag.put("lists", page.get("lists"));
            tag.put("nextpage", page.get("nextpage"));
            list.add(tag);
        }
        answer.put("list", list);
        return answer;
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
