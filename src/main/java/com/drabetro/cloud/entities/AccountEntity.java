/*
 * Holds the logged-in member's fields as a Serializable holder with getters and setters only.
 * These cover ids and names, mobile, thumb, real name and ID card number, the web signature in the
 * nested EncodeInfo, and the level as a GradeEntity. Both nested types implement Serializable too,
 * which serializing the whole object needs.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.cjy.task.entity.GradeEntity;

import java.io.Serializable;

/**
 * The logged-in member.
 */
public class AccountEntity implements Serializable {

    private String memberid;
    private String nickname;
    private String mobile;
    /** The member's signature for web pages (userGetEncryptInfo), with its time and nonce. */
    private EncodeInfo encodeInfo;
    private String thumb;
    private String truename;
    private String id_card_number;
    /**
     * GradeEntity implements Serializable, so an account with a level set can still be serialized.
     */
    private GradeEntity level;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public EncodeInfo getEncodeInfo() {
        return encodeInfo;
    }

    public void setEncodeInfo(EncodeInfo encodeInfo) {
        this.encodeInfo = encodeInfo;
    }

    /**
     * Keeps timestamp, nonce and sign as plain strings; nothing in this class builds or checks
     * them.
     */
    public static class EncodeInfo implements Serializable {
        private String timestamp;
        private String nonce;
        private String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getNonce() {
            return nonce;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    /** The member's level, as the level page last read it. */
    public GradeEntity getLevel() {
        return level;
    }

    public void setLevel(GradeEntity level) {
        this.level = level;
    }
}
