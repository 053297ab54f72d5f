/*
 * Declares opening an input stream by name and mapping two strings to one name.
 */
package app.chart2;

import java.io.InputStream;

public interface ResourceLocator
{
    InputStream openStream(String p0);

    String resolveName(String p0, String p1);
}
