package app.util.refs;

import app.text.ProgIdInfo;

/**
 * Creates a request for an address.
 */
public interface HandlerFactory
{
    /**
     * Returns the request to be sent to the given address.
     */
    public WebRequest create(ProgIdInfo address);
}
