/*
 * A Copyable2 with an empty constructor whose typeCode is 2.
 */
package app.layout;

public final class TwoKindHandler extends Copyable2
{
	public TwoKindHandler()
	{
		
	}
	
	@Override
	public final int typeCode()
	{
	    return 2;
	}
}
