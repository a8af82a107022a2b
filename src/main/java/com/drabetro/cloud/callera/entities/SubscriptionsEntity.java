/*
 * Serializable holders for subscription data: SubscriptionsEntity groups several lists, and the
 * nested Subscription describes one subscribed source. Every field is only stored and returned
 * through getters and setters. Nothing is validated or defaulted beyond Java's own defaults, so
 * any list or string may be null. The detail screen reads a Subscription's thumb, isv, title,
 * description, issubscribe and syscontentlistid, and it changes only issubscribe locally after a
 * successful toggle.
 */
package com.drabetro.cloud.callera.entities;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class SubscriptionsEntity implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields keep
     * compatible types.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Ids are held as strings, like contentlistid on each Subscription.
     */
    private List<String> contentlistids;
    /**
     * The three Subscription lists are kept separately, and nothing here removes a source that
     * appears in more than one of them.
     */
    private List<Subscription> hot;
    private List<Subscription> recommand;
    /**
     * Unlike the other lists, this one holds content items as NewItem rather than subscriptions.
     */
    private List<NewItem> subcontentlist;
    private List<Subscription> total;
    private String version;
    /**
     * Held as an int, unlike version, which is a string.
     */
    private int _expiredAt;

    public List<String> getContentlistids() {
        return contentlistids;
    }

    public List<Subscription> getHot() {
        return hot;
    }

    public List<Subscription> getRecommand() {
        return recommand;
    }

    public List<NewItem> getSubcontentlist() {
        return subcontentlist;
    }

    public List<Subscription> getTotal() {
        return total;
    }

    public String getVersion() {
        return version;
    }

    public int get_expiredAt() {
        return _expiredAt;
    }

    public void setContentlistids(List<String> contentlistids) {
        this.contentlistids = contentlistids;
    }

    public void setHot(List<Subscription> hot) {
        this.hot = hot;
    }

    public void setRecommand(List<Subscription> recommand) {
        this.recommand = recommand;
    }

    public void setSubcontentlist(List<NewItem> subcontentlist) {
        this.subcontentlist = subcontentlist;
    }

    public void setTotal(List<Subscription> total) {
        this.total = total;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void set_expiredAt(int _expiredAt) {
        this._expiredAt = _expiredAt;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer
     * SubscriptionsEntity; being Serializable itself, it carries its own serialVersionUID.
     */
    public static class Subscription implements Serializable{
        private static final long serialVersionUID = 1L;
        private String appName;
        private String contentid;
        private String contentlistid;
        private String description;
        private String ishot;
        private String isrecommand;
        /**
         * The only int flag here: the detail screen treats 1 as subscribed, sends 0 or 1 when
         * toggling, and then writes the sent value back through the setter.
         */
        private int issubscribe;
        /**
         * Held as text; the detail screen shows its icon only for the exact string "1".
         */
        private String isv;
        /**
         * A numeric id held as text; the detail screen parses it with Integer.parseInt when
         * toggling, so there it must be a decimal int.
         */
        private String syscontentlistid;
        private String thumb;
        private String thumb_ratio;
        private String time;
        private String title;
        private String url;

        public String getAppName() {
            return appName;
        }

        public String getContentid() {
            return contentid;
        }

        public String getContentlistid() {
            return contentlistid;
        }

        public String getDescription() {
            return description;
        }

        public String getIshot() {
            return ishot;
        }

        public String getIsrecommand() {
            return isrecommand;
        }

        public int getIssubscribe() {
            return issubscribe;
        }

        public String getIsv() {
            return isv;
        }

        public String getSyscontentlistid() {
            return syscontentlistid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getThumb_ratio() {
            return thumb_ratio;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setContentlistid(String contentlistid) {
            this.contentlistid = contentlistid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public void setIsrecommand(String isrecommand) {
            this.isrecommand = isrecommand;
        }

        /**
         * After a load, this is the only setter the detail screen calls, storing the state the
         * server accepted.
         */
        public void setIssubscribe(int issubscribe) {
            this.issubscribe = issubscribe;
        }

        public void setIsv(String isv) {
            this.isv = isv;
        }

        public void setSyscontentlistid(String syscontentlistid) {
            this.syscontentlistid = syscontentlistid;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setThumb_ratio(String thumb_ratio) {
            this.thumb_ratio = thumb_ratio;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
