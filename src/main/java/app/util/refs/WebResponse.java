package app.util.refs;

import app.io2.ByteStream;
import app.io2.MemoryStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * The answer to a {@link WebRequest}: the requested resource's content.
 */
public class WebResponse {

    private final URLConnection connection;

    public WebResponse(URLConnection connection) {
        this.connection = connection;
    }

    /**
     * Reads the resource's content.
     */
    public ByteStream openStream() {
        try (InputStream in = connection.getInputStream()) {
            return new MemoryStream(in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }
}
