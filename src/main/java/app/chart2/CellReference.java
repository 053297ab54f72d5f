/*
 * A one-index reference that is either absolute or an offset from a base cell's column index. It
 * resolves to an absolute copy, formats as an "n:n" span and prints in R, R[n] or Rn form. The
 * label is carried unchanged into every reference or cell it derives.
 */
package app.chart2;

import com.aspose.slides.CellCircularReferenceException;
import com.aspose.slides.CellInvalidFormulaException;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CellReference implements ValueResolver
{
    // Fields
    public final int index;
    public final boolean absolute;
    public String label;


    // Constructors
    public CellReference(int index, boolean absolute, String label)
    {
        this.index = index;
        this.absolute = absolute;
        this.label = label;
    }

    public CellReference(int index, boolean absolute)
    {
        this.index = index;
        this.absolute = absolute;
    }


    // Methods
    @Override
    public final ValueResolver resolve(CellReference2 reference)
    {
        // Relative example: index -2 against column index 5 gives 5 + -2 = 3, returned as absolute
        // R3.
        int val = this.absolute ? this.index: reference.column.index + this.index;

        // Zero or negative results are rejected, e.g. offset -1 against column index 1 gives 0 and
        // throws.
        if (val <= 0)
        {
            throw new CellInvalidFormulaException("Calculated row number of an absolute reference has invalid value.");
        }

        return new CellReference(val, true, this.label);
    }

    @Override
    public final CellReference2 transform(CellReference2 reference)
    {
        // An index equal to the base cell's own column index would point back at that cell, so it
        // is reported as circular.
        if (this.index == reference.column.index)
        {
            throw new CellCircularReferenceException("", reference.toString());
        }

        return new CellReference2(this.index, reference.row.index, this.label);
    }

    @Override
    public final CellRange2 createFrom(ChartResolver reference)
    {
        // Builds the range from the resolver's result for this reference, the index twice, 1 and
        // Integer.MAX_VALUE.
        return new CellRange2(reference.resolve(this), this.index, 1, this.index, 0x7FFFFFFF);
    }

    @Override
    public final boolean isEmpty()
    {
        return this.absolute;
    }

    @Override
    public final boolean isApplicable(CellReference2 reference)
    {
        return this.index == reference.column.index;
    }

    @Override
    public final String formatKey(CellReference2 reference)
    {
        if (this.absolute)
        {
            return StringUtils.concatStrings("$", ValueConverter.formatIntWithDefaults(this.index), ":$", ValueConverter.formatIntWithDefaults(this.index));
        }

        // Relative index 2 against column index 5 gives "7:7"; the absolute branch above renders
        // index 4 as "$4:$4".
        int key = reference.column.index + this.index;

        return StringUtils.concatStrings(ValueConverter.formatIntWithDefaults(key), ":", ValueConverter.formatIntWithDefaults(key));
    }

    @Override
    public final String describe()
    {
        return this.label;
    }

    @Override
    public String toString()
    {
        if (this.absolute)
        {
            return StringUtils.concatInt("R", this.index);
        }

        // An offset of 0 prints as bare "R", an offset of -2 as "R[-2]", and absolute 4 above as
        // "R4".
        if (this.index == 0)
        {
            return "R";
        }

        return StringUtils.concatNonNull("R", StringUtils.concatStrings("[", ValueConverter.formatIntWithDefaults(this.index), "]"));
    }
}
