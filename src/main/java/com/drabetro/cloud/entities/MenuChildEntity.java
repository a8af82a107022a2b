package com.drabetro.cloud.entities;

/**
 * A child entry of a menu: a channel with its id and type, the site it comes from, whether it
 * opens the feed list of its menu (is_enter_menu), and the icon its tab may show.
 */
public class MenuChildEntity extends BaseMenuEntity {

    private int menuid;
    private String type;
    private int siteid;
    private String sharesiteid;
    private boolean is_enter_menu;
    private boolean newiconenable;
    private String newicon;
    private float newiconratio;
    private boolean haschild;

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    /** A site id given as text (a feed item's); text that is no number leaves it as it is. */
    public void setSiteid(String siteid) {
        if (siteid != null && siteid.matches("\\d+")) {
            this.siteid = Integer.parseInt(siteid);
        }
    }

    public String getSharesiteid() {
        return sharesiteid;
    }

    public void setSharesiteid(String sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public boolean isIs_enter_menu() {
        return is_enter_menu;
    }

    public void setIs_enter_menu(boolean is_enter_menu) {
        this.is_enter_menu = is_enter_menu;
    }

    public boolean isNewiconenable() {
        return newiconenable;
    }

    public void setNewiconenable(boolean newiconenable) {
        this.newiconenable = newiconenable;
    }

    public String getNewicon() {
        return newicon;
    }

    public void setNewicon(String newicon) {
        this.newicon = newicon;
    }

    public float getNewiconratio() {
        return newiconratio;
    }

    public void setNewiconratio(float newiconratio) {
        this.newiconratio = newiconratio;
    }

    public boolean isHaschild() {
        return haschild;
    }

    public void setHaschild(boolean haschild) {
        this.haschild = haschild;
    }

    /** -1: the member does not take the channel (offered to subscribe); any other value: taken. */
    private int isuse;

    /** When the channel was made, in seconds. */
    private long created;

    private String desc;

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
