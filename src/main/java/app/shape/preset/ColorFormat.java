/*
 * Wraps a Color2 given at construction, and both copy() and get() return a new wrapper built from
 * the stored color.
 */
package app.shape.preset;

import app.drawing3.Color2;
import com.aspose.slides.exceptions.ArgumentNullException;

public final class ColorFormat extends PathCopyable
{

    public Color2 source;

    public ColorFormat(Color2 value)
    {
        // A non-null value is stored as value.copy().
        if (value != source)
            if (value == null)
                throw new ArgumentNullException("value");
            else
                source = value.copy();
    }

    @Override
    public PathCopyable copy()
    {
      return new ColorFormat(source);
    }

  @Override
  public PathCopyable get()
{
  return new ColorFormat(source);
}
}
