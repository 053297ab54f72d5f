/*
 * Holds one public name, set by the one-argument constructor or left null by the empty one.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class NamedItem {
    public String name;

    public NamedItem() {
    }

    public NamedItem(String name) {
        ChartXmlWriter.checkNotNull(name, "name");
        this.name = name;
    }
}
