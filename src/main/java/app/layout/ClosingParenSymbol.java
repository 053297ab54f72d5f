package app.layout;

/** Matches an upper-case letter followed by a closing parenthesis, as in "A)". */
public final class ClosingParenSymbol extends PairedDelimiter {
    public ClosingParenSymbol() {
        super(NameSyntax.standard, ')', 4);
    }
}
