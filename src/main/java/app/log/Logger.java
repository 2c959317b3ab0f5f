/*
 * Holds shared log tags and static logging entry points. Only logFormat writes anything: it passes
 * a non-null message and its arguments to the orhanobut Logger at info level. The level methods
 * leave their input unused, and logInt converts its number to text for logError.
 */
package app.log;

/**
 * 日志类
 */
public class Logger {

    public static final String DEFAULT_TAG = "PartyBoy_Tag";
    public static final String HTTP_TAG = "PartyBoy_HttpTag";
    public static final String FRAGMENT_TAG = "PartyBoy_FragmentTag";
    public static final String CACHE_TAG = "PartyBoy_CacheTag";
    public static final String SMS_TAG="PartyBoy_SMSTag";

    public static void logInt(int info) {
        logError(String.valueOf(info));
    }

    public static void logInfo(String info){
    }

    public static void logDebug(String info){
    }

    public static void logWarn(String info){
    }

    public static void logVerbose(String info){
    }

    public static void logError(String info){
    }

    public static void logFormat(String message, Object... args){
        // A null message is dropped without logging.
        if(message!=null){
            com.orhanobut.logger.Logger.i(message, args);
        }
    }

}
