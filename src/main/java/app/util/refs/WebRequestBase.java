package app.util.refs;

import app.text.ProgIdInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A request for the resource at a URI, made through the platform's URL connections (http, https, file
 * and ftp).
 */
public class WebRequestBase extends WebRequest {

    public final ProgIdInfo uri;

    private URLConnection connection;

    public WebRequestBase(ProgIdInfo uri) {
        this.uri = uri;
    }

    @Override
    public void abort() {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    @Override
    public WebResponse getResponse() {
        try {
            connection = new URL(uri.getUri()).openConnection();
            connection.connect();
            return new WebResponse(connection);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
