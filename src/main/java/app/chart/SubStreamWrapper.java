/*
 * Adds nothing to CellStyle2; the source goes straight to its constructor.
 */
package app.chart;

public class SubStreamWrapper extends CellStyle2 {
    public SubStreamWrapper(ExternalLinkCollection source) {
        super(source);
    }
}
