/*
 * Declares an enablement check, a refresh, and access to a node range as a byte stream.
 */
package app.layout;

import app.codec2.ByteStream2;

public interface SdtSession
{
    public boolean isEnabled();
    public void refresh() throws Exception;
    public ByteStream2 getNodeRange() throws Exception;
}
