/*
 * Adds nothing to CellStyle2 beyond passing its source to the superclass constructor.
 */
package app.chart;

public class ControlWrapper extends CellStyle2 {
    public ControlWrapper(ExternalLinkCollection source) {
        super(source);
    }
}
