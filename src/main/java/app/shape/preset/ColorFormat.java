package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentNullException;

public final class ColorFormat extends PathCopyable
{

    public HorizontalAlign source;

    public ColorFormat(HorizontalAlign value)
    {
        // source is still null here, so a null value skips this check and leaves source null. Any
        // other value is copied.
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
  public Object get()
{
  return new ColorFormat(source);
}
}
