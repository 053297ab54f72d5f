/*
 * Multiplies two currency numbers and keeps the larger fraction-digit count, so 2 and 4 digits
 * give a result with 4; it reports priority 3.
 */
package app.layout;

public final class ProductCombiner extends NumericBinaryOperation
{
	@Override
	public final AbstractValueNode combine(CurrencyNumber currencyNumber1,CurrencyNumber currencyNumber2)
	{
		int maxDigits=Math.max(currencyNumber1.fractionDigits,currencyNumber2.fractionDigits);
		return CurrencyNumber.ofPair(currencyNumber1,currencyNumber2,currencyNumber1.value*currencyNumber2.value,maxDigits);
	}

	@Override
	public final int getPriority()
	{
		return 3;
	}

    public ProductCombiner()
    {
    }
}
