/*
 * Renders a two-dimensional value as brace-delimited text by taking DrawSink callbacks and
 * appending to a caller-owned StringBuilder. Each written item ends with outerSeparator. closePath
 * opens the text with '{', build turns the final trailing separator into '}', and lineTo or arcTo
 * turns a trailing separator into innerSeparator at group boundaries. Gaps are filled with the
 * owner's default value, cached as repeatMarker for single items and rowRepeatMarker for whole
 * groups.
 */
package app.chart;

import app.helpers.Calculations;

public class SeparatedListFormatter implements DrawSink
{
  public TwoDimensionalType owner;
  public boolean pending = false;
  public StringBuilder output;
  public FormulaRenderer style;
  public String repeatMarker;
  public char innerSeparator;
  public char outerSeparator;
  public String rowRepeatMarker;
  
  @Override
  public Object build()
  {
    // Needs a non-empty output whose last character is the trailing separator.
    this.output.setCharAt(this.output.length() - 1, '}');
    return null;
  }
  
  @Override
  public void closePath(int path)
  {
    this.output.append('{');
  }
  
  @Override
  public void moveTo(int row0, int row)
  {
    // First call moveTo(2, 5): the default is rendered once for position 2, then the cached marker
    // is appended for 3 and 4, three items in all. Later calls append row - row0 copies of the
    // marker.
    if (this.repeatMarker == null)
    {
      int start = this.output.length();
      this.owner.getDefault().appendTo(this.output, this.style);
      
      this.output.append(this.outerSeparator);
      this.repeatMarker = Calculations.substringBuilderFrom(this.output, start, start, start);
      row0++;
      if (row0 < row) {
        for (; row0 < row; row0++) {
          this.output.append(this.repeatMarker);
        }
      }
    }
    else
    {
      for (; row0 < row; row0++) {
        this.output.append(this.repeatMarker);
      }
    }
  }
  
  @Override
  public void lineTo(int x, int y)
  {
    if (this.pending)
    {
      this.output.setCharAt(this.output.length() - 1, this.innerSeparator);
      this.pending = false;
    }
    else
    {
      this.pending = true;
    }
  }
  
  @Override
  public void setStyle(int mask, Formattable border)
  {
    border.appendTo(this.output, this.style);
    
    this.output.append(this.outerSeparator);
  }
  
  @Override
  public void arcTo(int row0, int row)
  {
    if (this.pending)
    {
      this.output.setCharAt(this.output.length() - 1, this.innerSeparator);
      this.pending = false;
    }
    if (this.rowRepeatMarker == null)
    {
      int start = this.output.length();
      // Renders a whole default group of row items through moveTo, then swaps its last separator
      // to innerSeparator before caching the group.
      moveTo(0, row);
      this.output.setCharAt(this.output.length() - 1, this.innerSeparator);
      this.rowRepeatMarker = Calculations.substringBuilderFrom(this.output, start, start, start);
    }
    else
    {
      this.output.append(this.rowRepeatMarker);
    }
  }
  
  @Override
  public void cubicTo(int row0, int row, int row1)
  {
    this.owner.appendElement(row, row1, this.output, this.style);
    
    this.output.append(this.outerSeparator);
  }
  
  @Override
  public void quadTo(int path, int polys, int rowCount)
  {
    // quadTo(1, 4, 3) writes one default group through arcTo for position 1, then two cached
    // copies for positions 2 and 3.
    if (path < polys)
    {
      arcTo(path, rowCount);
      int next = path + 1;
      if (next < polys) {
        for (; next < polys; next++) {
          this.output.append(this.rowRepeatMarker);
        }
      }
    }
  }
  
  public SeparatedListFormatter(TwoDimensionalType owner, FormulaRenderer style, StringBuilder output)
  {
    this.owner = owner;
    this.style = style;
    this.output = output;
    // Without a renderer, ';' separates groups and ',' separates items.
    if (style == null)
    {
      this.innerSeparator = ';';
      this.outerSeparator = ',';
    }
    else
    {
      this.innerSeparator = style.recordSep;
      this.outerSeparator = style.groupSep;
    }
  }
}
