/*
 * Evaluates a two-argument rounding node: the first argument is rounded to a number of places
 * given by the floored second argument. A negative place count rounds to a power of ten through
 * MathUtil.roundHalfEven and then reports zero places. The result goes to CurrencyNumber.ofPair
 * along with both source nodes.
 */
package app.layout;

import app.codec2.MathUtil;

public final class RoundFunction extends CompositeEvaluator
{
    @Override
    public AbstractValueNode combine(NodeList args)
    {
        double value = args.get(0).readDouble();
        int places = (int)Math.floor(args.get(1).readDouble());
        double result;
        // Example: value 1234 with places -2 gives num3 100, 12.34 rounds to 12, and the result is
        // 1200 with places reset to 0.
        if (places < 0)
        {
            double num3 = Math.pow(10.0, -places);
            result = MathUtil.roundHalfEven(value / num3) * num3;
            places = 0;
        }
        else
        {
            result = MathUtil.roundToDigits(value, places);
        }
        return CurrencyNumber.ofPair(args.get(0), args.get(1), result, places);
    }
    
    @Override
    public boolean stopsOnError()
    {
        return false;
    }
    
    @Override
    public int maxChildren()
    {
        return 2;
    }
    
    @Override
    public int minChildren()
    {
        return 2;
    }
}
