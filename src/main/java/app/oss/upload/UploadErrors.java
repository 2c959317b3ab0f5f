/*
 * Error codes that are compared against the codes of OSS service exceptions.
 */
package app.oss.upload;

public interface UploadErrors {
    String FILE_PART_STALE = "FilePartStale";
}
