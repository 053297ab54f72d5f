/*
 * Walks the operands of a FormulaResult and stops only at those of type 2, exposed through
 * getCurrentString, or of type 1 with a non-null number, exposed as the current value. Each other
 * operand is skipped. hasNext does the advancing and next only returns the current value, so
 * callers must call hasNext once before each next.
 */
package com.aspose.slides;

// Iterates the operands of a formula result, exposing either a number or a string.
class ValueIterator implements ResettableEnumerator
{
    private FormulaResult source;
    private int index;
    private double currentValue;
    private String currentString;
    private FormulaContext options;

    public ValueIterator(FormulaResult source, FormulaContext options)
    {
        // reset runs first, leaving index at -1, so the first hasNext checks operand 0.
        this.reset();
        this.source = source;
        this.options = options;
    }

    private void setCurrentValue(double v)  { currentValue = v; }
    private void setCurrentString(String v) { currentString = v; }

    @Override
    public final void dispose() {
    }

    @Override
    public final String getCurrentString()
    {
        return currentString;
    }

    @Override
    public final boolean hasNext()
    {
        // A string operand leaves the current value NaN, and a number operand clears the string.
        // Once past the end, both are cleared and false is returned.
        while (++index < source.getCount())
        {
            FormulaOperand operand = source.get(index);
            if (operand.getType() == 2)
            {
                setCurrentValue(Double.NaN);
                setCurrentString((String) operand.getValue());
                return true;
            }
            if (operand.getType() == 1 && operand.getNumber() != null)
            {
                setCurrentValue(operand.getNumber());
                setCurrentString(null);
                return true;
            }
        }
        setCurrentValue(Double.NaN);
        setCurrentString(null);
        return false;
    }

    public Double getCurrentValue()
    {
        return currentValue;
    }

    @Override
    public Object next()
    {
        // Does not advance and returns NaN for string operands; calling hasNext twice without next
        // skips an operand.
        return getCurrentValue();
    }

    @Override
    public final void reset()
    {
        setCurrentValue(Double.NaN);
        setCurrentString(null);
        index = -1;
    }
}
