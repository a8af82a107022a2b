/*
 * Holds one page of the member's system messages: the page number, the page count and the messages
 * on that page, each a title, a body and a creation time kept as text. The fields are only stored
 * and returned, so any check on the page numbers is left to the code that reads them.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One page of the member's system messages.
 */
public class SysMsgListEntity {

    private int current_page;
    private int total_page;
    /**
     * Null until set, so a reader must check it before iterating.
     */
    private List<Data> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /** One message. */
    public static class Data {
        private String title;
        private String content;
        /**
         * Kept as the text it was given; nothing here parses it into a date.
         */
        private String created;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
