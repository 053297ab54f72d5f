package app.util.refs;

import app.text.ProgIdInfo;

/**
 * Creates the requests for ftp:// addresses.
 */
public class FtpRequestCreator implements HandlerFactory {

    @Override
    public WebRequest create(ProgIdInfo uri) {
        return new WebRequestBase(uri);
    }
}
