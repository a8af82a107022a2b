package com.drabetro.cloud.officialaccount.entity;

import java.util.List;

/**
 * An official account's home page: one page of its contents.
 */
public class PlatformMainEntity {

    private PlatformItemListEntity content;

    public PlatformItemListEntity getContent() {
        return content;
    }

    public void setContent(PlatformItemListEntity content) {
        this.content = content;
    }
}
