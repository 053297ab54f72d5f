/*
 * Holds a Tag3 argument specification together with an argument size that may or may not be
 * changed later. `of` makes a changeable spec with a default size, and `ofFixed` makes a fixed one
 * with size 0. setArgumentSize enforces both rules.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ArgumentSpec
{

	public final boolean sizeChangeable;
	public Tag3 argumentSpec;
	public byte argumentSize;

	public ArgumentSpec(Tag3 argumentSpec, boolean sizeChangeable, byte defArgSize)
	{
		this.argumentSpec = argumentSpec;
		this.sizeChangeable = sizeChangeable;
		this.argumentSize = defArgSize;
	}
	
	public static ArgumentSpec of(Tag3 nodeSpecDefinition, byte defArgSize)
	{
		return new ArgumentSpec(nodeSpecDefinition, true, defArgSize);
	}

	public static ArgumentSpec ofFixed(Tag3 nodeSpecDefinition)
	{
		return new ArgumentSpec(nodeSpecDefinition, false, (byte) 0);
	}

	public final void setArgumentSize(byte value)
	{
		// A fixed spec throws InvalidOperationException before any range check is made.
		if (sizeChangeable)
		{
			// Accepted sizes are -2 through 2 inclusive; for example, 3 throws
			// ArgumentOutOfRangeException.
			if (value >= -2 && value <= 2)
			{
				argumentSize = value;
			}
			else
			{
				throw new ArgumentOutOfRangeException("ArgumentSize");
			}
		}
		else
		{
			throw new InvalidOperationException("The argument size cannot be changed on that argument by specification");
		}
	}

}
