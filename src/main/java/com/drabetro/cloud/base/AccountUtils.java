package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.AccountEntity;

/**
 * The logged-in member, kept in the app's preferences.
 */
public class AccountUtils {

    private static final String PREFS = "account";
    private static final String KEY_ACCOUNT = "account_entity";
    private static final String KEY_UNIT = "account_unit";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored account, or null when nobody is logged in. */
    public static AccountEntity getAccountEntity(Context context) {
        String json = prefs(context).getString(KEY_ACCOUNT, null);
        return json == null ? null : JSON.parseObject(json, AccountEntity.class);
    }

    public static void setAccountEntity(Context context, AccountEntity account) {
        prefs(context).edit().putString(KEY_ACCOUNT, JSON.toJSONString(account)).apply();
    }

    public static void clearAccount(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
    }

    /** The member id, "" when nobody is logged in. */
    public static String getMemberId(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null || account.getMemberid() == null ? "" : account.getMemberid();
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getMemberId(context));
    }

    /** The member's avatar url, "" when nobody is logged in. */
    public static String getAccountThumb(Context context) {
        AccountEntity account = getAccountEntity(context);
        return account == null || account.getThumb() == null ? "" : account.getThumb();
    }

    /** The name of the member's work unit as last known, or null. */
    public static String getAccountUnit(Context context) {
        return prefs(context).getString(KEY_UNIT, null);
    }

    public static void setAccountUnit(Context context, String unit) {
        prefs(context).edit().putString(KEY_UNIT, unit).apply();
    }
}
