package app.chart2;

import ppt.records.EscherContainerBase;

/**
 * Adds the root record of the slide the shape belongs to; the constructor only forwards the loader.
 */
public class RootContext extends StyleResolver2
{
  public EscherContainerBase record;

    public RootContext(ShapeLoader slide) {
        super(slide);
    }
  }
