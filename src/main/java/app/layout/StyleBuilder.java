/*
 * Collects CSS property values in a map sorted by CssPropertyComparator and renders them as one
 * inline style string. Every setter passes through putValue, which drops empty values, and lengths
 * are formatted by formatLength. Callers can add properties in any order, and toPropertyString
 * emits them in comparator order.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.NumberFormats;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtil;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

public final class StyleBuilder {
    public SortedParallelMap<String,String> entries;

    public StyleBuilder() {
        CssPropertyComparator comparator = new CssPropertyComparator();
        SortedParallelMap<String,String> map = new SortedParallelMap<>();
        map.comparator = comparator;
        this.entries = map;
    }

    public final void putInt(String key, int value) {
        this.putValue(key, NumberFormats.toDecimalString(value));
    }

    public final void putValue(String key, String value) {
        // A setter given an empty value adds nothing, so no empty property ever reaches the
        // output.
        if (!StringUtil.isNotEmpty(value)) {
            return;
        }

        this.entries.addNew(key, value);
    }

    public final String toPropertyString() {
        StringBuilder buf = new StringBuilder();
        Iterator<Map.Entry<String,String>> it = this.entries.iterator();
        while (true) {
            SortedParallelMap.EntryIterator entryIterator = (SortedParallelMap.EntryIterator) it;
            if (!entryIterator.hasNext()) {
                break;
            }

            Map.Entry entry = (Map.Entry)entryIterator.next();
            // Separators go only between pairs: left=3pt followed by top=4pt renders as
            // left:3pt;top:4pt, with no trailing semicolon.
            if (buf.length() > 0) {
                buf.append(";");
            }

            String pair = ((String)entry.getKey()) + ":" + ((String)entry.getValue());
            if (pair != null) {
                buf.append(pair);
            }
        }

        return buf.toString();
    }

    public final void setProperty(String key, String value) {
        this.putValue(key, value);
    }

    /** The length with its unit, e.g. 12.5 and "pt" give "12.5pt". */
    public static String formatLength(double value, String unit) {
        // Narrowing to float first keeps decimals short. 0.1 stays 0.1, 12.50 prints as 12.5, and
        // 100.0 strips to 1E+2 but toPlainString still prints 100.
        return new BigDecimal(Float.toString((float) value)).stripTrailingZeros().toPlainString() + unit;
    }

    public final void setLength(String key, double value, String unit) {
        this.putValue(key, formatLength(value, unit));
    }

    public final void setLengthUnit(String key, double value, String unit) {
        this.setLength(key, value, unit);
    }

    /** Places the box absolutely at the packed point (points). */
    public final void setPosition(long point) {
        this.putValue("position", "absolute");
        // The (int) cast takes the low 32 bits of point, which hold the bits of the x float;
        // FontUtils.getY supplies y.
        this.setLength("left", Float.intBitsToFloat((int) point), "pt");
        this.setLength("top", FontUtils.getY(point), "pt");
    }

    /** The packed size (points) as width and height. */
    public final void setSize(long size) {
        this.setLength("width", Float.intBitsToFloat((int) size), "pt");
        this.setLength("height", FontUtils.getY(size), "pt");
    }

    public final void setRect(FloatRect rect) {
        // Packs x and y only to reuse setPosition, which also sets position to absolute.
        this.setPosition(FontUtils.packPoint(rect.x, rect.y));
        this.setLength("width", rect.width, "pt");
        this.setLength("height", rect.height, "pt");
    }

    /** The matrix as a CSS transform about the top left corner; the offsets are in points. */
    public final void setTransform(Matrix2 m) {
        this.putValue("transform-origin", "0 0");
        // The offsets are converted from points to CSS pixels at 96 per 72, so e = 72 becomes 96.
        // The four scale and skew terms are written unchanged.
        this.putValue("transform", "matrix(" + formatLength(m.a, "") + "," + formatLength(m.b, "") + "," + formatLength(m.c, "") + ","
                + formatLength(m.d, "") + "," + formatLength(m.e * 96.0 / 72.0, "") + "," + formatLength(m.f * 96.0 / 72.0, "") + ")");
    }

    @Override
    public String toString() {
        return this.toPropertyString();
    }
}
