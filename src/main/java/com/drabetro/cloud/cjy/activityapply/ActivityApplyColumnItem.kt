package com.drabetro.cloud.cjy.activityapply

/**
 * One column of a sign-up's form. No screen reads its fields.
 */
class ActivityApplyColumnItem
