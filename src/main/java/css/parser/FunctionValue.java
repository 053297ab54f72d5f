/*
 * A term for a function value that holds one operand; its kind code picks the printed name, and
 * toString prints that name with empty parentheses, e.g. kind 27 prints "rgb()".
 */
package css.parser;

import app.encoding.TextBuilder;
import com.aspose.slides.exceptions.InvalidOperationException;

public class FunctionValue extends AbstractValue
{
	public Term operand;

	@Override
	public String getTypeName()
	{
		// Only four kind codes have names; any other throws, and toString passes that exception
		// on.
		switch (kind)
		{
			case 38:
				return "rect";
			case 27:
				return "rgb";
			case 25:
				return "counter";
			case 26:
				return "counters";
		}
		throw new InvalidOperationException();
	}

	public FunctionValue(Term parent, short type, Term operand)
	{
		super(type, parent);
		this.operand = operand;
	}

	@Override
	public Term getOperand()
	{
		return operand;
	}

	@Override
	public String toString()
	{
		TextBuilder sb = new TextBuilder(null);
		sb.appendString(getTypeName());
		sb.appendString("()");
		return sb.toString();
	}
}
