/*
 * A LiteOrm table row, in table newitemlike, recording the like state and like count of one piece
 * of content. Identity is contentid plus appid only: siteid, isdigg and digg take no part in
 * equals or hashCode. So two rows for the same content and app with different counts compare
 * equal, and a hash set keeps just one of them.
 */
package com.drabetro.cloud.entities;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;
import java.util.Objects;

@Table("newitemlike")
public class NewItemLikeEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @NotNull
    private String contentid;
    @NotNull
    private int appid;
    @NotNull
    private String siteid;
    @NotNull
    private int isdigg;
    @NotNull
    private int digg;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass, so an instance of a subclass never equals a NewItemLikeEntity.
        if (obj == null || NewItemLikeEntity.class != obj.getClass()) {
            return false;
        }
        NewItemLikeEntity entity = (NewItemLikeEntity) obj;
        return contentid.equals(entity.contentid) && appid == entity.appid;
    }


    public int getAppid() {
        return appid;
    }

    public String getContentid() {
        return contentid;
    }

    public int getDigg() {
        return digg;
    }

    public int getIsdigg() {
        return isdigg;
    }

    public String getSiteid() {
        return siteid;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so objects that compare equal also hash
        // alike.
        return Objects.hash(contentid, appid);
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public void setIsdigg(int isdigg) {
        this.isdigg = isdigg;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
