/*
 * Holds a name with a position and length. The name goes through ChartXmlWriter.checkNotNull; the
 * numbers are stored as given.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class NamedRange {
    public String name;
    public int position;
    public int length;

    public NamedRange(String name, int position, int length) {
        ChartXmlWriter.checkNotNull(name, "name");
        this.name = name;
        this.position = position;
        this.length = length;
    }
}
