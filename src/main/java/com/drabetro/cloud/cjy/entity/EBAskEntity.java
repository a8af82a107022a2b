package com.drabetro.cloud.cjy.entity;

/**
 * Event: the member left the "question submitted" page.
 */
public class EBAskEntity {
}
