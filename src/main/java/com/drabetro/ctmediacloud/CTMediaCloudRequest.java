package com.drabetro.ctmediacloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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

    /** Counts a statistic action (AppConfig.TJs) on public-welfare content; nobody waits for the answer. */
    public OpenCmsClient requestPublicTj(String contentId, int appId, String type, String shareUrl) {
        return request("public/tj", params("contentid", contentId, "appid", appId, "type", type, "share_url", shareUrl), String.class, new CmsBackgroundSubscriber<String>(CmsCloudApplication.getAppContext()) {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /** Follows an official account for the member; the data is 1 when it took effect. */
    public <T> OpenCmsClient subscribeOA(String memberId, String accountId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/subscribe", params("memberid", memberId, "accountid", accountId), cls, subscriber);
    }

    /** Stops following an official account; the data is 1 when the member had followed it. */
    public <T> OpenCmsClient unsubscribeOA(String memberId, String accountId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/unsubscribe", params("memberid", memberId, "accountid", accountId), cls, subscriber);
    }

    /** An official account, with whether the member follows it. */
    public <T> OpenCmsClient requestOADetail(String memberId, String accountId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/detail", params("memberid", memberId, "accountid", accountId), cls, subscriber);
    }

    /** One page of a menu's short videos, for the swipe screen. */
    public <T> OpenCmsClient reqeustTiktokList(String siteId, String menuId, String contentId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("video/tiktok", params("siteid", siteId, "menuid", menuId, "contentid", contentId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One page of a category's videos, for the swipe screen. */
    public <T> OpenCmsClient requestCategoryVideoList(String contentId, String categoryId, String siteId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("video/category", params("contentid", contentId, "categoryid", categoryId, "siteid", siteId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** Counts a poster (an ad) as shown or tapped. */
    public <T> OpenCmsClient requestPosterCount(int posterId, String type, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("poster/count", params("posterid", posterId, "type", type), cls, subscriber);
    }

    /** Downloads the file at this address to destPath; the data handed on is destPath. */
    public OpenCmsClient download(String url, String destPath, CmsSubscriber<Object> subscriber) {
        OpenCmsClient client = new OpenCmsClient();
        executor.execute(() -> {
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    java.io.File dest = new java.io.File(destPath);
                    dest.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new java.io.FileOutputStream(dest)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            String failure = error;
            mainHandler.post(() -> {
                if (client.isCanceled()) {
                    return;
                }
                if (failure == null) {
                    subscriber.onSuccess(destPath);
                } else {
                    subscriber.onFailure(failure);
                }
            });
        });
        return client;
    }

    /** The veterans' service setting: person attributes, districts and the business entry. */
    public <T> OpenCmsClient requestRongJunSetting(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("rongjun/setting", params(), cls, subscriber);
    }

    /** The member's veteran certification status. */
    public <T> OpenCmsClient requestRongJunCommon(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("rongjun/common", params("memberid", memberId), cls, subscriber);
    }

    /** The certified member's veteran code. */
    public <T> OpenCmsClient requestRongJunQRCode(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("rongjun/qrcode", params("memberid", memberId), cls, subscriber);
    }

    /** Uploads one file of the veteran certification; the data is the stored file. */
    public <T> OpenCmsClient uploadRongJunFile(String type, String path, int uploadType, int moduleId, Class<T> cls, UploadSubscriber<T> subscriber) {
        return upload("rongjun/upload", params("type", type, "upload_type", uploadType, "moduleid", moduleId), path, cls, subscriber);
    }

    /** Submits the veteran certification; attrValues is the picked attributes' values, joined by commas. */
    public <T> OpenCmsClient requestRongJunSubmit(String memberId, String name, String idNumber, String birthday, String sex, String enlistTime, String retireTime, String phone, String district, String address, String faceUrl, String nationalUrl, String retiredCardUrl, String attrValues, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("rongjun/submit", params("memberid", memberId, "name", name, "id_number", idNumber, "birthday", birthday, "sex", sex, "enlist_time", enlistTime, "retire_time", retireTime, "phone", phone, "district", district, "address", address, "face_url", faceUrl, "national_url", nationalUrl, "retired_card_url", retiredCardUrl, "types", attrValues), cls, subscriber);
    }

    /**
     * Posts the params and the file at path as multipart/form-data (the file under "file"), telling
     * the subscriber of the bytes sent; the answer is read as in request(). The server's address
     * comes from the application, since an upload subscriber carries no context.
     */
    private <T> OpenCmsClient upload(String endpoint, Map<String, String> params, String path, Class<?> cls, UploadSubscriber<T> subscriber) {
        OpenCmsClient client = new OpenCmsClient();
        String url = baseUrl(CmsCloudApplication.getAppContext()) + endpoint;
        executor.execute(() -> {
            T result = null;
            Exception error = null;
            try {
                String body = postMultipart(url, params, new File(path), (current, total) -> mainHandler.post(() -> {
                    if (!client.isCanceled()) {
                        subscriber.onLoading(current, total);
                    }
                }));
                JSONObject answer = JSON.parseObject(body);
                if (answer.getBooleanValue("state")) {
                    result = parse(body, answer.get("data"), cls, false);
                } else {
                    error = new Exception(answer.getString("message"));
                }
            } catch (Exception e) {
                error = e;
            }
            T parsed = result;
            Exception failure = error;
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

    private interface Progress {
        void sent(long current, long total);
    }

    private static String postMultipart(String url, Map<String, String> params, File file, Progress progress) throws Exception {
        String boundary = "----cms" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder head = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(entry.getKey()).append("\"\r\n\r\n").append(entry.getValue()).append("\r\n");
            }
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            long total = file.length();
            connection.setFixedLengthStreamingMode(headBytes.length + total + tailBytes.length);
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(headBytes);
                long current = 0;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    progress.sent(current, total);
                }
                out.write(tailBytes);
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

    /** An article's detail, with its neighbours in the list it was opened from (handitemid). */
    public <T> OpenCmsClient requestNewsDetail(String contentId, String siteId, String handItemId, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("content/detail", params("contentid", contentId, "siteid", siteId, "handitemid", handItemId, "pageSize", pageSize), cls, subscriber);
    }

    /** The applets' domains (categories). */
    public <T> OpenCmsClient fetchAppletsDomain(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("applets/domains", params(), cls, subscriber);
    }

    /** One page of applets; "1" switches the hot or recommended filter on, keyword and domainId narrow it. */
    public <T> OpenCmsClient fetchAllApplets(String isHot, String isRecommend, String keyword, String domainId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("applets/list", params("ishot", isHot, "isrecommend", isRecommend, "keyword", keyword, "domainid", domainId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One applet, with the address it opens. */
    public <T> OpenCmsClient fetchAppletDetail(String appletId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("applets/detail", params("id", appletId), cls, subscriber);
    }

    /** A photo gallery: its photos and the galleries recommended after them. */
    public <T> OpenCmsClient requestGalleryDetail(String contentId, String siteId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("gallery/detail", params("contentid", contentId, "siteid", siteId), cls, subscriber);
    }

    /** Weibo posts (type 0) or WeChat pushes (type 1), of the account id, or of every account when id is empty. */
    public <T> OpenCmsClient requestTwoWeiList(int type, String id, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("twowei/list", params("type", type, "id", id), cls, subscriber);
    }

    /** The playable address of a Weibo post's video. */
    public <T> OpenCmsClient requestWeiBoVideoUrl(String contentId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("twowei/videourl", params("contentid", contentId), cls, subscriber);
    }

    /** A WeChat article, with the address of its page. */
    public <T> OpenCmsClient requestWeChatArticle(String contentId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("twowei/article", params("contentid", contentId), cls, subscriber);
    }

    /** Uploads a tip-off's photo or video; the data is the stored file. */
    public <T> OpenCmsClient uploadBrokeFile(String path, Class<T> cls, UploadSubscriber<T> subscriber) {
        return upload("broke/upload", params(), path, cls, subscriber);
    }

    /** Sends a tip-off: its text and its uploaded files' addresses, joined by commas. */
    public <T> OpenCmsClient requestBrokeSubmit(String memberId, String content, String files, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("broke/submit", params("memberid", memberId, "content", content, "files", files), cls, subscriber);
    }

    /** One page of the member's activity sign-ups in one audit state (0 pending, 1 passed, -1 refused). */
    public <T> OpenCmsClient requestActivityApply(String memberId, int isaudit, int page, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("activity/apply", params("memberid", memberId, "isaudit", isaudit, "page", page), cls, subscriber);
    }

    /** One sign-up of the member as it stands now. */
    public <T> OpenCmsClient activityStatusRefresh(int applyId, int memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("activity/status", params("id", applyId, "memberid", memberId), cls, subscriber);
    }

    /** Verifies a sign-up's redemption code with the staff password. */
    public <T> OpenCmsClient activityVerification(int applyId, int memberId, String exchangeCode, String password, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("activity/verify", params("id", applyId, "memberid", memberId, "exchange_code", exchangeCode, "password", password), cls, subscriber);
    }

    /** The member's level, the next level and whether the member has just gone up. */
    public <T> OpenCmsClient requestMyLevel(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("task/level", params("memberid", memberId), cls, subscriber);
    }

    /** The level page's settings (its header picture). */
    public <T> OpenCmsClient requestMyLevelSetting(Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("task/level_setting", params(), cls, subscriber);
    }

    /** The member's tasks of one type (1 novice, 2 daily), each marked done or not. */
    public <T> OpenCmsClient requestTask(String memberId, int type, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("task/list", params("memberid", memberId, "type", type), cls, subscriber);
    }

    /** Reports a points action (SYS_LEARNING with the time learnt in ms); nobody waits for the answer. */
    public OpenCmsClient memberEarnIntegral(String action, String memberId, int taskId, String contentId, int appId, String siteId, long duration) {
        return request("member/earn_integral", params("action", action, "memberid", memberId, "task_id", taskId, "contentid", contentId, "appid", appId, "siteid", siteId, "duration", duration), String.class, new CmsBackgroundSubscriber<String>(CmsCloudApplication.getAppContext()) {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /** The member's points account, with the member's work unit (unit_name). */
    public <T> OpenCmsClient requestMemberIntegral(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/integral", params("memberid", memberId), cls, subscriber);
    }

    /** Awards the member the points of an action (SYS_READ, SYS_LIKE, SYS_COMMENT); the data holds the points won. */
    public <T> OpenCmsClient requestIntegralAction(String memberId, String action, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/integral_action", params("memberid", memberId, "action", action), cls, subscriber);
    }

    /** A live room: its state, streams, trailer, anchor, counts and tabs. */
    public <T> OpenCmsClient requestLiveShoppingDetail(String contentId, String siteId, String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("live/detail", params("contentid", contentId, "siteid", siteId, "memberid", memberId), cls, subscriber);
    }

    /** Likes a live room (type "up"). */
    public <T> OpenCmsClient zanLive(String contentId, String siteId, String memberId, String type, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("live/zan", params("contentid", contentId, "siteid", siteId, "memberid", memberId, "type", type), cls, subscriber);
    }

    /** Counts a share of a live room; nobody waits for the answer. */
    public OpenCmsClient shareLive(String contentId) {
        return request("live/share", params("contentid", contentId), String.class, quiet());
    }

    /** Reports how long a live room was watched (ms); nobody waits for the answer. */
    public OpenCmsClient postLiveLog(String contentId, String siteId, long duration, Class<?> cls) {
        return request("live/log", params("contentid", contentId, "siteid", siteId, "duration", duration), cls, quiet());
    }

    /** Posts a comment on a live room, or a reply to the comment replyId. */
    public <T> OpenCmsClient addLiveComment(String liveId, String memberId, String replyId, String shareSiteId, String content, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("live/comment_add", params("liveid", liveId, "memberid", memberId, "rid", replyId, "sharesiteid", shareSiteId, "content", content), cls, subscriber);
    }

    /** The comments of a live room after the cursor lastPublished (0 for the first page), in order (0 newest first, 1 oldest first). */
    public <T> OpenCmsClient requestLiveCommentList(String contentId, String memberId, int orderType, long lastPublished, String siteId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("live/comments", params("contentid", contentId, "memberid", memberId, "order", orderType, "last_published", lastPublished, "siteid", siteId), cls, subscriber);
    }

    /** The goods of a live room. */
    public <T> OpenCmsClient requestLiveGoods(String contentId, String siteId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("live/goods", params("contentid", contentId, "siteid", siteId), cls, subscriber);
    }

    /** The chat of a live room, oldest first. */
    public <T> OpenCmsClient requestLiveChat(int liveId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("live/chat", params("liveid", liveId), cls, subscriber);
    }

    /** The member's token for a GDY live page; the answer is read whole (data.token.token). */
    public <T> OpenCmsClient getGdyToken(String memberId, String url, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("live/gdy_token", params("memberid", memberId, "url", url), cls, subscriber);
    }

    /** Counts a statistic action (AppConfig.TJs) on a content of a site; nobody waits for the answer. */
    public OpenCmsClient requestTjWithSid(String contentId, int appId, String siteId, String type) {
        return request("public/tj", params("contentid", contentId, "appid", appId, "siteid", siteId, "type", type), String.class, quiet());
    }

    private static CmsBackgroundSubscriber<Object> quiet() {
        return new CmsBackgroundSubscriber<Object>(CmsCloudApplication.getAppContext()) {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String error) {
            }
        };
    }

    /** The work units a member may join, the member's own checked. */
    public <T> OpenCmsClient memberUnit(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/units", params("memberid", memberId), cls, subscriber);
    }

    /** Makes the unit the member's work unit. */
    public <T> OpenCmsClient memberUnitJoin(String memberId, String unitId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/unit_join", params("memberid", memberId, "unitid", unitId), cls, subscriber);
    }

    /** The member's sign-in state: days signed in a row, whether today is signed, the rule note. */
    public <T> OpenCmsClient requestSignInfo(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("task/sign_info", params("memberid", memberId), cls, subscriber);
    }

    /** Signs the member in for today; the data is the points won. */
    public <T> OpenCmsClient memberSignIn(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("task/sign", params("memberid", memberId), cls, subscriber);
    }

    /** The member's points records, newest first. */
    public <T> OpenCmsClient requestIntegralRecord(String memberId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("task/integral_record", params("memberid", memberId), cls, subscriber);
    }

    /** The points mall: the member's points, the points rules, the exchange statement and the goods by module. */
    public <T> OpenCmsClient requestIntegarlMall(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("integarl/mall", params("memberid", memberId), cls, subscriber);
    }

    /** A goods of the points mall: its page (html) and its exchange terms. */
    public <T> OpenCmsClient requestIntegarlGoodsDetail(String goodsId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("integarl/goods_detail", params("goods_id", goodsId), cls, subscriber);
    }

    /** Whether the member may exchange the goods (enough points, in stock, within the limit). */
    public <T> OpenCmsClient integarlGoodsCanExchange(String memberId, String goodsId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("integarl/can_exchange", params("memberid", memberId, "goods_id", goodsId), cls, subscriber);
    }

    /** Exchanges the member's points for the goods, sent to this receiver. */
    public <T> OpenCmsClient integarlGoodsExchange(String memberId, String goodsId, String name, String phone, String address, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("integarl/exchange", params("memberid", memberId, "goods_id", goodsId, "name", name, "phone", phone, "address", address), cls, subscriber);
    }

    /** The consult settings, with the notice a member reads before asking. */
    public <T> OpenCmsClient requestConsultSettingData(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("consult/setting", params(), cls, subscriber);
    }

    /** The departments a question can be put to. */
    public <T> OpenCmsClient requestConsultDepartments(Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("consult/departments", params(), cls, subscriber);
    }

    /** Puts the member's question to a department (groupId, in the area pid). */
    public <T> OpenCmsClient requestConsultSubmit(String memberId, String groupId, String pid, String title, String content, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("consult/submit", params("memberid", memberId, "groupid", groupId, "pid", pid, "title", title, "content", content), cls, subscriber);
    }

    /** One page of the questions whose title or content holds the keyword. */
    public <T> OpenCmsClient requestConsultSearchList(int pageSize, int page, String keyword, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("consult/search", params("pageSize", pageSize, "page", page, "keyword", keyword), cls, subscriber);
    }

    /** The consult start configuration: the area and level the rankings are for. */
    public <T> OpenCmsClient requestConsultStartData(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("consult/start", params(), cls, subscriber);
    }

    /**
     * The departments of an area and level, ranked by reply rate (type 1) or satisfaction (type 0);
     * limit 0 ranks them all, page is the page of the ranking.
     */
    public <T> OpenCmsClient requestConsultRankData(int type, int limit, int page, String areaId, String level, Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("consult/rank", params("type", type, "limit", limit, "page", page, "area_id", areaId, "level", level), cls, subscriber);
    }

    /** One page of an official account's contents in a category (all of them for an empty one). */
    public <T> OpenCmsClient requestOAPersonalPage(String memberId, int page, int pageSize, String accountId, String categoryId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/personal", params("memberid", memberId, "page", page, "pageSize", pageSize, "accountid", accountId, "categoryid", categoryId), cls, subscriber);
    }

    /** The categories of an official account's contents. */
    public <T> OpenCmsClient requestOACategories(String accountId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        return request("oa/categories", params("accountid", accountId), cls, subscriber);
    }

    /**
     * One page of the questions put to an official account, with the account; status 0 lists all,
     * 1 the answered, 2 the unanswered; filter, when given, keeps those holding it.
     */
    public <T> OpenCmsClient requestOAFaqList(String accountId, String filter, String memberId, int status, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/faq", params("accountid", accountId, "filter", filter, "memberid", memberId, "status", status, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One question put to an official account, with its answer. */
    public <T> OpenCmsClient requestOAFaqDetail(String faqId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/faqdetail", params("faqid", faqId), cls, subscriber);
    }

    /** An applet's offline package: its address (path) and version (applet_version). */
    public <T> OpenCmsClient fetchAppletPackage(String appletId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("applets/package", params("id", appletId), cls, subscriber);
    }

    /** The services page's data: the member's services (recommends) and the service types. */
    public <T> OpenCmsClient requestServiceData(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("service/data", params("memberid", memberId), cls, subscriber);
    }

    /** The services of "from": the member's services (recommends) and the categories (service_type). */
    public <T> OpenCmsClient requestServiceList(String from, String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("service/list", params("from", from, "memberid", memberId), cls, subscriber);
    }

    /** Keeps the member's services: their "from" keys, comma-separated, in order. */
    public <T> OpenCmsClient saveMyServices(String memberId, String froms, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("service/mine", params("memberid", memberId, "froms", froms), cls, subscriber);
    }

    /** Sends an E-Hui-Ban SMS code to the phone; the data is the phone's real-name state. */
    public <T> OpenCmsClient eHuiBanSendCode(String phone, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("ehb/sendcode", params("phone", phone), cls, subscriber);
    }

    /** Registers an E-Hui-Ban member with real name and the SMS code; extra1, extra2 and type are sent as the caller gives them. */
    public <T> OpenCmsClient eHuiBanRegister(String realName, String password, String idCard, String phone, String code, String extra1, String extra2, int type, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("ehb/register", params("realname", realName, "password", password, "idcard", idCard, "phone", phone, "code", code, "extra1", extra1, "extra2", extra2, "type", type), cls, subscriber);
    }

    /** Logs the member out. */
    public <T> OpenCmsClient loginOut(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/logout", params("memberid", memberId), cls, subscriber);
    }

    /** The text of an agreement: 1 the user agreement, 2 the privacy policy, 3 the account-cancellation notice. */
    public <T> OpenCmsClient requestAgreement(int type, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/agreement", params("type", type), cls, subscriber);
    }

    /** Sends the member's feedback. */
    public <T> OpenCmsClient requestFeedback(String memberId, String content, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/feedback", params("memberid", memberId, "content", content), cls, subscriber);
    }

    /** Logs in the session of a scanned login code with the member's account (phone) and password. */
    public <T> OpenCmsClient requestScanLogin(String scanCode, String account, String password, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("member/scanlogin", params("code", scanCode, "phone", account, "password", password), cls, subscriber);
    }

    /** The categories a member's contribution can be filed under. */
    public <T> OpenCmsClient requestContributionCategory(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("contribute/category", params("memberid", memberId), cls, subscriber);
    }

    /** Sends an SMS code to the mobile number; ticket is the human check's, or null. */
    public <T> OpenCmsClient requestConsultVerificationCode(String mobile, String ticket, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("consult/verificationcode", params("mobile", mobile, "ticket", ticket), cls, subscriber);
    }

    /** Uploads a file of this type ("image", "audio", "video"); the data is the stored file {url, vid}. */
    public <T> OpenCmsClient uploadFile(String type, String path, int moduleType, Class<T> cls, UploadSubscriber<T> subscriber) {
        return upload("upload/file", params("type", type, "moduletype", moduleType), path, cls, subscriber);
    }

    /** How far the transcoding of an uploaded video (its vid) has come: {id, status}. */
    public <T> OpenCmsClient requestTransStatus(String taskId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("upload/status", params("id", taskId), cls, subscriber);
    }

    /** The web address of a module that the app shows as a web page (broke, politics, ...); param narrows it. */
    public <T> OpenCmsClient requestModuleLink(String module, String param, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("module/link", params("module", module, "param", param), cls, subscriber);
    }

    /** A TV broadcast programme, under "tv". */
    public <T> OpenCmsClient requestNewsBroadcastDetail(String id, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("newsbroadcast/detail", params("id", id), cls, subscriber);
    }

    /** The stream that a live channel's control points at now. */
    public <T> OpenCmsClient requestPelveLiaControlUrl(int id, Class<T> cls, CmsBackgroundSubscriber<T> subscriber) {
        return request("pelvelia/control", params("id", id), cls, subscriber);
    }

    /** A public-welfare account (its syscontentlistid) with the member's subscription, and its news. */
    public <T> OpenCmsClient getGYSubscriptionDetail(String contentId, String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("gy/subscription", params("contentid", contentId, "memberid", memberId), cls, subscriber);
    }

    /** The start-up configuration: the launch ads and the site's settings. */
    public <T> OpenCmsClient requestSplashStart(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("app/start", params(), cls, subscriber);
    }

    /** The public-welfare home's start-up configuration (its first floor under "start"). */
    public <T> OpenCmsClient requestGYStart(Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("gy/start", params(), cls, subscriber);
    }

    /** The menus of a home ("home", or "gy" for the public-welfare home): its bottom tabs. */
    public <T> OpenCmsClient requestMenus(String type, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("menu/menus", params("type", type), cls, subscriber);
    }

    /** One page of a channel's feed, with its slides on the first page. */
    public <T> OpenCmsClient requestMenuListData(int menuId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("menu/content", params("menuid", menuId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One page of the hot ranking. */
    public <T> OpenCmsClient requestHotRanks(int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("news/hotranks", params("page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One page of the official accounts: all of them, or those the member follows when memberId is given. */
    public <T> OpenCmsClient requestPlatformList(String memberId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/list", params("memberid", memberId, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One page of the news whose title holds the keyword. */
    public <T> OpenCmsClient requestSearch(String keyword, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("news/search", params("keyword", keyword, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** One page of the official accounts whose name holds the keyword. */
    public <T> OpenCmsClient requestPlatformSearch(String keyword, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("oa/search", params("keyword", keyword, "page", page, "pageSize", pageSize), cls, subscriber);
    }

    /** A special: its header and tags, each tag with its first page; with tagId, that tag's page. */
    public <T> OpenCmsClient requestSpecialListData3(String contentId, String siteId, String tagId, int page, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("special/list", params("contentid", contentId, "siteid", siteId, "tagid", tagId, "page", page), cls, subscriber);
    }

    /** One page of an ask-politics list. */
    public <T> OpenCmsClient requestPoliticsList(String listId, int page, int pageSize, Class<T> cls, CmsSubscriber<T> subscriber) {
        return request("politics/list", params("listid", listId, "page", page, "pageSize", pageSize), cls, subscriber);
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
