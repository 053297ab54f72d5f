/*
 * Mutable pairing of a DigestAlgorithm owner with an int position.
 */
package app.chart;

public class OwnerRef {
    public DigestAlgorithm owner;
    public int position;
}
