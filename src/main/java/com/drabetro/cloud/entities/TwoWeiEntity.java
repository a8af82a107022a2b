package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A list of Weibo posts or of WeChat pushes (an account's articles sent together).
 */
public class TwoWeiEntity {

    private List<MetaData> lists;

    public List<MetaData> getLists() {
        return lists;
    }

    public void setLists(List<MetaData> lists) {
        this.lists = lists;
    }

    /**
     * A Weibo post (weiboid: its account; content with a video or images) or a WeChat push
     * (wechatid: its account; list: its articles), shown under the account's icon and name.
     */
    public static class MetaData {
        private String contentid;
        private String weiboid;
        private String wechatid;
        private String icon;
        private String name;
        private String time;
        private String content;
        private String videothumb;
        private String videourl;
        private List<TwoWeiCommonEntity> images;
        private List<TwoWeiCommonEntity> list;
        private boolean openContent;

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public void setWeiboid(String weiboid) {
            this.weiboid = weiboid;
        }

        public String getWechatid() {
            return wechatid;
        }

        public void setWechatid(String wechatid) {
            this.wechatid = wechatid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideothumb() {
            return videothumb;
        }

        public void setVideothumb(String videothumb) {
            this.videothumb = videothumb;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public List<TwoWeiCommonEntity> getImages() {
            return images;
        }

        public void setImages(List<TwoWeiCommonEntity> images) {
            this.images = images;
        }

        public List<TwoWeiCommonEntity> getList() {
            return list;
        }

        public void setList(List<TwoWeiCommonEntity> list) {
            this.list = list;
        }

        /** The post's text is shown whole; kept here so that a reused row shows it again. */
        public boolean isOpenContent() {
            return openContent;
        }

        public void setOpenContent(boolean openContent) {
            this.openContent = openContent;
        }
    }
}
