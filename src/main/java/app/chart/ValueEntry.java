package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One ODS data style as a number format: its own format code, the conditional sections it maps to
 * other data styles (style:map) and its kind ("language" for a date style given in a language's
 * short date form).
 */
public class ValueEntry {
    public String name;
    public String kind;
    public String format;
    /** Pairs of condition (such as "[>=0]") and the name of the data style used under it. */
    public ArrayList<String[]> maps = new ArrayList<String[]>();

    /**
     * The full format: each mapped section (its condition and the mapped style's own format) comes
     * first, then this style's format, joined with ';'. Mapped styles missing from values are
     * left out.
     */
    public String resolve(HashMap values) {
        if (this.maps.isEmpty()) {
            return this.format;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.maps.size(); i++) {
            String[] map = this.maps.get(i);
            ValueEntry mapped = (ValueEntry) values.get(map[1]);
            if (mapped == null || mapped == this || mapped.format == null) {
                continue;
            }
            sb.append(map[0]).append(mapped.format).append(';');
        }
        sb.append(this.format == null ? "General" : this.format);
        return sb.toString();
    }
}
