/*
 * Keeps SMS verification codes per mobile number in one Guava cache shared by the whole process
 * through the eager singleton. Entries expire five minutes after being written, and the cache
 * holds at most 10000 of them.
 */
package com.calrarix.base.utils.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

/**
 * @description: 短信验证码缓存
 **/
public class SmsCodeCache {



    private static SmsCodeCache ourInstance = new SmsCodeCache();

    public static SmsCodeCache getInstance() {
        return ourInstance;
    }

    LoadingCache<String,String> smsCodeCache=null;

    private SmsCodeCache() {
        smsCodeCache = CacheBuilder.newBuilder()
                .expireAfterWrite(5, TimeUnit.MINUTES)//5分钟后缓存过期并把记录删掉
                .maximumSize(10000)  //指定缓存容量
                .build(new CacheLoader<String, String>() {
                    @Override
                    public String load(String key) throws Exception {
                        // Reads use getIfPresent, which never calls this loader, so a missing or
                        // expired code comes back as null.
                        return null;
                    }
                });
    }

    public String getSmsCode(String mobile){
        return smsCodeCache.getIfPresent(mobile);
    }

    public void setSmsCode(String mobile,String code){
        // Overwrites any earlier code for the number and restarts its five-minute lifetime.
        smsCodeCache.put(mobile,code);
    }

    public void remove(String mobile){ smsCodeCache.invalidate(mobile);}
}
