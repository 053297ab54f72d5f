/*
 * Holds the settings for one rendering or export run as public fields with defaults, plus static
 * tables that translate integer codes. Callers set the fields directly; isSpecial and isCompressed
 * derive flags from type and forced.
 */
package f.g.a.mc.draw;

import app.chart.EmptyHolder;
import app.chart.SelectionState;
import java.util.HashMap;

public class RenderOptions {
    public boolean enabled = true;

    public SelectionState tiffHeader = null;

    public int type = 0;

    public EmptyHolder colorSpace = null;

    public int index = -1;

    public boolean locked = false;

    public int count = 0;

    public int position = 0;

    public int quality = 3;

    public int mode = 0;

    public int threshold = 50;

    public boolean forced = false;

    public HashMap properties = null;

    public boolean closed = false;

    public boolean dirty = false;

    public static HashMap forwardMap = new HashMap();
    public static HashMap inverseMap = new HashMap();

    static {
        forwardMap.put(0, 0);
        forwardMap.put(1, 5);
        forwardMap.put(2, 3);
        forwardMap.put(3, 4);
        inverseMap.put(1, 0);
        inverseMap.put(2, 5);
        inverseMap.put(3, 3);
        inverseMap.put(4, 4);
        inverseMap.put(5, 8);
        inverseMap.put(6, 6);
        inverseMap.put(7, 6);
    }

    public String title;

    public String author;

    public String subject;

    public String keywords;

    /** How the workbook's custom properties go into the document: 0 not at all. */
    public int customPropertiesMode;

    /** Where the viewer opens the document; null for the first page. */
    public app.chart.Destination openAction;

    public String creator;

    public boolean isSpecial() {
        return forced || type == 2;
    }

    public static String getDefaultName() {
        return null;
    }

    public static boolean isLegacy() {
        return false;
    }

    public int mapValue(int value) {
        // An unmapped value such as 0 or 8 gets null here, and the unboxing cast then throws
        // NullPointerException. mapValue(5) returns 8, and both 6 and 7 give 6.
        Object entry = inverseMap.get(value);
        return (Integer) entry;
    }

    /**
     * Type 2 counts as compressed and also makes isSpecial true.
     */
    public boolean isCompressed() {
        return type == 1 || type == 2;
    }
}
