/*
 * Declares a lookup of objects by name plus a format string accessor.
 */
package app.chart;

public interface Formatter2 {
    Object resolve(String name);

    String getFormat();
}
