/*
 * Wraps the member data answered to a web page: state says whether data is filled, and data holds
 * a JSAccount. The one inner type serves both the profile answers and the signature answer, so the
 * fields of the answer not given stay null unless set.
 */
package com.drabetro.cloud.entities;

/**
 * The member as a web page sees it; state is false when there is none to give.
 */
public class JsSdkAccountEntity {

    /**
     * A primitive boolean, so an instance built without setState reads as false, meaning no member
     * given.
     */
    private boolean state;
    private JSAccount data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public JSAccount getData() {
        return data;
    }

    public void setData(JSAccount data) {
        this.data = data;
    }

    /** The profile (userGetInfo, userLogin) or the signature (userGetEncryptInfo). */
    public static class JSAccount {
        /**
         * avatar, id, nickname, phone and userid make up the profile part, and each is stored as
         * given.
         */
        private String avatar;
        private String id;
        private String nickname;
        private String phone;
        private String userid;
        /**
         * timestamp, nonce and signature make up the signature part, and the timestamp is kept as
         * text, not a number.
         */
        private String timestamp;
        private String nonce;
        private String signature;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
