/*
 * A serializable list of guide tips, each tied to a menu by id and name. Each tip carries a
 * version, a display rule, a type, a list of images and a position. Every value, including sizes
 * and ratios, is held as a String, and the getters hand back the stored references unchanged.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class GuideTipsListEntity implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Null until setTips is called, and returned as the same list without copying.
     */
    private List<GuideTipEntity> tips;

    public List<GuideTipEntity> getTips() {
        return tips;
    }

    public void setTips(List<GuideTipEntity> tips) {
        this.tips = tips;
    }

    /**
     * One tip entry. Its display_rule, version and type are kept as raw strings, so any comparison
     * or parsing is left to the code that reads them.
     */
    public static class GuideTipEntity implements Serializable {
        private String id;
        private String menuid;
        private String menu_name;
        /**
         * A String, so comparing versions is up to the caller.
         */
        private String version;
        private String display_rule;
        private String type;
        /**
         * The images for this tip, each with its own URL and ratio.
         */
        private List<Imgs> imgs;
        private Position position;

        public String getDisplay_rule() {
            return display_rule;
        }

        public String getId() {
            return id;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public String getMenu_name() {
            return menu_name;
        }

        public String getMenuid() {
            return menuid;
        }

        public Position getPosition() {
            return position;
        }

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public void setDisplay_rule(String display_rule) {
            this.display_rule = display_rule;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgs(List<Imgs> imgs) {
            this.imgs = imgs;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }

        public void setMenuid(String menuid) {
            this.menuid = menuid;
        }

        public void setPosition(Position position) {
            this.position = position;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Placement of a tip. Width and left margin are Strings, so they must be parsed before use
         * in layout math.
         */
        public static class Position {
            private String width;
            private String marginleft;

            public String getMarginleft() {
                return marginleft;
            }

            public String getWidth() {
                return width;
            }

            public void setMarginleft(String marginleft) {
                this.marginleft = marginleft;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }

        /**
         * One image of a tip. The ratio is a String, not a number, and must be parsed before use.
         */
        public static class Imgs {
            private String url;
            private String ratio;

            public String getRatio() {
                return ratio;
            }

            public String getUrl() {
                return url;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

}
