/*
 * Defines an evaluator that accepts no children, does not stop on error, and always combines its
 * arguments into a false BooleanValue.
 */
package app.layout;

public final class BooleanFunction extends CompositeEvaluator
{
    @Override
    public final int minChildren()
    {
        return 0;
    }

    @Override
    public final int maxChildren()
    {
        return 0;
    }

    @Override
    public final boolean stopsOnError()
    {
        return false;
    }

    @Override
    public final AbstractValueNode combine(NodeList arguments)
    {
        return new BooleanValue(false);
    }
}
