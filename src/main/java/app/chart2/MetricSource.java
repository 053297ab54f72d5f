/*
 * Read-only accessors for a timestamp and three byte fields: flag, size and type.
 */
package app.chart2;

public interface MetricSource {
    long getTimestamp();

    byte getFlag();

    byte getSize();

    byte getType();
}
