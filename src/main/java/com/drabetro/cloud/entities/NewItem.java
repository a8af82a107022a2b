package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The feed item: a news, video, link or module entry. Two items are equal when they name the same
 * content of the same kind (contentid and appid).
 */
public class NewItem implements Serializable {

    private String contentid;
    private int appid;
    private String siteid;
    private String title;
    private String thumb;
    private String url;
    private String published;
    private String description;
    private String icon;
    private String parentmenuid;
    private String share_url;
    private List<NewItem> contents;
    private List<NewItem> items;
    private List<NewItem> groupItems;
    private HandData handdata;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The menu of the module; "0" or empty for a top-level menu. */
    public String getParentmenuid() {
        return parentmenuid;
    }

    public void setParentmenuid(String parentmenuid) {
        this.parentmenuid = parentmenuid;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /** A module's entries. */
    public List<NewItem> getContents() {
        return contents;
    }

    public void setContents(List<NewItem> contents) {
        this.contents = contents;
    }

    /** A module's parts (tabs, tiles), each with its own contents. */
    public List<NewItem> getItems() {
        return items;
    }

    public void setItems(List<NewItem> items) {
        this.items = items;
    }

    /** The entries of an item group. */
    public List<NewItem> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<NewItem> groupItems) {
        this.groupItems = groupItems;
    }

    /** The hand-entered data of a public-welfare entry. */
    public HandData getHanddata() {
        return handdata;
    }

    public void setHanddata(HandData handdata) {
        this.handdata = handdata;
    }

    /**
     * Hand-entered data of a public-welfare entry: a blood-stock row (title, valuename, thumb,
     * update, source), a donor (name, address, donates and the column labels), or a planet (title,
     * color, contentlistid or url).
     */
    public static class HandData implements Serializable {
        private String title;
        private String valuename;
        private String thumb;
        private String update;
        private String source;
        private String name;
        private String address;
        private String donates;
        private String nameKey;
        private String addresskey;
        private String donateskey;
        private String contentlistid;
        private String url;
        private String color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValuename() {
            return valuename;
        }

        public void setValuename(String valuename) {
            this.valuename = valuename;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDonates() {
            return donates;
        }

        public void setDonates(String donates) {
            this.donates = donates;
        }

        public String getNameKey() {
            return nameKey;
        }

        public void setNameKey(String nameKey) {
            this.nameKey = nameKey;
        }

        public String getAddresskey() {
            return addresskey;
        }

        public void setAddresskey(String addresskey) {
            this.addresskey = addresskey;
        }

        public String getDonateskey() {
            return donateskey;
        }

        public void setDonateskey(String donateskey) {
            this.donateskey = donateskey;
        }

        public String getContentlistid() {
            return contentlistid;
        }

        public void setContentlistid(String contentlistid) {
            this.contentlistid = contentlistid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /** The text of a sign-up message. */
        private String comment;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewItem)) {
            return false;
        }
        NewItem other = (NewItem) o;
        return appid == other.appid && Objects.equals(contentid, other.contentid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentid, appid);
    }

    // An entry's name and icon tint, and where a tap on it leads (direct_style: "url", "mp", a menu...).
    private String name;
    private String iconcolor;
    private String direct_style;
    private DirectStyleData direct_style_data;
    private int menuid;
    private String contentlistid;
    private BaseServiceEntity mp;
    private String menu_data_status;
    private String menu_data_link;
    private String menu_data_appid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public String getDirect_style() {
        return direct_style;
    }

    public void setDirect_style(String direct_style) {
        this.direct_style = direct_style;
    }

    public void setDirect_style_data(DirectStyleData direct_style_data) {
        this.direct_style_data = direct_style_data;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setContentlistid(String contentlistid) {
        this.contentlistid = contentlistid;
    }

    /** The mini program that a "mp" entry opens. */
    public void setMp(BaseServiceEntity mp) {
        this.mp = mp;
    }

    public void setMenu_data_status(String menu_data_status) {
        this.menu_data_status = menu_data_status;
    }

    public void setMenu_data_link(String menu_data_link) {
        this.menu_data_link = menu_data_link;
    }

    public void setMenu_data_appid(String menu_data_appid) {
        this.menu_data_appid = menu_data_appid;
    }

    /** The target of each direct style: a menu, a content list, a url or a mini program. */
    public static class DirectStyleData implements Serializable {
        private int menu_data;
        private int contentlist_data;
        private String menu_data_appid;
        private String menu_data_name;
        private String menu_data_status;
        private String menu_data_type;
        private String menu_data_url;
        private String url_data;
        private BaseServiceEntity mp_data;

        public void setMenu_data(int menu_data) {
            this.menu_data = menu_data;
        }

        public void setContentlist_data(int contentlist_data) {
            this.contentlist_data = contentlist_data;
        }

        public void setMenu_data_appid(String menu_data_appid) {
            this.menu_data_appid = menu_data_appid;
        }

        public void setMenu_data_name(String menu_data_name) {
            this.menu_data_name = menu_data_name;
        }

        public void setMenu_data_status(String menu_data_status) {
            this.menu_data_status = menu_data_status;
        }

        public void setMenu_data_type(String menu_data_type) {
            this.menu_data_type = menu_data_type;
        }

        public void setMenu_data_url(String menu_data_url) {
            this.menu_data_url = menu_data_url;
        }

        public void setUrl_data(String url_data) {
            this.url_data = url_data;
        }

        public void setMp_data(BaseServiceEntity mp_data) {
            this.mp_data = mp_data;
        }
    }
}
