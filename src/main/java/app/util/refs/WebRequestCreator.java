package app.util.refs;

import app.text.ProgIdInfo;

/**
 * Used to create <see cref="WebRequest"/> for http:// and https:// schemes.
 */
public class WebRequestCreator implements HandlerFactory {

    /**
     * Creates a WebRequest object with a new HttpWebRequest instance.
     * @param uri The URI of the resource.
     * @return A new HttpWebRequest instance.
     * */
    @Override
    public WebRequest create(ProgIdInfo uri) {
        // Shared by the http and https registrations; holds no per-request state and returns a new
        // request on each call.
        return new HttpWebRequest(uri);
    }
}
