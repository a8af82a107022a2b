package com.drabetro.ctmediacloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the CMS server. Each request posts its parameters to its endpoint, parses the
 * answer's "data" into the class the caller names and hands it to the subscriber on the main
 * thread. The server's address is the string cms_base_url, or the system property cms.base.url.
 */
public class CTMediaCloudRequest {

    private static CTMediaCloudRequest instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cms-request");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    /** The member's system messages, a page at a time. */
    public <T> OpenCmsClient requestSysMsgData(String memberId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/sysmsg", params("memberid", memberId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** The member's reading history. */
    public <T> OpenCmsClient requestViewLogData(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/viewlog", params("memberid", memberId), cls, subscriber);
    }

    /** One page of a content list's news. */
    public <T> OpenCmsClient requestContentListData(String contentId, String siteId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("content/list", params("contentid", contentId, "siteid", siteId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One page of the member's favourites. */
    public <T> OpenCmsClient requestCollectListData(String memberId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/collect", params("memberid", memberId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** Logs a member in with phone and password; the data is the member's account. */
    public <T> OpenCmsClient requestLogin(String phone, String password, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/login", params("phone", phone, "password", password), cls, subscriber);
    }

    /** The public-welfare accounts with the member's subscriptions; "block" adds their news. */
    public <T> OpenCmsClient getMoreSubscriptions(String memberId, String show, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("gy/subscriptions", params("memberid", memberId, "show", show), cls, subscriber);
    }

    /** Subscribes the member to a public-welfare account (flag 1) or unsubscribes (flag 0). */
    public <T> OpenCmsClient requestGYSubscripe(String memberId, int contentListId, int flag, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("gy/subscribe", params("memberid", memberId, "contentlistid", contentListId, "type", flag), cls, subscriber);
    }

    /** One page of a menu's news. */
    public <T> OpenCmsClient requestMenuNewsData(int menuId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("menu/news", params("menuid", menuId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    private static Map<String, String> params(Object... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            params.put(String.valueOf(keysAndValues[i]), value == null ? "" : String.valueOf(value));
        }
        return params;
    }

    private <T> OpenCmsClient request(String endpoint, Map<String, String> params, Class<?> cls, CmsSubscriber<T> subscriber) {
        OpenCmsClient client = new OpenCmsClient();
        String url = baseUrl(subscriber.getContext()) + endpoint;
        executor.execute(() -> {
            T result = null;
            String error = null;
            try {
                String body = post(url, params);
                JSONObject answer = JSON.parseObject(body);
                if (answer.getBooleanValue("state")) {
                    result = parse(body, answer.get("data"), cls, subscriber instanceof CmsListSubscriber);
                } else {
                    error = answer.getString("message");
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            T parsed = result;
            String failure = error;
            mainHandler.post(() -> {
                if (client.isCanceled()) {
                    return;
                }
                if (failure == null) {
                    subscriber.onSuccess(parsed);
                } else {
                    subscriber.onFailure(failure);
                }
            });
        });
        return client;
    }

    /** The data as the class the caller names: a list of it for a list subscriber; String is the whole answer. */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Object data, Class<?> cls, boolean list) {
        if (cls == String.class) {
            return (T) body;
        }
        if (data == null) {
            return null;
        }
        String json = JSON.toJSONString(data);
        return (T) (list ? JSON.parseArray(json, cls) : JSON.parseObject(json, cls));
    }

    private static String baseUrl(Context context) {
        String url = System.getProperty("cms.base.url");
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.cms_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
