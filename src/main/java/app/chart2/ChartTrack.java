/*
 * A timestamp and a name fixed at construction, with a StyleHost tag list that starts empty and
 * can be changed.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class ChartTrack {

    public final long timestamp;
    public final String name;
    public final ResizableArray<StyleHost> tags = new ResizableArray();

    public ChartTrack(long timestamp, String name) {
        super();
        this.timestamp = timestamp;
        this.name = name;
    }


}
