/*
 * Returns a BooleanValue that is the AND of exactly two children's boolean values. Because &&
 * short-circuits, the second child is read only when the first is true.
 */
package app.layout;

public final class LogicalAndFunction extends CompositeEvaluator
{

	@Override
	public final boolean stopsOnError()
	{
		return false;
	}
	
	@Override
	public final int minChildren()
	{
		return 2;
	}
	
	@Override
	public final int maxChildren()
	{
		return 2;
	}
	
	@Override
	public final AbstractValueNode combine(NodeList hb)
    {
        boolean result = hb.get(0).readBoolean();
        result = result && hb.get(1).readBoolean();
        return new BooleanValue(result);
    }
}
