// Replacement for the platform's legacy android.net.http.AndroidHttpClient, which SDK 35 no
// longer has: the same calls over Apache httpclient 4.5.
package android.net.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class AndroidHttpClient {

    private final CloseableHttpClient client;

    private AndroidHttpClient(CloseableHttpClient client) {
        this.client = client;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        // Unlike the platform class, which sets 60-second connect and read timeouts and turns
        // redirect following off, this builds Apache's default client, which has no timeouts and
        // follows redirects on GET.
        return new AndroidHttpClient(HttpClients.custom().setUserAgent(userAgent).disableContentCompression().build());
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The entity's content, gunzipped when its Content-Encoding is gzip.
     */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream content = entity.getContent();
        Header encoding = entity.getContentEncoding();
        if (content != null && encoding != null && encoding.getValue().contains("gzip")) {
            return new GZIPInputStream(content);
        }
        return content;
    }
}
