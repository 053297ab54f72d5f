/*
 * Percent token: scales the value by 0.01 and adds two fraction digits, so 12.5 with 1 digit
 * becomes 0.125 with 3.
 */
package app.layout;

public final class PercentSpacing extends StringToken
{
    @Override
    public final AbstractValueNode process(CurrencyNumber number)
    {
        return CurrencyNumber.ofSingle(number, number.value * 0.01, number.fractionDigits + 2);
    }

    @Override
    public final int getOrder()
    {
        return 1;
    }
}
