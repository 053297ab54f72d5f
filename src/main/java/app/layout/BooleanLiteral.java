/*
 * A constant condition: matches ignores the node and returns the stored value, toString prints
 * that value as true or false, and it never needs parentheses.
 */
package app.layout;

public final class BooleanLiteral extends Condition
{
    public boolean value;

    public BooleanLiteral(boolean value)
    {
        this.value = value;
    }

    @Override
    public final boolean matches(SeparatedList node)
    {
        return this.value;
    }
    
    @Override
    public final String toString()
    {
        return this.value ? "true" : "false";
    }

    @Override
    public final boolean needsParentheses()
    {
        return false;
    }
}
