/*
 * Folds cell values into one boolean: an AND when requireAll is set, an OR otherwise.
 * accumulate(Formattable, ...) turns each value into a flag and passes it to accumulate(boolean),
 * which updates the shared hasValue and outcome fields. result reads those fields once every value
 * is in.
 */
package app.chart;

public class BooleanAggregator implements CellMatcher
{

    public Formattable accumulate(Formattable value, CellCalculator config, boolean skipInvalid)
    {
        // Values are reformatted first, and one that withFormat turns into null is then handled
        // like a missing value.
        if (value != null)
        {
            value = value.withFormat(config);
        }

        boolean flag = false;
        if (value == null)
        {
            if (skipInvalid)
            {
                return CellOutcome.FALSE;
            }

            // A missing value counts as false: it sets hasValue and, under requireAll, clears
            // outcome.
            this.accumulate(flag);
        }
        else
        {
            CellOutcome outcomeValue;

            switch (value.getCount())
            {
                case 1:
                    // A count of 1 is cast to NumberValue, so such values must be one; any nonzero
                    // number, e.g. -0.5, records true.
                    if (((NumberValue) value).value != (double) 0)
                    {
                        flag = true;
                    }

                    this.accumulate(flag);
                    return CellOutcome.FALSE;

                case 2:
                default:
                    if (skipInvalid)
                    {
                        return CellOutcome.FALSE;
                    }

                    // When getFill yields no CellOutcome, the error token is returned and nothing
                    // is recorded.
                    outcomeValue = value.getFill(config);
                    if (outcomeValue == null)
                    {
                        return ErrorToken.VALUE;
                    }
                    break;

                case 3:
                    outcomeValue = (CellOutcome) value;
                    break;

                case 4:
                    // Count 4 is handed back unchanged without touching the state.
                    return value;
            }

            this.accumulate(outcomeValue.getBooleanValue());
            return CellOutcome.FALSE;
        }

        return CellOutcome.FALSE;
    }

    /**
     * count is ignored because repeating one flag leaves an AND or OR result unchanged.
     */
    public Formattable accumulateWeighted(Formattable value, CellCalculator config, boolean skipInvalid, int count){
        return this.accumulate(value, config, skipInvalid);
    }

    public boolean canStop(Formattable value, boolean enabled)
    {
        // When enabled is false, isVisible is not called, so a null value is then allowed.
        return enabled && value.isVisible();
    }

    public boolean hasValue = false;

    public boolean outcome = false;

    public boolean requireAll;

    public BooleanAggregator(boolean requireAll)
    {
        this.requireAll = requireAll;
        // For AND, outcome starts true and any false clears it; for OR it starts false and any
        // true sets it. E.g. AND over 1 then 0 gives TRUE, then FALSE.
        this.outcome = requireAll;
    }

    public Formattable result()
    {
        if (!this.hasValue)
        {
            return ErrorToken.VALUE;
        }
        else
        {
            return this.outcome ? CellOutcome.TRUE : CellOutcome.FALSE;
        }

    }

    public final void accumulate(boolean flag)
    {
        this.hasValue = true;
        if (this.requireAll)
        {
            if (!flag)
            {
                this.outcome = false;
            }

        }
        else if (flag)
        {
            this.outcome = true;
        }

    }

}
