/*
 * Pairs a font substitution zone with an integer order; it has no behaviour.
 */
package app.chart2;

public class ZoneEntry {
    public FontSubstitutionOptions zone;
    public int order;
}
