/*
 * Declares an abstract Profile subtype whose subclasses supply their data as a BitArray.
 */
package app.chart;

public abstract class AbstractNodeSource extends Profile {
    public abstract BitArray getSource();
}
