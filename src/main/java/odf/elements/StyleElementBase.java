/*
 * Declares a shared accessor surface for a family of element types. Abstract getters, together
 * with matching builder getters, must be implemented by every subclass, while the concrete getters
 * return null here. Callers reach child parts through these methods without knowing the concrete
 * class, so any value from a non-abstract getter may be null unless a subclass overrides it.
 */
package odf.elements;

public abstract class StyleElementBase extends ElementBase {
  public abstract TextBody2 getFillFormat();

  public abstract ChartLinesElement.ChartLinesFactory getFillColorBuilder();

  /**
   * Like every concrete getter in this class, returns null until a subclass overrides it, so
   * callers must handle null.
   */
  public DisplayUnits getOutline() {
    return null;
  }

  public abstract CrossValueElement getTextFrame();

  public ShapeRecord getClickHyperlink() {
    return null;
  }

  public abstract CrossValueElement.Builder getTextFrameBuilder();

  public abstract ChartLinesElement getFill();

  public ChartScaling getBulletFormat() {
    return null;
  }

  public NumericValue2 getLine() {
    return null;
  }

  public abstract TextBody2.TextBodyProvider getFillFormatWriter();

  public abstract IntValueElement3 getParagraphFormat();

  /**
   * Same ParentSetter type as GroupLocks.extensionListBuilder, which attaches a given node as the
   * extension list.
   */
  public abstract ChainedNode.ParentSetter getExtensionBuilder();

  public abstract ChartLinesElement.ChartLinesFactory getFillBuilder();

  public abstract IntValueElement3 getParagraphProperties();

  public abstract ScalePercent getPlaceholder();

  public ShapeRecord.Factory getHyperlinkBuilder() {
    return null;
  }

  public ShapeRecord getHoverHyperlink() {
    return null;
  }

  public DaysValue getFontOrNull() {
    return null;
  }

  /** The base time unit of a date axis; null on other axes. */
  public DaysValue getSegments() {
    return null;
  }

  /** The major time unit of a date axis; null on other axes. */
  public DaysValue getRotation() {
    return null;
  }

  /**
   * Paired with getAdjustHandleBuilder, whose StyleEntry.StyleFactory type is the one
   * AdjustHandleList uses to append a new handle entry by name.
   */
  public abstract StyleEntry getAdjustHandle();

  public abstract StyleEntry.StyleFactory getAdjustHandleBuilder();

  public abstract TickLabelPosition getGeometry();

  public BoolValue2 getShapeStyleOrNull() {
    return null;
  }

  public abstract TickLabelPosition.ElementFactory getGeometryBuilder();

  public BoolValue2.ValueCreator getShapeStyleBuilder() {
    return null;
  }

  public DaysValue getEastAsianFont() {
    return null;
  }

  public abstract ChartTitle getTextBody();

  public abstract ShapeProperties2 getTextRun();

  public ValEnumElement2 getTable() {
    return null;
  }

  public abstract BoolValue2 getEffectStyle();

  public abstract ChartTitle.TitleFactory getTextBodyBuilder();

  public abstract ChainedNode getExtensionList();

  public abstract ShapeProperties2.PropsFactory getTextRunBuilder();

  public ShapeRecord.Factory getHyperlinkWriter() {
    return null;
  }

  public NumericValue2 getLineFormat() {
    return null;
  }

  public abstract NumberFormat3 getParagraph();

  public abstract BoolValue2.ValueCreator getShapeStyleWriter();

  public abstract EnumValueElement2 getBodyProperties();

  public abstract NumberFormat3.NumberFormatFactory getParagraphBuilder();

  public abstract ChartLinesElement getColor();

  public abstract CrossValueElement getTextFrameSource();

  public abstract CrossValueElement.Builder getTextFrameSourceBuilder();

  /**
   * Returns null here; getShapeStyleOrNull and getShapeStyleBuilder share the same default.
   */
  public BoolValue2 getShapeStyle() {
    return null;
  }

  public DaysValue getDays() {
    return null;
  }

  public ValueTypeElement getEffects() {
    return null;
  }
}
