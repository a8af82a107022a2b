package com.drabetro.cloud.entities;

/**
 * The EventBus event of a finished login: whether it succeeded, and the LoginType it was opened
 * for.
 */
public class LoginAccountEntity {

    public int loginType;
    public boolean isSuccess;

    public LoginAccountEntity() {
    }

    public LoginAccountEntity(int loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
