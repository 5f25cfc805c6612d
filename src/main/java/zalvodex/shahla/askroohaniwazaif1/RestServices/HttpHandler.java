/*
 * Builds the request paths for each list, search and detail call and sends them all through
 * makeServiceCall, which reads the whole body as UTF-8 text. Text from the user or a screen goes
 * through encoded first so it can sit in a query string. No state is kept between calls. serverUrl
 * is read again on every request, so a new property value takes effect on the next call.
 */
package zalvodex.shahla.askroohaniwazaif1.RestServices;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GETs against the app's JSON server. Each call returns the answer's body, or null when
 * the request fails in any way. The server's address is the system property server.url.
 */
public class HttpHandler {

    public HttpHandler() {
    }

    public static String serverUrl() {
        return System.getProperty("server.url", "http://questions.example");
    }

    /**
     * Numbers are appended as they are: pageIndex 2 and pageSize 10 give
     * /api/duas?pageIndex=2&pageSize=10.
     */
    public String ScrolDualList(int pageIndex, int pageSize) {
        return makeServiceCall("/api/duas?pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    public String ScrolQuestionlList(int pageIndex, int pageSize) {
        return makeServiceCall("/api/questions?pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    public String ScrolSurelList(int pageIndex, int pageSize) {
        return makeServiceCall("/api/sures?pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    public String ScrolVideolList(int pageIndex, int pageSize) {
        return makeServiceCall("/api/videos?pageIndex=" + pageIndex + "&pageSize=" + pageSize);
    }

    public String GetduaBySearch(String query) {
        return encoded("/api/duas/search?q=", query);
    }

    public String GetdQuestionBySearch(String query) {
        return encoded("/api/questions/search?q=", query);
    }

    public String GetSureBySearch(String query) {
        return encoded("/api/sures/search?q=", query);
    }

    /**
     * A long id needs no encoding, so this call skips encoded.
     */
    public String GetSureBySureTitleId(long id) {
        return makeServiceCall("/api/sures/items?id=" + id);
    }

    public String GetDuaById(String id) {
        return encoded("/api/duas/details?id=", id);
    }

    /**
     * The image as PNG bytes in Base64, the form RecyclerViewAdapterAllQuestion.StringToBitMap
     * decodes.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c". Any exception from encoding
     * turns into the same null as a failed request.
     */
    private String encoded(String path, String value) {
        try {
            return makeServiceCall(path + URLEncoder.encode(value, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    private String makeServiceCall(String path) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
            conn.setRequestMethod("GET");
            // Connecting and reading may each take up to ten seconds before the request fails with
            // null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, including other 2xx codes, counts as a failure, and the
            // body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream in 4 KB chunks until read returns -1 at the end of the body.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpHandler", "Request failed: " + e.getMessage());
            return null;
        }
    }
}
