/*
 * Shared table of the thirty-eight pattern fill names: nil, clear and solid, then stripe and cross
 * patterns, then percentage shades from pct5 to pct95.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PatternTypeValues {

    public static final NameTable2 values = new NameTable2(1, new String[]{"nil", "clear", "solid", "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe", "horzCross", "diagCross", "thinHorzStripe", "thinVertStripe", "thinReverseDiagStripe", "thinDiagStripe", "thinHorzCross", "thinDiagCross", "pct5", "pct10", "pct12", "pct15", "pct20", "pct25", "pct30", "pct35", "pct37", "pct40", "pct45", "pct50", "pct55", "pct60", "pct62", "pct65", "pct70", "pct75", "pct80", "pct85", "pct87", "pct90", "pct95"});
}
