/*
 * A plain holder for one reply: the message, a nested Group naming the department, and the reply
 * time stored twice, as a number in created and as display text in createdstr. Nothing keeps the
 * two time fields in step, because each setter writes only its own field.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * A department's reply to a consult question: its message, the department (group) that replied,
 * and when (created, in seconds; createdstr as shown).
 */
public class ConsultReply {

    private String message;
    private Group group;
    /**
     * A long, so values above Integer.MAX_VALUE still fit.
     */
    private long created;
    private String createdstr;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getCreatedstr() {
        return createdstr;
    }

    public void setCreatedstr(String createdstr) {
        this.createdstr = createdstr;
    }

    /** The department that replied. */
    public static class Group {

        /**
         * Group holds only the department's id and name. getGroup returns null when no group was
         * set.
         */
        private String groupid;
        private String groupname;

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }
    }
}
