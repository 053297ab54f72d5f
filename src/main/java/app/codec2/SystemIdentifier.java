/*
 * Pairs a system id string with a URL, at least one of them non-null; create returns null instead
 * of throwing when both are null.
 */
package app.codec2;

import java.net.URL;

public final class SystemIdentifier
{
    public String systemId;
    public URL url;

    public SystemIdentifier(String systemId, URL url)
    {
        if (systemId == null && url == null)
        {
            throw new IllegalArgumentException("Can not pass null for both systemId and url");
        } else {
            this.systemId = systemId;
            this.url = url;
        }
    }

    public static SystemIdentifier create(String systemId, URL url)
    {
        if (systemId == null && url == null)
            return null;
        return new SystemIdentifier(systemId, url);
    }

    @Override
    public final String toString()
    {
        String ret = systemId;
        if (ret == null)
        {
            // The URL's text is cached in systemId, so later calls return it without converting
            // again.
            ret = systemId = url.toExternalForm();
        }
        return ret;
    }
}
