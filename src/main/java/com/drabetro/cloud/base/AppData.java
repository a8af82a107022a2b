package com.drabetro.cloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.JsSdkLikeEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.NewItemLikeEntity;
import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data the app keeps between screens and runs.
 */
public class AppData {

    private static final String PREFS = "app_data";
    private static final String KEY_SPLASH_START = "splash_start";
    private static final String KEY_GY_START = "gy_splash_start";

    private static final String KEY_GY_MENU = "gy_splash_menu";

    private static final String KEY_GY_LIKES = "gy_likes";

    private static AppData instance;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /** The start-up configuration last received from the server, or null. */
    public SplashStartEntity getSplashStartEntity(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SPLASH_START, null);
        return json == null ? null : JSON.parseObject(json, SplashStartEntity.class);
    }

    public void setSplashStartEntity(Context context, SplashStartEntity entity) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SPLASH_START, JSON.toJSONString(entity)).apply();
    }

    /** The public-welfare start-up configuration last received from the server, or null. */
    public SplashStartEntity getGYStartEntity(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_GY_START, null);
        return json == null ? null : JSON.parseObject(json, SplashStartEntity.class);
    }

    public void setGYStartEntity(Context context, SplashStartEntity entity) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GY_START, JSON.toJSONString(entity)).apply();
    }

    /** The public-welfare home's menus (its bottom tabs) last received from the server, or null. */
    public SplashMenuEntity getGYSplashMenuEntity(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_GY_MENU, null);
        return json == null ? null : JSON.parseObject(json, SplashMenuEntity.class);
    }

    public void setGYSplashMenuEntity(Context context, SplashMenuEntity entity) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GY_MENU, JSON.toJSONString(entity)).apply();
    }

    /** The public-welfare accounts (content list ids) the member subscribes to, as last known. */
    private final java.util.Set<String> gySubscribed = new java.util.HashSet<>();

    public boolean gyIsSubscribed(String contentListId) {
        return gySubscribed.contains(contentListId);
    }

    /** Records that the member subscribes to the account, or no longer does. */
    public void refreshSubscribedData(String contentListId, boolean subscribed) {
        if (subscribed) {
            gySubscribed.add(contentListId);
        } else {
            gySubscribed.remove(contentListId);
        }
    }

    /** Whether the member liked this public-welfare content on this device. */
    public boolean isGYLike(Context context, String contentid) {
        for (JsSdkLikeEntity like : gyLikes(context)) {
            if (like.getContentid() != null && like.getContentid().equals(contentid)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps a like of public-welfare content. */
    public void addGYLikeInfo(Context context, JsSdkLikeEntity like) {
        List<JsSdkLikeEntity> likes = gyLikes(context);
        likes.add(like);
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_GY_LIKES, JSON.toJSONString(likes)).apply();
    }

    /** The likes kept on this device, never null. */
    public List<JsSdkLikeEntity> getGYLikeInfo(Context context) {
        return gyLikes(context);
    }

    private List<JsSdkLikeEntity> gyLikes(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_GY_LIKES, null);
        return json == null ? new ArrayList<>() : JSON.parseArray(json, JsSdkLikeEntity.class);
    }

    private static final String KEY_ITEM_LIKES = "newitem_likes";

    /** Whether the member liked this content (of this app id) on this device. */
    public boolean isNewItemLike(Context context, String contentid, String appid) {
        return itemLike(context, contentid, appid) != null;
    }

    /** The like count kept with the member's like of this content, 0 when not liked. */
    public int getItemLikeNum(Context context, String contentid, String appid) {
        NewItemLikeEntity like = itemLike(context, contentid, appid);
        return like == null ? 0 : like.getDigg();
    }

    /** Keeps a like of a content, with its like count; a like of the same content is replaced. */
    public void addNewItemLikeData(Context context, NewItemLikeEntity like) {
        List<NewItemLikeEntity> likes = itemLikes(context);
        likes.remove(like);
        likes.add(like);
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ITEM_LIKES, JSON.toJSONString(likes)).apply();
    }

    private NewItemLikeEntity itemLike(Context context, String contentid, String appid) {
        for (NewItemLikeEntity like : itemLikes(context)) {
            if (like.getContentid() != null && like.getContentid().equals(contentid) && String.valueOf(like.getAppid()).equals(appid)) {
                return like;
            }
        }
        return null;
    }

    private List<NewItemLikeEntity> itemLikes(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_ITEM_LIKES, null);
        return json == null ? new ArrayList<>() : JSON.parseArray(json, NewItemLikeEntity.class);
    }

    private final java.util.Map<String, android.media.MediaPlayer> playerMap = new java.util.HashMap<>();
    private final java.util.Map<String, com.drabetro.cloud.views.ConsultAudioView> consultTwoDetailAudioViewMap = new java.util.HashMap<>();

    /** The audio players of the lists on screen, by key, so that one may pause them all. */
    public void addPlayerMap(String key, android.media.MediaPlayer player) {
        playerMap.put(key, player);
    }

    public java.util.Map<String, android.media.MediaPlayer> getPlayerMap() {
        return playerMap;
    }

    /** Forgets the players; their views keep them. */
    public void clearPlayerMap() {
        playerMap.clear();
    }

    /** The audio views of the consult question lists on screen, by key. */
    public void addConsultTwoDetailAudioViewMap(String key, com.drabetro.cloud.views.ConsultAudioView view) {
        consultTwoDetailAudioViewMap.put(key, view);
    }

    public java.util.Map<String, com.drabetro.cloud.views.ConsultAudioView> getConsultTwoDetailAudioViewMap() {
        return consultTwoDetailAudioViewMap;
    }

    public void clearConsultTwoDetailAudioViewMap() {
        consultTwoDetailAudioViewMap.clear();
    }
}
