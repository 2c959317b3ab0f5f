/*
 * Builds a random 32-character hex id by removing the dashes from a UUID.
 */
package app.base.rtc.support.common.helper.idgen;

import java.util.UUID;

/**
 * 生成不重复的 id（用于房间名等）
 */
public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
