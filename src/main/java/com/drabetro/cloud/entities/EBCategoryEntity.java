package com.drabetro.cloud.entities;

/**
 * EventBus event of a change to the channels a member takes: type 1 a channel taken, 0 dropped;
 * from 0 the subscribe button of the channel list, -1 the removal in manage mode.
 */
public class EBCategoryEntity {
    public final int type;
    public final int from;
    public final Object extra;
    public final MenuChildEntity entity;

    public EBCategoryEntity(int type, int from, Object extra, MenuChildEntity entity) {
        this.type = type;
        this.from = from;
        this.extra = extra;
        this.entity = entity;
    }
}
