/*
 * Computes the remainder of exactly two operands with Java's % on doubles, giving the result the
 * larger fraction-digit count of any currency operand and 0 for others.
 */
package app.layout;

/**
 * Represents the "modulus" operation.
*/
public final class ModFunction extends CompositeEvaluator
{
	public ModFunction()
	{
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
	public final boolean stopsOnError()
	{
		return false;
	}

	@Override
	public final AbstractValueNode combine(NodeList args)
	{
		double div1 = args.get(0).readDouble();
		double div2 = args.get(1).readDouble();
		// A zero divisor returns an error value instead of producing NaN.
		if (div2 == 0.0) return new BookmarkError("!Zero Divide");
		CurrencyNumber number1 = (CurrencyNumber)(CurrencyNumber.class.isInstance(args.get(0)) ? args.get(0) : null);
		CurrencyNumber number2 = (CurrencyNumber)(CurrencyNumber.class.isInstance(args.get(1)) ? args.get(1) : null);
		int prec1 = (number1 != null ? number1.fractionDigits : 0);
		int prec2 = (number2 != null ? number2.fractionDigits : 0);
		int precision = Math.max(prec1, prec2);
		// The remainder takes the dividend's sign: 7.5 % 2 gives 1.5 and -7 % 3 gives -1.
		return CurrencyNumber.ofPair(args.get(0), args.get(1), div1 % div2, precision);
	}
}
