/*
 * Holds the OSS service error code that makes an upload failure refresh the cached token.
 */
package com.braderio;

public interface Aliyun_ErrorCode {

    String CODE_FILE_PART_STALE = "FilePartStale";
}
