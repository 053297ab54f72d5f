/*
 * Represents a whole-column cell reference, either absolute or relative to the cell holding the
 * formula. resolve turns a relative column into an absolute one. createFrom spans the column from
 * row 1 to the maximum int. formatKey and toString render it in A1-style ("$C:$C") and C / C[n]
 * notation.
 */
package app.chart2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.CellCircularReferenceException;
import com.aspose.slides.CellInvalidFormulaException;

public class CellRef2
  implements ValueResolver
{
  public final int column;
  public final boolean absolute;
  
  public CellRef2(int columnIndex, boolean isAbsolute)
  {
    this.column = columnIndex;
    this.absolute = isAbsolute;
  }
  
  public CellRef2(int columnIndex, boolean isAbsolute, String name)
  {
    this.column = columnIndex;
    this.absolute = isAbsolute;
    this.name = name;
  }
  
  @Override
  public final boolean isEmpty()
  {
    // Returns the absolute flag as it stands.
    return this.absolute;
  }
  
  public String name;
  
  @Override
  public final String describe()
  {
    return this.name;
  }
  
  @Override
  public final ValueResolver resolve(CellReference2 reference)
  {
    int resolvedColumnIndex;
    if (this.absolute) {
      resolvedColumnIndex = this.column;
    } else {
      // A relative reference stores an offset. Example: offset 2 seen from column 3 resolves to
      // column 5; offset -3 from column 3 gives 0 and throws.
      resolvedColumnIndex = reference.column.index + this.column;
    }
    if (resolvedColumnIndex <= 0) {
      throw new CellInvalidFormulaException("Calculated column number of an absolute reference has invalid value.");
    }
    return new CellRef2(resolvedColumnIndex, true, this.name);
  }
  
  @Override
  public final CellReference2 transform(CellReference2 reference)
  {
    int colIdx = this.column;
    // A target in the reference's own column is treated as a circular reference.
    if (colIdx == reference.column.index) {
      throw new CellCircularReferenceException("", reference.toString());
    }
    return new CellReference2(colIdx, reference.row.index, this.name);
  }
  
  @Override
  public final CellRange2 createFrom(ChartResolver context)
  {
    CellLookupType p = context.resolve(this);
    int i = this.column;
    // Rows 1 through Integer.MAX_VALUE in the single column i stand for the entire column.
    return new CellRange2(p, 1, i, Integer.MAX_VALUE, i);
  }
  
  @Override
  public final boolean isApplicable(CellReference2 reference)
  {
    return this.column == reference.column.index;
  }
  
  @Override
  public final String formatKey(CellReference2 reference)
  {
    if (this.absolute)
    {
      String label = CellLabels.toColumnName(this.column);
      return StringUtils.concatObjects(new Object[] { "$", label, ":$", label });
    }
    // Relative labels add the reference's column first, so offset 1 seen from column 2 names
    // column 3 twice, as "X:X".
    String label = CellLabels.toColumnName(this.column + reference.column.index);
    return StringUtils.concatObjects(new Object[] { label, ":", label });
  }
  
  @Override
  public String toString()
  {
    if (this.absolute) {
      // Absolute gives "C" plus the number, e.g. "C4"; a relative offset 2 gives "C[2]"; offset 0
      // gives bare "C".
      return StringUtils.concatInt("C", this.column);
    }
    if (this.column != 0) {
      return StringUtils.concatNonNull("C", StringUtils.concatObjects(new Object[] { "[", ValueConverter.formatIntWithDefaults(this.column), "]" }));
    }
    return "C";
  }
}
