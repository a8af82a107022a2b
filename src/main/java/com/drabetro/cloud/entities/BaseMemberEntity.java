package com.drabetro.cloud.entities;

/**
 * The server's answer to a member action (logout), which the app reads nothing from.
 */
public class BaseMemberEntity {
}
