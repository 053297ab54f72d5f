package app.chart2;

import ppt.records.EscherContainerBase;

/**
 * Adds a textFrame record field; the constructor only forwards slide.
 */
public class TextStyleBase2 extends StyleResolver2
{
  public EscherContainerBase textFrame;

    public TextStyleBase2(ShapeLoader slide) {
        super(slide);
    }
  }
