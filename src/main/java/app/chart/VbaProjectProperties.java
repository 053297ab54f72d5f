package app.chart;

import java.util.ArrayList;

/**
 * The name=value lines of a VBA project's PROJECT stream (or of its extended section), in file
 * order; a name may repeat (Module=, Document=, ...).
 */
public class VbaProjectProperties {
    public final ArrayList<NameValuePair> entries = new ArrayList<NameValuePair>();

    public void put(String name, String value) {
        entries.add(new NameValuePair(name, value));
    }
}
