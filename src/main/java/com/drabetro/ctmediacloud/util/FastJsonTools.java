/*
 * Turns objects into JSON text and back, singly or as a list, through fastjson.
 */
package com.drabetro.ctmediacloud.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to objects and back, with fastjson.
 */
public class FastJsonTools {

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T createJsonBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> ArrayList<T> createJsonToListBean(String json, Class<T> cls) {
        List<T> list = JSON.parseArray(json, cls);
        // A null from parseArray is passed on as null; any other list is copied into a new
        // ArrayList.
        return list == null ? null : new ArrayList<>(list);
    }
}
