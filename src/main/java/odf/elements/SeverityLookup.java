/*
 * Maps a severity name (stop, warning or information) to its index in SEVERITIES; any other name
 * gives 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SeverityLookup
{
    public static final NameTable2 SEVERITIES = new NameTable2(
        1,
        new String[] { "stop", "warning", "information" }
    );

    public static int parseSeverity(String value)
    {
        if (SEVERITIES.containsName(value))
        {
            return SEVERITIES.indexOf(value);
        }

        return 0;
    }
}
