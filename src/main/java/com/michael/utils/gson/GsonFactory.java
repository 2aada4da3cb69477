/*
 * Creates a new Gson on each call, with every java.util.Date value serialized and parsed through a
 * DateConverter type adapter.
 */
package com.michael.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * 定制Gson对象的工厂类
 */
public class GsonFactory {
    public static Gson build(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateConverter());
        return builder.create();
    }
}
