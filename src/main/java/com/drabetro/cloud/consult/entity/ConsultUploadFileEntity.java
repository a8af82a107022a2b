package com.drabetro.cloud.consult.entity;

/**
 * The question being put, filled page by page: the department (groupId, in the area pid), then
 * its title and content.
 */
public class ConsultUploadFileEntity {

    private String pid;
    private String groupId;
    private String title;
    private String content;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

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
}
