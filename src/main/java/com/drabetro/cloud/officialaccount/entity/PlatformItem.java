/*
 * Extends NewItem with an official account's content fields and, for a feed module, a list of
 * recommended accounts. It declares its own title and thumb fields with accessors of the same
 * names as NewItem's. Through a PlatformItem, even one held as a NewItem, getTitle, setTitle,
 * getThumb and setThumb therefore use these fields rather than NewItem's.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * A content of an official account, as its home's cards show it; as a feed module, the recommended
 * accounts (recommends) under the module's header.
 */
public class PlatformItem extends NewItem {

    /**
     * Each recommended account is a PlatformDetailEntity, the same type OfficialAccountView binds.
     * The list is null until set.
     */
    private List<PlatformDetailEntity> recommends;

    private String contentId;
    private String title;
    private String thumb;
    private int appid;
    private double real_thumb_ratio;
    private String account_name;
    private String avatar;
    private int isReaded;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Overrides NewItem's getTitle, so code that holds this object as a NewItem reads this field.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overrides NewItem's getThumb in the same way, so image code working on a NewItem gets this
     * thumb.
     */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public double getReal_thumb_ratio() {
        return real_thumb_ratio;
    }

    public void setReal_thumb_ratio(double real_thumb_ratio) {
        this.real_thumb_ratio = real_thumb_ratio;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public List<PlatformDetailEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<PlatformDetailEntity> recommends) {
        this.recommends = recommends;
    }
}
