package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The start-up configuration that the server hands the app.
 */
public class SplashStartEntity {

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Config {
        /** The ids of the feature switches that are on. */
        private List<Integer> background_switch;
        /** The share channels the site enables: "WeixiSession", "WeixiTimeline", "SinaWeibo", "QQ". */
        private List<String> share;
        /** The site's mobile web address. */
        private String wap_url;
        /** The site enables comments and sharing. */
        private boolean can_comment;

        public boolean isCan_comment() {
            return can_comment;
        }

        public void setCan_comment(boolean can_comment) {
            this.can_comment = can_comment;
        }

        public List<String> getShare() {
            return share;
        }

        public void setShare(List<String> share) {
            this.share = share;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }

        public List<Integer> getBackground_switch() {
            return background_switch;
        }

        public void setBackground_switch(List<Integer> background_switch) {
            this.background_switch = background_switch;
        }
    }

    /** The launch screen's part of the configuration. */
    public static class Launch {

        /** One launch ad. */
        public static class Ad {
            /** The ad's picture. */
            private String image;
            /** The ad's video; the picture shows when there is none. */
            private String video;
            /** How many seconds the ad shows; 0 shows none. */
            private int time;
            /** 1: the countdown offers to skip. */
            private int is_skip;
            /** Whether the ad shows its ad badge. */
            private boolean has_ident;
            /** The ad's id; 0 leads nowhere on a tap. */
            private int poster_id;
            /** The page a tap opens. */
            private String url;
            /** The content a tap opens. */
            private int contentid;
            private int appid;
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public void setIs_skip(int is_skip) {
                this.is_skip = is_skip;
            }

            public boolean isHas_ident() {
                return has_ident;
            }

            public void setHas_ident(boolean has_ident) {
                this.has_ident = has_ident;
            }

            public int getPoster_id() {
                return poster_id;
            }

            public void setPoster_id(int poster_id) {
                this.poster_id = poster_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getContentid() {
                return contentid;
            }

            public void setContentid(int contentid) {
                this.contentid = contentid;
            }

            public int getAppid() {
                return appid;
            }

            public void setAppid(int appid) {
                this.appid = appid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
