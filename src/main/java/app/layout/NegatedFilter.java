/*
 * Inverts another condition: a list matches exactly when inner does not, and the text form is "!"
 * before inner's description.
 */
package app.layout;

public final class NegatedFilter extends Condition
{
    public Condition inner;

    public NegatedFilter(Condition inner)
    {
        this.inner = inner;
    }

    @Override
    public final boolean matches(SeparatedList list)
    {
        return !inner.matches(list);
    }

    @Override
    public final String toString()
    {
        return "!" + inner.describe();
    }
}
