package app.util.refs;

import app.text.ProgIdInfo;

/**
 * A request for an http or https resource.
 */
public class HttpWebRequest extends WebRequestBase {

    public HttpWebRequest(ProgIdInfo uri) {
        super(uri);
    }
}
