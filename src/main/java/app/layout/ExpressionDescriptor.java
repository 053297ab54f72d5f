/*
 * Renders the owner's expression with a leading " + ", both as the plain name and through the
 * flag-taking format.
 */
package app.layout;

public final class ExpressionDescriptor extends PropertyValue2 {

    public ExpressionDescriptor(final AbstractTableFilter h) {
        super(h);
    }

    @Override
    public final String getName() {
        return " + " + this.owner.toExpression();
    }

    @Override
    public final String format(final boolean b) {
        return " + " + this.owner.toExpression(b);
    }
}
