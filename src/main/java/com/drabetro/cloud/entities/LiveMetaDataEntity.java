package com.drabetro.cloud.entities;

/**
 * A message of a live room's chat: its sender (user_id, name, avatar, level), the text, whether
 * it is pinned (is_top), and the sender of the message it replies to.
 */
public class LiveMetaDataEntity {

    private String id;
    private String user_id;
    private String name;
    private String avatar;
    private String text;
    private boolean is_top;
    private Level level;
    private Replied replied;

    /** The message's id; no caller asks for anything but the id itself (false). */
    public String getId(boolean replied) {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Replied getReplied() {
        return replied;
    }

    public void setReplied(Replied replied) {
        this.replied = replied;
    }

    /** The sender's member level: its name and the colour the name is shown in. */
    public static class Level {

        private String name;
        private String name_color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_color() {
            return name_color;
        }

        public void setName_color(String name_color) {
            this.name_color = name_color;
        }
    }

    /** The sender of the message replied to. */
    public static class Replied {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
