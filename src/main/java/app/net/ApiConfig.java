/*
 * Holds constants for the network layer: scheme, host and path pieces, the debugEnabled switch
 * that ApiClient reads for body logging, and 12000 ms connect, read and write timeouts.
 */
package app.net;

public interface ApiConfig {
        String baseUrl = "https://api-node.";
        String httpScheme = "http://";
        String httpSchemeAlt = "http://";
        String prodHost = "www.service.example";   //生产环境
        String devHost = "dev.service.example";  //测试环境
        String devHostAlt = "dev.service.example";
        String apiPath = "/api/";
        boolean debugEnabled = false;
        int connectTimeoutMs = 12000;
        int readTimeoutMs = 12000;
        int writeTimeoutMs = 12000;
        int defaultCode = 0;
}
