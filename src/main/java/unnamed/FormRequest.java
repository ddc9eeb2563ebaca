package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A form POST (application/x-www-form-urlencoded): fields are added in order, submit() sends them
 * and returns the answer's body.
 */
public class FormRequest {

    private final String url;
    private final String charset;
    private final StringBuilder form = new StringBuilder();

    public FormRequest(String url, String charset) {
        this.url = url;
        this.charset = charset;
    }

    public FormRequest addField(String name, String value) throws IOException {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, charset)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, charset));
        return this;
    }

    public String submit() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(charset));
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream body = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = body.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString(charset);
            }
        } finally {
            conn.disconnect();
        }
    }
}
