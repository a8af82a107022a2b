package com.drabetro.cloud.entities;

import com.drabetro.cloud.callera.entities.SubscriptionsEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The feed item: a news, video, link or module entry. Two items are equal when they name the same
 * content of the same kind (contentid and appid).
 */
public class NewItem implements Serializable, MultiItemEntity {

    /** Item types of the applets list: an applet row, or the row that says there are none. */
    public static final int APPLETS_LIST = 1;

    public static final int APPLETS_NO_DATA = 2;

    private String contentid;
    private int appid;
    private String siteid;
    private String title;
    private String thumb;
    private String url;
    private String published;
    private String description;

    /** A local icon shown instead of the thumb (grid entries the app makes itself). */
    private int drawableId;

    private String id;

    /** A broadcast list's date header shows name as the date and desc as the year. */
    public String name;

    // An entry's name and icon tint, and where a tap on it leads (direct_style: "url", "mp", a menu...).
    private int itemType = APPLETS_LIST;

    /** The list this item was opened from, and the page of it that holds the item. */
    public String handitemid;

    public int page;
    public int pagesize;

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

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    // News rows and home modules: the picture, the module's entries and look, the account, the
    // video or live state, and the row's state in the feed (read, subscribed, cached list file).
    private String icon;

    private String iconcolor;
    private String direct_style;
    private String photoratio;
    private String parentmenuid;
    private String share_url;
    private List<String> thumbs;
    private List<NewItem> contents;
    private int slidertype;
    private int ontop;
    public String desc;
    private String publishedNew;
    private String account_id;
    private String account_name;
    private String account_avatar;
    private String palytime;
    private String video;

    /** The category of a video item, whose videos the swipe screen pages through. */
    private String categoryid;

    /** The ad (poster) the item stands for, 0 for none. */
    private int poster_id;

    /** Where the item was opened from, for the detail screen's statistics. */
    private String pageSource;

    private DirectStyleData direct_style_data;

    private int menuid;
    private String contentlistid;
    private BaseServiceEntity mp;
    private String menu_data_status;
    private String menu_data_link;
    private String menu_data_appid;

    private int live_is_start;
    private int is_subscribed;
    private int isReaded;
    private String savedFileName;
    private boolean bottomVisible;
    private boolean paddingBottom;
    private boolean is24Hour;
    private boolean is_head_show;
    private boolean is_new_content;
    private boolean is_hot_content;

    /** The row keeps a gap above it. */
    public boolean isPaddingTop;

    /** The number that a broadcast list's entry shows. */
    public String serialNo;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The colour an icon is tinted with, such as "#FF0000"; empty for none. */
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

    /** Width over height of a single picture, as text; "0" means the default 3. */
    public String getPhotoratio() {
        return photoratio;
    }

    public void setPhotoratio(String photoratio) {
        this.photoratio = photoratio;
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

    /** The pictures of a three-picture row. */
    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    /** A module's entries. */
    public List<NewItem> getContents() {
        return contents;
    }

    public void setContents(List<NewItem> contents) {
        this.contents = contents;
    }

    /** The style variant of a module. */
    public int getSlidertype() {
        return slidertype;
    }

    public void setSlidertype(int slidertype) {
        this.slidertype = slidertype;
    }

    /** 1 when the item is pinned to the top. */
    public int getOntop() {
        return ontop;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The publish time as the 24-hour lists show it. */
    public String getPublishedNew() {
        return publishedNew;
    }

    public void setPublishedNew(String publishedNew) {
        this.publishedNew = publishedNew;
    }

    /** The official account that published the item; "0" or empty for none. */
    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_avatar() {
        return account_avatar;
    }

    public void setAccount_avatar(String account_avatar) {
        this.account_avatar = account_avatar;
    }

    /** A video's duration, as text. */
    public String getPalytime() {
        return palytime;
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    /** A video's address, or a live's playback address once it has ended. */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public DirectStyleData getDirect_style_data() {
        return direct_style_data;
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

    /** Where a direct-style item leads: a menu (its id) or a url. */
    public static class DirectStyleData implements Serializable {
    /** The target of each direct style: a menu, a content list, a url or a mini program. */
        private int menu_data;
        private int contentlist_data;
        private String menu_data_appid;
        private String menu_data_name;
        private String menu_data_status;
        private String menu_data_type;
        private String menu_data_url;
        private String url_data;

        private BaseServiceEntity mp_data;

        public int getMenu_data() {
            return menu_data;
        }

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

        public int getContentlist_data() {
            return contentlist_data;
        }

        public String getMenu_data_appid() {
            return menu_data_appid;
        }

        public String getMenu_data_name() {
            return menu_data_name;
        }

        public String getMenu_data_status() {
            return menu_data_status;
        }

        public String getMenu_data_type() {
            return menu_data_type;
        }

        public String getMenu_data_url() {
            return menu_data_url;
        }

        public BaseServiceEntity getMp_data() {
            return mp_data;
        }

        public String getUrl_data() {
            return url_data;
        }

        public void setUrl_data(String url_data) {
            this.url_data = url_data;
        }
        public void setMp_data(BaseServiceEntity mp_data) {
            this.mp_data = mp_data;
        }
    }

    /** A live's state: 0 announced, 1 live, 2 ended. */
    public int getLive_is_start() {
        return live_is_start;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    /** 1 when the member follows this official account. */
    public int getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    /** 1 when the member has read the item. */
    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    /** The cache file that holds the list this item was shown from. */
    public String getSavedFileName() {
        return savedFileName;
    }

    public void setSavedFileName(String savedFileName) {
        this.savedFileName = savedFileName;
    }

    /** Whether a module shows its bottom line. */
    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }

    public boolean isPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(boolean paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /** The item is shown in a 24-hour list. */
    public boolean isIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    /** Whether a module shows its header. */
    public boolean isIs_head_show() {
        return is_head_show;
    }

    public void setIs_head_show(boolean is_head_show) {
        this.is_head_show = is_head_show;
    }

    public boolean isIs_new_content() {
        return is_new_content;
    }

    public void setIs_new_content(boolean is_new_content) {
        this.is_new_content = is_new_content;
    }

    public boolean isIs_hot_content() {
        return is_hot_content;
    }

    public void setIs_hot_content(boolean is_hot_content) {
        this.is_hot_content = is_hot_content;
    }

    // The slide modules: the slider of a "slider" item, and the pages of a "24hour" item with
    // their settings.
    private int qtime;

    private int shownum;
    private SlideNewsEntity slider;
    private List<NewItem> lists;

    /** What the feed's host hands a module for its taps (a SlideClickListener for sliders). */
    public transient Object listener;

    public int getQtime() {
        return qtime;
    }

    public void setQtime(int qtime) {
        this.qtime = qtime;
    }

    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    public SlideNewsEntity getSlider() {
        return slider;
    }

    public void setSlider(SlideNewsEntity slider) {
        this.slider = slider;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    // The department module's types, the four-icons module's tiles, and the official-accounts
    // strip's accounts (avatar, issubscribed).
    private List<DepartmentEntity> departmentTypes;

    private List<NewItem> fourIcons;
    private List<NewItem> items;
    private List<NewItem> groupItems;
    private HandData handdata;
    private SubscriptionsEntity.Subscription header;

    private String avatar;
    public boolean issubscribed;

    public List<DepartmentEntity> getDepartmentTypes() {
        return departmentTypes;
    }

    public void setDepartmentTypes(List<DepartmentEntity> departmentTypes) {
        this.departmentTypes = departmentTypes;
    }

    public List<NewItem> getFourIcons() {
        return fourIcons;
    }

    public void setFourIcons(List<NewItem> fourIcons) {
        this.fourIcons = fourIcons;
    }

    public List<NewItem> getItems() {
        return items;
    }

    /** A module's parts (tabs, tiles), each with its own contents. */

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

    /** The public-welfare account that a news row comes from, shown above it. */
    public SubscriptionsEntity.Subscription getHeader() {
        return header;
    }

    public void setHeader(SubscriptionsEntity.Subscription header) {
        this.header = header;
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
        /** A donation project's figures, each with its label (…key). */
        public String donateamount;
        public String donateamountkey;
        public String donateperson;
        public String donatepersonkey;
        public String fundnumber;
        public String fundnumberkey;
        public String needhelpnumber;
        public String needhelpnumberkey;
        public String needhelpperson;
        public String needhelppersonkey;
        public String projectnumber;
        public String projectnumberkey;

        public String getDonateamount() {
            return donateamount;
        }

        public String getDonateamountkey() {
            return donateamountkey;
        }

        public String getDonateperson() {
            return donateperson;
        }

        public String getDonatepersonkey() {
            return donatepersonkey;
        }

        public String getFundnumber() {
            return fundnumber;
        }

        public String getFundnumberkey() {
            return fundnumberkey;
        }

        public String getNeedhelpnumber() {
            return needhelpnumber;
        }

        public String getNeedhelpnumberkey() {
            return needhelpnumberkey;
        }

        public String getNeedhelpperson() {
            return needhelpperson;
        }

        public String getNeedhelppersonkey() {
            return needhelppersonkey;
        }

        public String getProjectnumber() {
            return projectnumber;
        }

        public String getProjectnumberkey() {
            return projectnumberkey;
        }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The growth task that reading this item counts for (LearnHelper); 0 for none. */
    private int task_id;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    /** A short video's size, its like count and summary, and the member's favourite of it. */
    private int width;

    private int height;
    private int digg;
    private String summary;
    private boolean is_collect;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public boolean isIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(boolean issubscribed) {
        this.issubscribed = issubscribed;
    }

    /** How a pinned item shows: 1 the top row, 2 and 3 a news list. */
    private int topstyle;

    /** A zero-distance tab's kind: "wishes", "happyhome" or "helpdisabled". */
    private String item_type;

    /** The videos of a short-video module. */
    private List<NewItem> videos;

    /** The thumbnail's layout: 0 three pictures, 2 a big picture, else a right picture. */
    private int thumb_ratio;

    /** The root menu of the menu that the item was listed in. */
    /** The top menu (channel) the item was opened under. */
    private int rootMenuId;

    public String getContentlistid() {
        return contentlistid;
    }

    public int getMenuid() {
        return menuid;
    }

    /** The menus of an icon-channel module, and how many rows of icons each page shows. */
    private List<MenuChildEntity> menus;

    private int linenum;

    public List<MenuChildEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuChildEntity> menus) {
        this.menus = menus;
    }

    public int getLinenum() {
        return linenum;
    }

    public void setLinenum(int linenum) {
        this.linenum = linenum;
    }

    public int getTopstyle() {
        return topstyle;
    }

    public void setTopstyle(int topstyle) {
        this.topstyle = topstyle;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public List<NewItem> getVideos() {
        return videos;
    }

    public void setVideos(List<NewItem> videos) {
        this.videos = videos;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    /** The kind of module or row the feed shows this item as ("slider", "hots", ...). */
    private String appstyle;

    /** A menu module's icon layout: "1" margins, "2" a flat grid. */
    private String icon_type;

    /** The row shows its "top" tag. */
    private boolean topVisible;

    /** The item is a module's header row. */
    public boolean isModuleHeader;

    /** The reported news of a report row. */
    public NewItem report;

    /** A search hit's text, and the words to mark in it. */
    private String highlight;

    private List<String> highlightKeys;

    public String getAppstyle() {
        return appstyle;
    }

    public void setAppstyle(String appstyle) {
        this.appstyle = appstyle;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public boolean isTopVisible() {
        return topVisible;
    }

    public void setTopVisible(boolean topVisible) {
        this.topVisible = topVisible;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public List<String> getHighlightKeys() {
        return highlightKeys;
    }

    public void setHighlightKeys(List<String> highlightKeys) {
        this.highlightKeys = highlightKeys;
    }

    /** The menu a slide opens (a politics special's slides): its type, applet id and link. */
    private String menutype;
    private int menuappid;
    private String menulink;

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }

    public int getMenuappid() {
        return menuappid;
    }

    public void setMenuappid(int menuappid) {
        this.menuappid = menuappid;
    }

    public String getMenulink() {
        return menulink;
    }

    public void setMenulink(String menulink) {
        this.menulink = menulink;
    }
}
