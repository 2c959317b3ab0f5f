/*
 * Adapts upload requests into report calls on one shared OssClient, behind a singleton that is
 * created lazily. getInstance returns null for a null context. Otherwise its first call builds the
 * client from that context and accessId, and later calls return the same instance and keep the
 * first client, ignoring new arguments. upload converts the request, sends it and converts the
 * reply back, and isStale passes straight to the client.
 */
package app.oss.api;

import app.oss.OssClient;
import app.oss.OssClientProvider;
import app.oss.model.RequestConverter;
import app.oss.model.UploadRequest;
import app.oss.model.UploadResult;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import rpc.error.ServiceCallException;

public class OssUploadService implements UploadService {

    private static UploadService instance;
    private static OssClient client;

    public static UploadService getInstance(Context context, String accessId) {

        if (context == null) {
            return null;
        }

        if (instance == null) {
            client = OssClientProvider.createClient(context, accessId);
            instance = new OssUploadService();
        }

        return instance;
    }

    @Override
    public UploadResult upload(UploadRequest request) throws InterruptedException {
        DataReportRequest reportRequest = RequestConverter.toDataReportRequest(request);
        return RequestConverter.toUploadResult(client.report(reportRequest));
    }

    @Override
    public boolean isStale(String filePath) throws ServiceCallException {
        return client.isStale(filePath);
    }
}
