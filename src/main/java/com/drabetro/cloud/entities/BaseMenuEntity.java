/*
 * A menu entry bean built on ResultEntity. Every field is private with a plain getter and setter,
 * and no method checks or copies what it is given. Besides the menu's own name, title, icon, url
 * and channel data, it carries a submenu list, two BaseServiceEntity payloads (mp_data and
 * widget_data) and a group of widget_ fields for an extra widget.
 */
package com.drabetro.cloud.entities;

import com.drabetro.ctmediacloud.base.ResultEntity;

import java.util.List;

public class BaseMenuEntity extends ResultEntity {
    private String name;//菜单名称
    private String url;
    private String title;//菜单标题
    /**
     * appid, channelBanner, contentId, isshortvideo, cohereType and menu_open are ints, so any of
     * them left unset reads as 0. Unset String, list and entity fields read as null.
     */
    private int appid;
    private String icon;//菜单图标
    private int channelBanner;
    /**
     * Child entries of this menu; null when none were set.
     */
    private List<MenuChildEntity> submenu;
    private boolean addSearch;
    private String channelId;
    private int isshortvideo; // 是否短视频
    private int contentId;
    private int cohereType; //板块类型
    private String iconcolor;//底部菜单文字颜色配置
    private String widget_type;
    /**
     * mp_data and widget_data are separate BaseServiceEntity references, and setting one does not
     * change the other.
     */
    private BaseServiceEntity mp_data;

    private String widget_thumb;  // 图片url
    private String widget_title;  // 跳转网址的标题
    /**
     * Unlike menu_open and isshortvideo, this visibility value is a real boolean and defaults to
     * false.
     */
    private boolean widget_is_show;  // 是否展示
    private int menu_open;//是否展开二级菜单
    private BaseServiceEntity widget_data;

    public int getAppid() {
        return appid;
    }

    public int getChannelBanner() {
        return channelBanner;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCohereType() {
        return cohereType;
    }

    public int getContentId() {
        return contentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public int getIsshortvideo() {
        return isshortvideo;
    }

    public int getMenu_open() {
        return menu_open;
    }

    public BaseServiceEntity getMp_data() {
        return mp_data;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this entity.
     */
    public List<MenuChildEntity> getSubmenu() {
        return submenu;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public BaseServiceEntity getWidget_data() {
        return widget_data;
    }

    public String getWidget_thumb() {
        return widget_thumb;
    }

    public String getWidget_title() {
        return widget_title;
    }

    public String getWidget_type() {
        return widget_type;
    }

    public boolean isAddSearch() {
        return addSearch;
    }

    public boolean isWidget_is_show() {
        return widget_is_show;
    }

    public void setAddSearch(boolean addSearch) {
        this.addSearch = addSearch;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setChannelBanner(int channelBanner) {
        this.channelBanner = channelBanner;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCohereType(int cohereType) {
        this.cohereType = cohereType;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public void setIsshortvideo(int isshortvideo) {
        this.isshortvideo = isshortvideo;
    }

    public void setMenu_open(int menu_open) {
        this.menu_open = menu_open;
    }

    public void setMp_data(BaseServiceEntity mp_data) {
        this.mp_data = mp_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list show up here too.
     */
    public void setSubmenu(List<MenuChildEntity> submenu) {
        this.submenu = submenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidget_data(BaseServiceEntity widget_data) {
        this.widget_data = widget_data;
    }

    public void setWidget_is_show(boolean widget_is_show) {
        this.widget_is_show = widget_is_show;
    }

    public void setWidget_thumb(String widget_thumb) {
        this.widget_thumb = widget_thumb;
    }

    public void setWidget_title(String widget_title) {
        this.widget_title = widget_title;
    }

    public void setWidget_type(String widget_type) {
        this.widget_type = widget_type;
    }
}
