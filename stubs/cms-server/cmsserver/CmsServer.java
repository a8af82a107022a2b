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
    }

    private void serve(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(readBody(exchange.getRequestBody())));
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
