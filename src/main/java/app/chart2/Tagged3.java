/*
 * Marker interface extending Rule with no members of its own.
 */
package app.chart2;

public interface Tagged3 extends Rule {}
