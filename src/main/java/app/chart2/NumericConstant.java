/*
 * Wraps a fixed double as a formula operand that resolves to a CellValue and prints itself in
 * invariant number form.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import globalization.CultureInfo;

public class NumericConstant implements Resolver
{
    public final double value;

    public NumericConstant( double value )
    {
        this.value = value;
    }

    @Override
    public final CellValue resolve( OwnerHolder formulaResults )
    {
        // The formula results are not read; each call returns a new CellValue holding the same
        // number.
        return new CellValue( this.value, 1 );
    }

    @Override
    public String toString( )
    {
        // The text follows the invariant number style, as formula text does.
        return ValueConverter.formatDoubleWithStyle( this.value, CultureInfo.INVARIANT );
    }

    @Override
    public final String describe( CellReference2 step )
    {
        return this.toString( );
    }
}
