/*
 * Sums the arguments of an aggregate in two passes. On the first pass a numeric value is held as
 * pending rather than added, and a later argument flushes it into total; result adds any value
 * still pending last. Each accumulate call returns null when the value was taken and
 * ErrorToken.VALUE when conversion fails. Otherwise it returns BooleanNode.TRUE, or the argument
 * itself for kind 4 when zeroIsSkip is false.
 */
package app.chart;

public class SumAggregator implements Aggregator
{
    public boolean zeroIsSkip;

    public double total;
    public boolean pendingFlag;
    public double pendingValue;

    /**
     *
     * @param zeroIsSkip if true, arguments of kind 4 are skipped instead of being returned
     */
    public SumAggregator(boolean zeroIsSkip)
    {
        this.zeroIsSkip = zeroIsSkip;

        total = 0.0;
        pendingFlag = false;
        pendingValue = 0.0;
    }

    @Override
    public Formattable accumulate(Formattable arg, CellCalculator key, boolean firstPass)
    {
        arg = arg.withFormat(key);

        NumberValue v;
        switch (arg.getCount())
        {
            // Kinds other than 1, 3, 4 and 5 are converted by getIndent with 7, and on the first
            // pass they are not added at all.
            default:
                if (firstPass)
                {
                    return BooleanNode.TRUE;
                }
                if (pendingFlag)  // flush the pending value first
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                // A null from getIndent means the argument could not be read as a number.
                v = arg.getIndent(key, 7);
                if (v == null)
                {
                    return ErrorToken.VALUE;
                }
                total += v.value;
                return null;
            case 1: // numeric value
                if (pendingFlag)
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                // Only one value is pending at a time, because any earlier one was flushed just
                // above.
                if (firstPass)
                {
                        pendingFlag = true;
                        pendingValue = ((NumberValue)arg).value;
                }
                else
                {
                     total += ((NumberValue)arg).value;
                }
                return null;
            case 3: // boolean value
                if (firstPass)
                {
                    return BooleanNode.TRUE;
                }
                if (pendingFlag)  // flush the pending value first
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                // only true adds to the total
                int temp = ((((BooleanNode)arg).booleanValue()) ? 1 : 0);
                // A false boolean adds nothing and returns BooleanNode.TRUE, as any boolean does
                // on the first pass.
                if (temp != 1)
                {
                    return BooleanNode.TRUE;
                }
                else
                {
                    total += 1;
                }
                return null;
            case 4:
                // Returns before any flush, so a pending value stays pending.
                return (zeroIsSkip ? BooleanNode.TRUE : arg);
            case 5:
                // On the first pass, a pending value survives a kind 5 argument.
                if (pendingFlag && !firstPass)
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                return BooleanNode.TRUE;
        }
    }

    /**
     * Takes the same branches as accumulate, but each added value counts weight times, while the
     * pending value stands for only one copy.
     */
    @Override
    public Formattable accumulateWeighted(Formattable arg, CellCalculator key, boolean firstPass, int weight)
    {
        arg = arg.withFormat(key);

        NumberValue v;
        switch (arg.getCount())
        {
            default:
                if (firstPass)
                {
                    return BooleanNode.TRUE;
                }
                if (pendingFlag)  // flush the pending value first
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                v = arg.getIndent(key, 7);
                if (v == null)
                {
                    return ErrorToken.VALUE;
                }
                total += v.value * weight;
                return null;
            case 1: // numeric value
                // A value that was pending from before is flushed first, and then the new value is
                // handled as in the non-pending branch below.
                if (pendingFlag)
                {
                    total += pendingValue;
                    v = (NumberValue)arg;
                    if (firstPass)
                    {
                        pendingFlag = true;
                        pendingValue = v.value;
                        // On the first pass, value 5 with weight 3 adds 10 now and leaves 5
                        // pending, so result sees 15.
                        if (weight <= 1)
                        {
                            return null;
                        }
                        total += pendingValue * (weight - 1);
                    }
                    else
                    {
                        // On a later pass the new value is added in full and nothing stays
                        // pending.
                        total += v.value * weight;
                        pendingFlag = false;
                    }
                    return null;
                }
                if (firstPass)
                {
                    v = (NumberValue)arg;
                    pendingFlag = true;
                    pendingValue = v.value;
                    if (weight <= 1)
                    {
                        return null;
                    }
                    total += pendingValue * (weight - 1);
                }
                else
                {
                    total += ((NumberValue)arg).value * weight;
                }
                return null;
            case 3: // boolean value
                if (firstPass)
                {
                    return BooleanNode.TRUE;
                }
                if (pendingFlag)  // flush the pending value first
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                // only true adds to the total
                int temp = ((((BooleanNode)arg).booleanValue()) ? 1 : 0);
                if (temp != 1)
                {
                    return BooleanNode.TRUE;
                }
                else
                {
                    // A true boolean adds the weight, for example 3 for weight 3.
                    total += weight;
                }
                return null;
            case 4:
                return (zeroIsSkip ? BooleanNode.TRUE : arg);
            case 5:
                if (pendingFlag && !firstPass)
                {
                    total += pendingValue;
                    pendingFlag = false;
                }
                return BooleanNode.TRUE;
        }
    }

    @Override
    public Formattable result()
    {
        if (pendingFlag)  // add the pending value before returning
        {
            // The last pending value is added with safeAdd, while every other addition uses plain
            // +.
            total = SpreadsheetFunctions.safeAdd(total, pendingValue, true);
            pendingFlag = false;
        }
        return new NumberValue(total);
    }

    @Override
    public boolean canStop(Formattable arg, boolean ignoreHidden)
    {
        // The result depends only on the argument's isVisible.
        return arg.isVisible();
    }
}
