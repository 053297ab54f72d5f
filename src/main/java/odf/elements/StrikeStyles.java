/*
 * Name table of the strike styles noStrike, sngStrike and dblStrike, built without a base
 * argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class StrikeStyles
{
    public static final NameTable2 strikeStyles;

    static {
        strikeStyles = new NameTable2(new String[] { "noStrike", "sngStrike", "dblStrike" });
    }
}
