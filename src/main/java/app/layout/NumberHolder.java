/*
 * Holds a property value with a depth; the one-argument constructor uses empty text and
 * DateTime.MinValue. isNull is always false, and copy and duplicate both return a field-by-field
 * clone from Object.clone.
 */
package app.layout;

import app.codec2.DateTime;

public class NumberHolder extends PropertyValue implements Copyable3, Cloneable
{
	public NumberHolder(int depth) 
	{
		super("", DateTime.MinValue);
		
		this.depth = depth;
	}

	public NumberHolder(int depth, String text, DateTime date)
	{
		super(text, date);

		this.depth = depth;
	}

	@Override
	@Deprecated
	public boolean isNull() 
	{
		return false;
	}

	public int depth;

	@Override
	public Copyable3 copy() 
	{
        try 
		{
			return (NumberHolder)clone();
		} 
		catch (CloneNotSupportedException e)
		{
            throw new IllegalStateException(e);
        }
    }

	public final NumberHolder duplicate()
	{
        try
		{
			return (NumberHolder)clone();
		}
		catch (CloneNotSupportedException e)
		{
            throw new IllegalStateException(e);
        }
    }
}
