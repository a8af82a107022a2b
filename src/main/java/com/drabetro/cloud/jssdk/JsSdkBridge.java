package com.drabetro.cloud.jssdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.playerserivce.EBMediaServiceEntity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.JsSdkLikeEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.Logger;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.zt.player.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.widget.listener.SelectionListener;
import app.pelvelia.JifenHelper;
import de.greenrobot.event.EventBus;

/**
 * handleUrl runs on whatever thread calls it, but dispatchMessage always runs on the Looper thread
 * the handler was created on, so replies to the page come back on that thread.
 */
@SuppressLint({"HandlerLeak"})
public class JsSdkBridge {

    private Activity activity;
    // Used only by openPhotoPreview and stays 0 until setApiVersion is called; uploads read the
    // version from TemplateManager each time instead.
    private int apiVersion;
    private CmsWebView webView;
    private ProgressBar progressBar;
    // True while progressBar is a child of webView. It keeps showProgress from adding the bar
    // twice and hideProgress from removing a bar that was never attached.
    private boolean progressShown;
    // Created in init and handed to most helpers so that their results arrive as Messages in
    // dispatchMessage.
    public Handler handler;
    // Starts as an empty item so the commands that read app id or page source have an item before
    // setCurrentItem is called.
    private NewItem currentItem = new NewItem();
    private LinkOpener linkOpener;
    private ShareHandler shareHandler;
    private JsSdkLocationBridge locationHandler;
    private JsSdkDeviceBridge deviceHandler;
    private JsSdkNetworkBridge networkHandler;
    private QrcodeHandler qrcodeHandler;
    private JsSdkPhotoBridge photoHandler;
    private JsSdkAudioBridge audioHandler;
    private VideoHandler videoHandler;
    private ShakeHandler shakeHandler;
    private TransStatusHandler transStatusHandler;
    private NavigationHandler navigationHandler;
    private JsSdkLoginBridge userHandler;
    private JsSdkNavBridge nativeBackHandler;
    private VibrateHandler vibrateHandler;
    private SubscribeNoticeManager subscribeHandler;
    private StorageHandler storageHandler;

    /**
     * jssdk调用原生方法  ，通过原生的方法回调 js的 callback方法
     *
     * @param activity
     * @param shakeView
     */
    public JsSdkBridge(Activity activity, CmsWebView shakeView) {
        init(activity, shakeView);
    }

    // Every upload start resets the bar to 0, but the bar is added only once, because adding a
    // view that already has a parent throws in Android.
    private void showProgress() {
        if (webView == null)
            return;
        progressBar.setProgress(0);
        if (!progressShown)
            webView.addView(progressBar);
        progressShown = true;
    }

    // Rebuilds the payload that split("=") cut apart. For linkOpen={"url":"a?b=c"} the split gives
    // linkOpen, {"url":"a?b and c"}, and the loop joins pieces 1 and 2 back into {"url":"a?b=c"}.
    // The caller must guarantee at least two pieces.
    private String joinParams(String[] split) {
        String params = split[1];
        for (int i = 0; i < split.length; i++) {
            // Piece 0 is the command name and piece 1 already seeds params, so only pieces from
            // index 2 on are appended.
            if (i > 1) {
                params = params + "=" + split[i];
            }
        }
        return params;
    }

    // Called by ActivityHandler for each message a helper posts. Codes without a case are ignored.
    private void dispatchMessage(Message msg) {
        // This local shadows the apiVersion field, so uploads use the template version read at
        // this moment and not the value set through setApiVersion.
        int apiVersion = TemplateManager.getApiVersion(activity);
        // 200 returns a result to the page; 202-204 start photo, audio and video uploads
        switch (msg.what) {
            case 200: {
                // Any result hides the bar, including results that have nothing to do with an
                // upload.
                hideProgress();
                // msg.obj is pasted unquoted into the call, so it must already be JavaScript
                // source such as JSON text, and the page must define mediaCloudCallback.
                webView.loadUrl("javascript:mediaCloudCallback(" + msg.obj + ")");
                // The cast means obj must be a String for code 200. Any other type throws here
                // after the page call.
                Logger.i((String) msg.obj);
                break;
            }
            case 202: {
                showProgress();
                // obj must be a list of image path Strings. The cast is unchecked, so a wrong
                // element type is not caught at this point.
                photoHandler.uploadImages((ArrayList<String>) msg.obj, progressBar, apiVersion);
                break;
            }
            case 203: {
                showProgress();
                // obj is the audio path String. arg1 is forwarded unchanged.
                audioHandler.uploadAudio((String) msg.obj, msg.arg1, progressBar, apiVersion);
                break;
            }
            case 204:
                showProgress();
                // obj must be a VideoEntity. The same bar and template version are passed in.
                videoHandler.uploadVideo((VideoEntity) msg.obj, progressBar, apiVersion);
                break;
            default:
                break;
        }
    }

    // The handler is created before the helpers because most of them take it in their
    // constructors. Its no-argument constructor binds it to the calling thread's Looper, and
    // dispatchMessage runs there.
    private void init(Activity activity, CmsWebView webView) {
        this.webView = webView;
        this.activity = activity;
        this.handler = new ActivityHandler(this);

        // Horizontal bar, full width, as tall as the DIMEN_3DP dimension, at position 0,0 of the
        // web view's absolute layout.
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, (int) activity.getResources().getDimension(R.dimen.DIMEN_3DP), 0, 0);
        progressBar.setLayoutParams(params);
        progressBar
                .setProgressDrawable(activity.getResources().getDrawable(
                        com.cj.yun.sheke.R.drawable.webview_progressbar_bg));
        // Progress values run from 0 to 100.
        progressBar.setMax(100);

        userHandler = new JsSdkLoginBridge(activity, handler);
        linkOpener = new LinkOpener(activity);
        shareHandler = new ShareHandler(activity);
        locationHandler = new JsSdkLocationBridge(activity, handler);
        deviceHandler = new JsSdkDeviceBridge(activity, handler);
        networkHandler = new JsSdkNetworkBridge(activity, handler);
        qrcodeHandler = new QrcodeHandler(activity);
        photoHandler = new JsSdkPhotoBridge(activity, handler);
        audioHandler = new JsSdkAudioBridge(activity, handler);
        videoHandler = new VideoHandler(activity, handler);
        shakeHandler = new ShakeHandler(activity, handler);
        transStatusHandler = new TransStatusHandler(activity, handler);
        navigationHandler = new NavigationHandler(activity, handler);
        // These helpers and the three below get no handler from this class, so any result they
        // produce does not go through dispatchMessage.
        nativeBackHandler = new JsSdkNavBridge(activity);

        vibrateHandler = new VibrateHandler(activity);
        subscribeHandler = new SubscribeNoticeManager(activity);
        storageHandler = new StorageHandler(activity, handler);
    }

    // Removes the bar only if showProgress attached it. After the first call, repeated calls do
    // nothing.
    private void hideProgress() {
        if (webView == null)
            return;
        if (progressShown) {
            webView.removeView(progressBar);
            progressShown = false;
        }
    }

    // The payload must be JSON with a url field. Bad JSON or a missing url logs the exception and
    // returns false, and empty input returns false without parsing.
    private boolean openLink(String urlstr) {
        if (!StringUtils.isEmpty(urlstr)) {
            JSONObject json;
            try {
                json = new JSONObject(urlstr);
                String url = json.getString("url");
                linkOpener.open(url);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // longitude, latitude and address are all required. openNavMap receives latitude before
    // longitude, the reverse of the order they are read in.
    private boolean openLocationMap(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                double longitude = json.getDouble("longitude");
                double latitude = json.getDouble("latitude");
                String address = json.getString("address");
                locationHandler.openNavMap(latitude, longitude, address);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // imgs (an array of strings) and id are required. left, top, width and height each default to
    // 0 when absent. For example, {"imgs":["a","b"],"id":1,"width":300} passes index 1 with left
    // 0, top 0, width 300 and height 0.
    private boolean openPhotoPreview(String jsonStr, NewItem contentItem) {
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray urls = json.getJSONArray("imgs");
                ArrayList<String> imgs = new ArrayList<String>();
                int index = json.getInt("id");

                // viewSize is reused as scratch and reset to 0 before each optional key, so one
                // absent key cannot inherit the previous key's value.
                int viewSize = 0;
                if (json.has("left")) {
                    viewSize = json.getInt("left");
                }
                int left = viewSize;
                viewSize = 0;
                if (json.has("top")) {
                    viewSize = json.getInt("top");
                }
                int top = viewSize;
                viewSize = 0;
                if (json.has("width")) {
                    viewSize = json.getInt("width");
                }
                int width = viewSize;
                viewSize = 0;
                if (json.has("height")) {
                    viewSize = json.getInt("height");
                }
                int height = viewSize;

                // A non-string array element is converted by getString or throws JSONException,
                // which ends in false.
                for (int i = 0; i < urls.length(); i++) {
                    imgs.add(urls.getString(i));
                }
                // Uses the apiVersion field set through setApiVersion, which is 0 if it was never
                // called.
                photoHandler.openPreview(imgs, index, left, top, width, height,
                        apiVersion, contentItem);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // max is required and passed to the picker without a range check.
    private boolean selectPhoto(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                int maxCount = json.getInt("max");
                photoHandler.pickPhoto(maxCount);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // Only type is required. title, content, image and url default to empty strings, and appid
    // comes from the item last given to setCurrentItem.
    private boolean shareContent(String urlstr, int appid) {
        if (!TextUtils.isEmpty(urlstr)) {
            try {
                JSONObject json = new JSONObject(urlstr);
                int type = json.getInt("type");
                String title = json.has("title") ? json.getString("title") : "";
                String content = json.has("content") ? json.getString("content") : "";
                String imgs = json.has("image") ? json.getString("image") : "";
                String url = json.has("url") ? json.getString("url") : "";
                shareHandler.share(type, url, imgs, title, content, appid);
                return true;
            } catch (JSONException e1) {
                e1.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // Only the id field is read, and it is used as the task id for the status query.
    private boolean queryTransStatus(String jsonStr) {
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String taskid = json.getString("id");
                transStatusHandler.queryStatus(taskid);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean handleUrl(String url) {
        try {
            // The payload arrives percent-encoded and must be decoded before the JSON can be
            // parsed. Malformed escapes throw IllegalArgumentException; the undecoded string is
            // then kept and processing continues.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(url) && url.startsWith("cloudjs://")) {
            // replace removes every occurrence of the scheme text, not just the leading one,
            // leaving for example linkOpen={...}.
            String startUrl = url.replace("cloudjs://", "");
            if (!StringUtils.isEmpty(startUrl)) {
                // Commands without a payload only trigger a helper and return true. Helpers built
                // with the handler may answer later through dispatchMessage.
                if (startUrl.startsWith("userGetInfo")) {
                    userHandler.requestUserInfo();
                    return true;
                } else if (startUrl.startsWith("userLogin")) {
                    // userLogin calls login(false) and reLogin further down calls login(true).
                    userHandler.login(false);
                    return true;
                } else if (startUrl.startsWith("linkOpen")) {
                    // This older key=JSON form splits on '=', and joinParams restores any '='
                    // inside the JSON. A parse failure makes the branch return false.
                    String[] split = startUrl.split("=");
                    if (split.length >= 2) {
                        String params = joinParams(split);
                        return openLink(params);
                    }
                } else if (startUrl.startsWith("sharePanel")) {
                    String[] split = startUrl.split("=");
                    if (split.length >= 2) {
                        String params = joinParams(split);
                        // The share carries the app id of the current item.
                        return shareContent(params, currentItem.getAppid());
                    }
                } else if (startUrl.startsWith("locationGetInfo")) {
                    locationHandler.sendLocation();
                    return true;
                } else if (startUrl.startsWith("locationMap")) {
                    String[] split = startUrl.split("=");
                    if (split.length >= 2) {
                        String params = joinParams(split);
                        return openLocationMap(params);
                    }
                } else if (startUrl.startsWith("deviceGetInfo")) {
                    deviceHandler.sendDeviceInfo();
                    return true;
                } else if (startUrl.startsWith("networkGetInfo")) {
                    networkHandler.sendNetworkInfo();
                    return true;
                } else if (startUrl.startsWith("qrcodeScan")) {
                    qrcodeHandler.scan();
                    return true;
                } else if (startUrl.startsWith("photoSelect")) {
                    String[] split = startUrl.split("=");
                    if (split.length >= 2) {
                        String params = joinParams(split);
                        return selectPhoto(params);
                    }
                } else if (startUrl.startsWith("photoPreview")) {
                    String[] split = startUrl.split("=");
                    if (split.length >= 2) {
                        String params = joinParams(split);
                        return openPhotoPreview(params, currentItem);
                    }
                } else if (startUrl.startsWith("audioRecord")) {
                    audioHandler.startRecord();
                    return true;
                } else if (startUrl.startsWith("videoSelect")) {
                    videoHandler.selectVideo();
                    return true;
                } else if (startUrl.startsWith("shakeEnable")) {
                    shakeHandler.enableShake();
                    return true;
                } else if (startUrl.startsWith("transStatusQuery")) {
                    String[] split = startUrl.split("=");
                    if (split.length >= 2) {
                        String params = joinParams(split);
                        return queryTransStatus(params);
                    }
                } else if (startUrl.startsWith("pushLiveViewController")) {
                    // Newer commands use params=JSON and need exactly two pieces, so a payload
                    // that itself contains params= is skipped.
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json;
                        try {
                            json = new JSONObject(split[1]);
                            String contentid = json.getString("contentid");
                            String title = json.getString("title");
                            String sharesiteid = json.getString("sharesiteid");
                            // The page source of the current item travels with each navigation so
                            // the opened screen knows where it came from.
                            navigationHandler.openLiveView(contentid, title, sharesiteid, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns true even when the split or the JSON parse fails, unlike the
                    // key=JSON commands above, which return false on a parse failure.
                    return true;
                } else if (startUrl.startsWith("pushBrokeViewController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String title = json.getString("title");
                            navigationHandler.openBrokeView(title, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("pushPoliticsViewController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String siteid = json.getString("title");
                            navigationHandler.openPoliticsView(siteid, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("push2WeiViewController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String title = json.getString("title");
                            navigationHandler.openTwoWeiView(title, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("pushLinkViewController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String title = json.getString("title");
                            String linkurl = json.getString("url");
                            navigationHandler.openLinkView(title, linkurl, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("pushTvStreamController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String title = json.getString("title");
                            // sharesiteid is read with getInt here, while pushLiveViewController
                            // reads a field of the same name as a string.
                            int siteid = json.getInt("sharesiteid");
                            navigationHandler.openTvStream(title, siteid, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("pushPicDetailController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String siteid = json.getString("siteid");
                            String itemid = json.getString("contentid");
                            navigationHandler.openPicDetail(siteid, itemid, currentItem.getPageSource());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("userGetEncryptInfo")) {
                    // The helper receives this command's own name as its argument.
                    userHandler.sendSignedAccount("userGetEncryptInfo");
                    return true;
                } else if (startUrl.startsWith("reLogin")) {
                    userHandler.login(true);
                    return true;
                } else if (startUrl.startsWith("openContentView")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            // fastjson maps the payload onto a NewItem. Any exception is caught,
                            // and the branch then falls through to the final false.
                            NewItem createJsonBean = FastJsonTools.createJsonBean(split[1], NewItem.class);
                            // Copies the root menu and page source of the current item onto the
                            // new item, so the opened content carries the same values.
                            if (currentItem != null) {
                                createJsonBean.setRootMenuId(currentItem.getRootMenuId());
                                createJsonBean.setPageSource(currentItem.getPageSource());
                            }
                            // Only a successful open returns true.
                            navigationHandler.openContentView(createJsonBean);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("nativeGoBackjs")) {
                    nativeBackHandler.finish();
                    return true;
                } else if (startUrl.startsWith("hiddenNativeBackBtnjs")) {
                    nativeBackHandler.hideTitleBar();
                    return true;
                } else if (startUrl.startsWith("pressShake")) {
                    vibrateHandler.vibrate();
                    return true;
                } else if (startUrl.startsWith("addSubscribeNotice")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        // The raw JSON text after params= is passed on unparsed, and true is
                        // returned even when the split fails.
                        subscribeHandler.addNotice(split[1]);
                    }
                    return true;
                } else if (startUrl.startsWith("removeSubscribeNotice")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        subscribeHandler.removeNotice(split[1]);
                    }
                    return true;
                } else if (startUrl.startsWith("pushKeywordLinkViewController")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String keyword = json.getString("keyword");
                            // Unlike the other navigation commands, this one passes no page
                            // source.
                            navigationHandler.openKeywordLink(keyword);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("posterCreate")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json;
                        try {
                            json = new JSONObject(split[1]);
                            String contentid = json.getString("contentId");
                            String siteid = json.getString("siteid");
                            // Returns true whenever the split succeeds, including when the JSON
                            // fails to parse. A failed split falls through to false.
                            navigationHandler.createPoster(contentid, siteid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } else if (startUrl.startsWith("readDataFromLocal")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(split[1]);
                            String key = jsonObject.getString("key");
                            // Same return rule as posterCreate: true once the split succeeds,
                            // false otherwise.
                            storageHandler.readData(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } else if (startUrl.startsWith("saveDataToLocal")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(split[1]);
                            String key = jsonObject.getString("key");
                            String value = jsonObject.getString("value");
                            // Both key and value are required. A missing value means nothing is
                            // saved, yet true is still returned.
                            storageHandler.saveData(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }else if (startUrl.startsWith("getEHBTokenResult")) {
                    // The key matches the one EHBJSInterface.appCallback writes to LocalDataStore.
                    // The second argument is the command name.
                    String key ="EHBTokenResult";
                    String value ="getEHBTokenResult";
                    storageHandler.readDataForCallback(key,value);
                    return true;
                }else if (startUrl.startsWith("questionInquire")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            // This branch parses with fastjson. getInteger returns an Integer, so
                            // a missing dept_id fails when unboxed to int; the exception is caught
                            // and the method ends with false.
                            com.alibaba.fastjson.JSONObject jsonObject =JSON.parseObject(split[1]);
                            String dept_name = jsonObject.getString("dept_name");
                            String pid = jsonObject.getString("pid");
                            int id = jsonObject.getInteger("dept_id");
                            navigationHandler.openQuestionInquire(dept_name,id,pid);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("openMiniProgram")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            // The payload is mapped onto a BaseServiceEntity. Success returns
                            // true, and any exception falls through to false.
                            BaseServiceEntity createJsonBean = FastJsonTools.createJsonBean(split[1], BaseServiceEntity.class);
                            navigationHandler.openMiniProgram(createJsonBean);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if (startUrl.startsWith("downloadPic")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            JSONObject jsonObject = new JSONObject(split[1]);
                            String base64 = jsonObject.getString("base64");
                            String picPath = jsonObject.getString("picPath");
                            // Both keys must be present. A non-empty base64 string takes
                            // precedence over picPath.
                            if(!TextUtils.isEmpty(base64)){
                                navigationHandler.saveBase64Image(base64);
                            }else{
                                navigationHandler.downloadImage(picPath);
                            }
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("nativeGoBackjs")) {
                    webView.goBack();
                    return true;
                } else if (startUrl.startsWith("closeCurrentPage")) {
                    // Finishes the hosting activity, which closes the page.
                    activity.finish();
                    return true;
                } else if (startUrl.startsWith("postAudioUrl")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            JSONObject jsonObject = new JSONObject(split[1]);
                            String audioUrl = jsonObject.getString("url");
                            LogUtils.log("MediaPlayerService", "jssdk() : url = " + startUrl);
                            // The audio URL goes onto the default EventBus as a SERVICE_PREPARED
                            // event, and subscribers of EBMediaServiceEntity decide what to do
                            // with it.
                            EventBus.getDefault().post(new EBMediaServiceEntity(AudioPlayerType.SERVICE_PREPARED, audioUrl));
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("openMenuView")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            // The payload is mapped onto a MenuEntity. Success returns true, and
                            // any exception falls through to false.
                            MenuEntity createJsonBean = FastJsonTools.createJsonBean(split[1],MenuEntity.class);
                            navigationHandler.openMenuView(createJsonBean);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("hideNativeTop")) {
                    // Only an activity that implements SelectionListener can hide the top bar. Any
                    // other activity leaves the command to end with false.
                    if (activity instanceof SelectionListener) {
                        ((SelectionListener) activity).hideNativeTop();
                        return true;
                    }
                } else if (startUrl.startsWith("displayNavShare")) {
                    if (activity instanceof SelectionListener) {
                        String[] split = startUrl.split("params=");
                        if (split.length == 2) {
                            try {
                                JSONObject jsonObject = new JSONObject(split[1]);
                                // display is read as a string and parsed to an int. Bad JSON or a
                                // bad number is caught, and true is still returned for a
                                // SelectionListener activity.
                                String display = jsonObject.getString("display");
                                ((SelectionListener) activity).displayNavShare(Integer.parseInt(display));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                } else if (startUrl.startsWith("pushJifenHome")) {
                    JifenHelper.openJifenHome(activity);
                    return true;
                } else if (startUrl.startsWith("pushJifenDetails")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String goodsId = json.getString("goods_id");
                            // goods_id is required. A parse failure is logged, but true is still
                            // returned.
                            JifenHelper.openJifenDetails(activity, goodsId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } else if (startUrl.startsWith("devicebrightness")) {
                    // Reports the current brightness. setdevicebrightness below changes it, and
                    // its name does not begin with this one.
                    deviceHandler.sendBrightness();
                    return true;
                } else if (startUrl.startsWith("setdevicebrightness")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String brightnessStr = json.getString("brightness");
                            if (!TextUtils.isEmpty(brightnessStr)) {
                                // brightness arrives as a string and is parsed to a float. true is
                                // returned only for a non-empty value, and an empty one falls
                                // through to false.
                                float brightness = Float.parseFloat(brightnessStr);
                                ActivityUtils.changeAppBrightness(activity,brightness);
                                return true;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("jumpFeedback")) {
                    // jumpFeedback, logout, getLikeInfo after success aside, postLikeInfo and
                    // editUserProfile perform their action without returning, so handleUrl reports
                    // false for them.
                    JifenHelper.openFeedback(activity);
                } else if (startUrl.startsWith("logout")) {
                    userHandler.logout();
                } else if (startUrl.startsWith("getLikeInfo")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(split[1]);
                            String diggList = json.getString("diggList");
                            if (!TextUtils.isEmpty(diggList)) {
                                // diggList is itself a JSON string holding a list, and it is
                                // parsed a second time into like entities. An empty string falls
                                // through to false.
                                ArrayList<JsSdkLikeEntity> data = FastJsonTools.createJsonToListBean(diggList, JsSdkLikeEntity.class);
                                userHandler.sendLikeInfo(data);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (startUrl.startsWith("postLikeInfo")) {
                    String[] split = startUrl.split("params=");
                    if (split.length == 2) {
                        try {
                            JsSdkLikeEntity createJsonBean = FastJsonTools.createJsonBean(split[1],JsSdkLikeEntity.class);
                            // Stores the like entity through AppData with the activity as context.
                            AppData.getInstance().addGYLikeInfo(activity,createJsonBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else  if (startUrl.startsWith("editUserProfile")) {
                    JifenHelper.openEditUserProfile(activity);

                }
            }

        }

        // Reached by non-cloudjs URLs, unknown commands, failed splits or parses in branches that
        // do not return true, and commands that act without returning.
        return false;
    }

    // Replaces the item used for app id, page source and root menu. With null, openContentView
    // skips copying those values.
    public void setCurrentItem(NewItem newItem) {
        this.currentItem = newItem;
    }

    // Static, so it holds no implicit reference to an outer instance. The WeakReference lets the
    // bridge be garbage-collected while messages are still queued, and messages that arrive
    // afterwards are dropped.
    private static class ActivityHandler extends Handler {
        private WeakReference<JsSdkBridge> activityRef;

        public ActivityHandler(JsSdkBridge bridge) {
            this.activityRef = new WeakReference<JsSdkBridge>(bridge);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsSdkBridge bridge = activityRef.get();
            if (bridge == null)
                return;
            // Forwarding here keeps all message handling in the bridge, which owns the web view
            // and the progress bar.
            bridge.dispatchMessage(msg);
        }
    }

    // Affects only photo preview. Uploads read TemplateManager in dispatchMessage instead.
    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
