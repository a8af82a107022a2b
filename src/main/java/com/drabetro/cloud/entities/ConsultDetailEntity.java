/*
 * Holds a consult question's detail as nested classes with getters and setters only. The top level
 * carries the title, created time, counts, status and flags, and the department name and score.
 * Under it are three nested parts: contents with the text and media lists, the reply list of
 * ConsultReply, and the transfer steps. The status codes in the class comment also label each
 * Transfer step.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;

import java.util.List;

/**
 * A member's consult question in detail: its title, time, views and likes, status (-1 audit,
 * 0 passed on, 1 accepted, 2 returned, 3 replied, 4 withdrawn), whether it is supervised
 * (isflag 1), its contents, the departments' replies, and the transfers between departments.
 */
public class ConsultDetailEntity {

    private String title;
    private String created;
    /**
     * pv is the view count and digg the like count, both plain ints defaulting to 0.
     */
    private int pv;
    private int digg;
    /**
     * One of the codes -1 to 4 listed above; the setter takes any int without a range check.
     */
    private int status;
    /**
     * 1 marks a supervised question; any other value means not supervised.
     */
    private int isflag;
    /** 1 when the asker may assess the replies. */
    private int rated_open;
    /**
     * The score is kept as text and is never parsed here.
     */
    private String score;
    private String groupname;
    /**
     * May be null, and each media list inside it may be null as well.
     */
    private ConsultContentEntity contents;
    /**
     * The departments' replies, in the order the data gave them.
     */
    private List<ConsultReply> reply;
    /**
     * Each step records the status and the department at that point, with its own time text.
     */
    private List<Transfer> transfer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsflag() {
        return isflag;
    }

    public void setIsflag(int isflag) {
        this.isflag = isflag;
    }

    public int getRated_open() {
        return rated_open;
    }

    public void setRated_open(int rated_open) {
        this.rated_open = rated_open;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public ConsultContentEntity getContents() {
        return contents;
    }

    public void setContents(ConsultContentEntity contents) {
        this.contents = contents;
    }

    public List<ConsultReply> getReply() {
        return reply;
    }

    public void setReply(List<ConsultReply> reply) {
        this.reply = reply;
    }

    public List<Transfer> getTransfer() {
        return transfer;
    }

    public void setTransfer(List<Transfer> transfer) {
        this.transfer = transfer;
    }

    /** A step of the question between departments: the status it took, the department, when. */
    public static class Transfer {

        private int status;
        private String groupname;
        /**
         * A time kept as text, not parsed by this class.
         */
        private String createdstr;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getCreatedstr() {
            return createdstr;
        }

        public void setCreatedstr(String createdstr) {
            this.createdstr = createdstr;
        }
    }

    /** The question's text and its attached pictures, audios and videos. */
    public static class ConsultContentEntity {

        private String text;
        /**
         * Pictures and audios share ConsultContent, and only audio uses its playtime.
         */
        private List<ConsultContent> image;
        private List<ConsultContent> audio;
        /**
         * Videos need their own type because their content is an object of streams rather than a
         * single url string.
         */
        private List<ConsultVideoContent> video;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ConsultContent> getImage() {
            return image;
        }

        public void setImage(List<ConsultContent> image) {
            this.image = image;
        }

        public List<ConsultContent> getAudio() {
            return audio;
        }

        public void setAudio(List<ConsultContent> audio) {
            this.audio = audio;
        }

        public List<ConsultVideoContent> getVideo() {
            return video;
        }

        public void setVideo(List<ConsultVideoContent> video) {
            this.video = video;
        }

        /** A picture or an audio: its url, its state ("success" when ready) and, for an audio, its length in seconds. */
        public static class ConsultContent {

            private String content;
            private String state;
            /**
             * Stays 0 when the data carries no length, as for a picture.
             */
            private int playtime;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getPlaytime() {
                return playtime;
            }

            public void setPlaytime(int playtime) {
                this.playtime = playtime;
            }
        }

        /** A video: its streams (content.sd), its thumbnail and its state ("success" when transcoded). */
        public static class ConsultVideoContent {

            /**
             * Unlike ConsultContent's plain string, content here is an object that holds the
             * stream addresses.
             */
            private VideoUrl content;
            private String thumb;
            private String state;

            public VideoUrl getContent() {
                return content;
            }

            public void setContent(VideoUrl content) {
                this.content = content;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /** The video's stream addresses. */
            public static class VideoUrl {

                /**
                 * Only the sd stream address is carried.
                 */
                private String sd;

                public String getSd() {
                    return sd;
                }

                public void setSd(String sd) {
                    this.sd = sd;
                }
            }
        }
    }
}
