/*
 * A plain serializable holder of a user's account and profile data. It has public fields only and
 * no behavior, and level nests a GradeEntity.
 */
package com.drabetro.cloud.comment.entity;

import com.drabetro.cloud.cjy.task.entity.GradeEntity;

import java.io.Serializable;

/**
 * 评论的人信息
 */
public class Passport implements Serializable {

    /**
     * A fixed id keeps earlier serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -8568507685464473517L;

    public String id;
    public long user_id;
    public int platform_id;
    public boolean is_shared;
    public String from;
    public String nickname;
    public String profile_url;
    public String img_url;
    public int followers_count;
    public boolean is_official;
    public boolean grant;
    public boolean expired;
    public GradeEntity level;
    public String isv_refer_id;
    public String passport_id;

}
