/*
 * Sets up a PairedDelimiter with NameSyntax.standard, the '.' character and 3.
 */
package app.layout;

public final class DottedNameParser extends PairedDelimiter {
    public DottedNameParser() {
        super(NameSyntax.standard, '.', 3);
    }
}
