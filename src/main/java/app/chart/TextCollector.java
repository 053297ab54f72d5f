/*
 * Joins values into one text by appending each value's text followed by the separator. A locked
 * value is returned at once and not collected. With trimTrailing, an empty value after another
 * empty one returns BooleanNode.TRUE, and canStop reports true in that case when the next value is
 * visible.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class TextCollector implements Aggregator
{
  public boolean trimTrailing; public String separator;

  @Override
  public Formattable accumulateWeighted(Formattable value, CellCalculator context, boolean previousWasEmpty, int repeatCount)
  {
    if (value != null)
    {
      value = value.withFormat(context);

      if (value != null) {
        if (value.isLocked()) return value;

        TextValue ftv = value.getFont(context);
        if (ftv != null) {
          // Unlike accumulate, an empty TextValue is still appended here, once per repeat.
          for (int ri = 0; ri < repeatCount; ri++)
            buffer.append(ftv.text).append(separator);
          return null;
        }
      }
    }
    if (trimTrailing) { if (previousWasEmpty) return BooleanNode.TRUE;
    }
    for (int ri = 0; ri < repeatCount; ri++) {
      buffer.append(separator);
    }
    return null;
  }

  public StringBuilder buffer;

  public String cachedText;

  public TextCollector(boolean trimTrailing, String separator)
  {
    this.trimTrailing = trimTrailing; this.separator = separator;
    buffer = new StringBuilder();
  }

  @Override
  public Formattable accumulate(Formattable value, CellCalculator context, boolean previousWasEmpty)
  {
    if (value != null)
    {
      if ((value = value.withFormat(context)) != null) {
        if (value.isLocked()) return value;

        TextValue ftv = value.getFont(context);
        if ((ftv != null) && (!ftv.isEmpty3())) {
          buffer.append(ftv.text).append(separator);
          return null;
        }
      }
    }
    if (trimTrailing) { if (previousWasEmpty) return BooleanNode.TRUE;
    }
    buffer.append(separator);
    return null;
  }

  @Override
  public boolean canStop(Formattable next, boolean previousWasEmpty)
  {
    return (trimTrailing) && (previousWasEmpty) && (next.isVisible());
  }

  @Override
  public Formattable result()
  {
    // Computed once, so later accumulate calls do not change the result. With separator "," the
    // buffer "a,b," yields "a,b", but a buffer holding only "," is not longer than the separator
    // and is returned as ",".
    if (cachedText == null) {
      // drop the trailing separator once something was collected
      String tmp = (buffer.length() > separator.length()) ? buffer.substring(0, buffer.length() - separator.length() + 0) : ByteUtil.toStringValue(buffer);


      cachedText = tmp;
    }

    return new TextValue(cachedText);
  }
}
