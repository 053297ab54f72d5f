/*
 * Pairs a cipher algorithm with a cipher direction as plain public fields.
 */
package app.chart;

public class PropertyPair {

    public CipherAlgorithm primary;
    public CipherDirection secondary;
}
