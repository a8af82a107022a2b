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

    /** The public-welfare start-up configuration keeps its config under "start". */
    private Start start;

    public Start getStart() {
        return start;
    }

    public void setStart(Start start) {
        this.start = start;
    }

    public static class Start {
        private Config config;

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }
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

        /** The version of the site's template API, which uploads name as their module type. */
        private int api_version;

        /** The home's theme: "grey", "red" or none; gy_theme the public-welfare home's. */
        private String theme;

        private String gy_theme;

        /** The bottom bar takes the classic look, under the classic theme's head picture. */
        private boolean classic_bottom;

        private String classic_theme_head;

        /** The meal card (scan and pay code) is open. */
        private boolean meal_card;

        /** The home's header background: "white" draws the header white. */
        private String header_bg;

        public String getHeader_bg() {
            return header_bg;
        }

        public void setHeader_bg(String header_bg) {
            this.header_bg = header_bg;
        }

        /** The latest version of the app, and the page to download it from. */
        private String version;

        private String update_url;

        /** The site's addresses. */
        private Domain domain;

        /** The public-welfare home's head picture. */
        private String head_image;

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        /** The site's addresses: its mobile web site (wapurl). */
        public static class Domain {
            private String wapurl;

            public String getWapurl() {
                return wapurl;
            }

            public void setWapurl(String wapurl) {
                this.wapurl = wapurl;
            }
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public Domain getDomain() {
            return domain;
        }

        public void setDomain(Domain domain) {
            this.domain = domain;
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

        public int getApi_version() {
            return api_version;
        }

        public void setApi_version(int api_version) {
            this.api_version = api_version;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getGy_theme() {
            return gy_theme;
        }

        public void setGy_theme(String gy_theme) {
            this.gy_theme = gy_theme;
        }

        public boolean isClassic_bottom() {
            return classic_bottom;
        }

        public void setClassic_bottom(boolean classic_bottom) {
            this.classic_bottom = classic_bottom;
        }

        public String getClassic_theme_head() {
            return classic_theme_head;
        }

        public void setClassic_theme_head(String classic_theme_head) {
            this.classic_theme_head = classic_theme_head;
        }

        public boolean isMeal_card() {
            return meal_card;
        }

        public void setMeal_card(boolean meal_card) {
            this.meal_card = meal_card;
        }

        public List<Integer> getBackground_switch() {
            return background_switch;
        }

        public void setBackground_switch(List<Integer> background_switch) {
            this.background_switch = background_switch;
        }

        /** The public-welfare home's first floor. */
        private PublicConfig publicConfig;

        public PublicConfig getPublicConfig() {
            return publicConfig;
        }

        public void setPublicConfig(PublicConfig publicConfig) {
            this.publicConfig = publicConfig;
        }

        /** The member count, the services in the star ring and the latest sign-up messages. */
        public static class PublicConfig {
            private int members;
            private List<ConfigItem> lists;
            private List<NewItem> signup_content_list;

            public int getMembers() {
                return members;
            }

            public void setMembers(int members) {
                this.members = members;
            }

            public List<ConfigItem> getLists() {
                return lists;
            }

            public void setLists(List<ConfigItem> lists) {
                this.lists = lists;
            }

            public List<NewItem> getSignup_content_list() {
                return signup_content_list;
            }

            public void setSignup_content_list(List<NewItem> signup_content_list) {
                this.signup_content_list = signup_content_list;
            }

            /**
             * One service: its icon and title (isheadshow 1 shows it), centre 1 for the middle
             * icon, and its target: type ("url", "wxapp" for a mini program...) with url,
             * menuid, contentlistid, the mini program's appid/appkey/appurl, or a menu
             * (menu_data_*).
             */
            public static class ConfigItem {
                private String title;
                private String type;
                private String url;
                private String menuid;
                private int contentlistid;
                private String appid;
                private String appkey;
                private String appurl;
                private int centre;
                private String icon;
                private int isheadshow;
                private String menu_data_status;
                private String menu_data_link;
                private String menu_data_appid;
                private String menudataname;
                private String menu_data_type;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getMenuid() {
                    return menuid;
                }

                public void setMenuid(String menuid) {
                    this.menuid = menuid;
                }

                public int getContentlistid() {
                    return contentlistid;
                }

                public void setContentlistid(int contentlistid) {
                    this.contentlistid = contentlistid;
                }

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getAppkey() {
                    return appkey;
                }

                public void setAppkey(String appkey) {
                    this.appkey = appkey;
                }

                public String getAppurl() {
                    return appurl;
                }

                public void setAppurl(String appurl) {
                    this.appurl = appurl;
                }

                public int getCentre() {
                    return centre;
                }

                public void setCentre(int centre) {
                    this.centre = centre;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public int getIsheadshow() {
                    return isheadshow;
                }

                public void setIsheadshow(int isheadshow) {
                    this.isheadshow = isheadshow;
                }

                public String getMenu_data_status() {
                    return menu_data_status;
                }

                public void setMenu_data_status(String menu_data_status) {
                    this.menu_data_status = menu_data_status;
                }

                public String getMenu_data_link() {
                    return menu_data_link;
                }

                public void setMenu_data_link(String menu_data_link) {
                    this.menu_data_link = menu_data_link;
                }

                public String getMenu_data_appid() {
                    return menu_data_appid;
                }

                public void setMenu_data_appid(String menu_data_appid) {
                    this.menu_data_appid = menu_data_appid;
                }

                public String getMenudataname() {
                    return menudataname;
                }

                public void setMenudataname(String menudataname) {
                    this.menudataname = menudataname;
                }

                public String getMenu_data_type() {
                    return menu_data_type;
                }

                public void setMenu_data_type(String menu_data_type) {
                    this.menu_data_type = menu_data_type;
                }
            }
        }

        /** The site's template version: 5 and above draw the five-style screens. */
        private int templates;

        public int getTemplates() {
            return templates;
        }

        public void setTemplates(int templates) {
            this.templates = templates;
        }
    }

    /** The launch screen's part of the configuration. */
    private Launch launch;

    public Launch getLaunch() {
        return launch;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    /** The launch screen's part of the configuration: its ads, one of which shows. */
    public static class Launch {
        private List<Ad> ad;

        public List<Ad> getAd() {
            return ad;
        }

        public void setAd(List<Ad> ad) {
            this.ad = ad;
        }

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
