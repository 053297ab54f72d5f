/*
 * Holds a label, a name and a byte-stream value, with no behaviour of its own.
 */
package app.chart;

import app.io2.ByteStream;

public class NamedRef {
    public String label;
    public String name;
    public ByteStream value;

    public NamedRef() {
    }
}
