package com.drabetro.cloud.listener;

/**
 * Why the login screen was opened; echoed back in LoginAccountEntity.loginType.
 */
public class LoginType {
    public static final int DEFAULT_TYPE = 0;
    public static final int LOGIN = 1;
    public static final int FEEDBACK = 2;
    public static final int GDY_LOGIN = 3;
    public static final int GOODDETAIL = 4;
    public static final int OAENTERPLATFORM = 5;
    public static final int POAMYSUBSCRYBE = 6;
    public static final int JSSDK = 7;
    public static final int JSSDK_RELOGIN = 8;
}
