package app.layout;

import app.codec2.MathUtil2;
import app.codec2.StringUtil;

public class DmlShape extends Shape
{
  public int nodeType;
  public StateSnapshot transform3;
  /** The wsp attributes normalEastAsianFlow and modelId. */
  public boolean normalEastAsianFlow;
  public AbstractElement modelId;

  public DmlShape(int node)
  {
    // Only node types 0, 8 and 1 are accepted; any other value throws.
    if (node != 0 && node != 8 && node != 1)
      throw new IllegalArgumentException("DmlShape cannot be created with the specified DmlNodeType");
    this.nodeType = node;
  }

  @Override
  public final ShapeElement duplicate(boolean flag, PairConsumer cache)
  {
    DmlShape shape = (DmlShape)super.duplicate(flag, cache);
    // transform3 is copied so the duplicate does not share it.
    if (transform3 != null)
      shape.transform3 = transform3.copy();
    return shape;
  }

  @Override
  public final boolean canRender()
  {
    // In compatibility mode, a rotation of 45, 90 or 270 degrees without shadow is not rendered. 0
    // and 180 still render.
    if (TabStopElement.isCompatibilityMode())
    {
      var slope = MathUtil2.normalizeDegrees(this.slide.getRotation());
      if ((MathUtil2.nearlyEqual(slope, 45d) || MathUtil2.nearlyEqual(slope, 90d) ||
        MathUtil2.nearlyEqual(slope, 270d)) && !getTextBody().isShadow())
        return false;
    }
    return true;
  }

  @Override
  public final int getShapeKind()
  {
    return nodeType;
  }

  @Override
  public final boolean isGroup()
  {
    // Counts as a group when protection has text or compatibility mode is on.
    return StringUtil.hasText(getProtection().getName()) || TabStopElement.isCompatibilityMode();
  }

  public final ShapeFormat getTextBody()
  {
    // Without transform3, each call returns a new ShapeFormat, so changes to it are not kept.
    if (transform3 != null)
      return transform3.getFontData().getShapeFormat();
    return new ShapeFormat();
  }

  public final boolean isChart()
  {
    return getTextBody().getOrCreateText() instanceof ContentBase;
  }

  public final boolean isPlaceholder()
  {
    return getTextBody().getTransparency() == 2;
  }

    public PropertyBag5 getGeometry() {
        return geometry;
    }

    public final DrawState getOutline() {
        return this.outline;
    }

    /**
     * The text area a label or placeholder layout computed for this shape (StateSnapshot
     * defaultValues, in points, which LabelPlacer stores), as a box; empty when none is stored.
     */
    public final LayoutBox getConstraints() {
        LayoutBox box = new LayoutBox();
        if (transform3 != null && transform3.defaultValues != null) {
            box.x = transform3.defaultValues.x;
            box.y = transform3.defaultValues.y;
            box.width = transform3.defaultValues.width;
            box.height = transform3.defaultValues.height;
        }
        return box;
    }

    /**
     * Puts the frame back as it was before a text layout resized it (LabelPlacer keeps the copy
     * it made before the resize and hands it back here when the layout is done).
     */
    public final void releaseLayout(LayoutBox saved) {
        saved.copyTo(getFrame());
    }
}
