/*
 * Paired delimiter node for ')', built with kind DEFAULT and code 4.
 */
package app.layout;

public final class ClosingParenNode extends PairedDelimiter {

    public ClosingParenNode() {
        super(DelimiterKind.DEFAULT, ')', 4);
    }
}
