/*
 * Contract for sending one upload request and for asking whether a file path is stale; both calls
 * can throw checked exceptions.
 */
package app.oss.api;

import app.oss.model.UploadRequest;
import app.oss.model.UploadResult;

import rpc.error.ServiceCallException;

public interface UploadService {
    UploadResult upload(UploadRequest request) throws InterruptedException;

    boolean isStale(String filePath) throws ServiceCallException;
}
