package com.calnevel.cloud.osoa.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class JsonCallSerializeUtils {

    /**
     * The JSON array of the call's args.
     */
    public static String encodeParams2String(Object[] args) {
        return JSON.toJSONString(args);
    }

    /**
     * Decodes a JSON reply into the given, possibly generic, type; no bytes give null.
     */
    public static Object decodeParams(byte[] bytes, Type type) {
        return bytes == null ? null : JSON.parseObject(bytes, type);
    }
}
