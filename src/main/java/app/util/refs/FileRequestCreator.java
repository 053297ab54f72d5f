package app.util.refs;

import app.text.ProgIdInfo;

/**
 * Creates the requests for file:// addresses.
 */
public class FileRequestCreator implements HandlerFactory {

    @Override
    public WebRequest create(ProgIdInfo uri) {
        return new WebRequestBase(uri);
    }
}
