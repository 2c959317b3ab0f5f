/*
 * Logging helpers with fixed tags. Only println reaches Logger.i, and only for a non-null message.
 * The other print methods have empty bodies and discard their input. The int overload of
 * println_default converts the number to text first.
 */
package com.seltaza.debug;

import com.orhanobut.logger.Logger;

public class Console{
    public static final String CONSOLE_TAG ="PartyBoy_Tag";
    public static final String HTTP_TAG="PartyBoy_HttpTag";
    public static final String FRAGMENT_TAG="PartyBoy_FragmentTag";
    public static final String CACHE_TAG ="PartyBoy_CacheTag";
    public static final String SMS_RECEIVER_TAG="PartyBoy_SMSTag";
    public static void println_default(int msg){
        println_default(String.valueOf(msg));
    }
    //输出已关闭
    public static void println_default(String msg){
    }
    public static void println(String msg, Object... args) {
        if(msg!=null){
            Logger.i(msg,args);
        }
    }
    //输出已关闭
    public static void print_http(String msg){
    }
    //输出已关闭
    public static void print_fragment(String msg){
    }

    //输出已关闭
    public static void print_cache(String msg){
    }

    //输出已关闭
    public static void print_sms_receiver(String msg){
    }
}
