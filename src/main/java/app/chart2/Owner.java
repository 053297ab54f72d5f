/*
 * Lets callers read a format as Marker13 and set one from a StyleProvider2.
 */
package app.chart2;

public interface Owner {
    Marker13 getFormat();

    void setFormat(StyleProvider2 value);
}
