package app.chart;

import app.layout.io.ByteStream;

public class NamedRef {
    public String label;
    public String name;
    public ByteStream value;

    /**
     * All three fields start out null.
     */
    public NamedRef() {
    }
}
