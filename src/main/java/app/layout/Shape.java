/*
 * Models a shape whose style parts live in fields that the StyleContext and Formattable accessors
 * read and write directly. The parts are geometry, line style, outline, shadow, fill, effects and
 * the extension fill list. Some getters create their part on first access. Outline, shadow and
 * fill fall back to a LazyChildResolver, built from the geometry and the slide document's
 * metadata, when their field is null. duplicate copies each present part and drops the resolver,
 * so the duplicate builds its own.
 */
package app.layout;

import app.codec2.StringDictionary;

public abstract class Shape extends StrokeShape implements StyleContext, Formattable {
  public PathData effectList;
  /**
   * Starts at 0xFF and is read and written only through getStyleId and setStyleId.
   */
  public int opacity = 0xFF;
  public PropertyBag5 geometry;
  public ShapeStyle2 lineStyle;
  public StringDictionary<StyleSet2> fillList;
  public DrawState outline;
  public EffectProperties shadow;
  public LazyChildResolver themeCache;
  /** The fill list taken over from the theme on first use. */
  public ItemNodeList fill;

  @Override
  public ShapeElement duplicate(boolean deep, PairConsumer consumer) {
    Shape other = (Shape) super.duplicate(deep, consumer);
    // Each non-null part is replaced with the result of its copy(), so the duplicate gets its own
    // object instead of this shape's reference.
    if (fill != null) other.fill = fill.copy();
    if (effectList != null) other.effectList = effectList.copy();
    if (lineStyle != null) other.lineStyle = lineStyle.copy();
    if (geometry != null) other.geometry = geometry.copy();
    if (outline != null) other.outline = outline.copy();
    if (shadow != null) other.shadow = shadow.copy();
    // The resolver is cleared so that the duplicate rebuilds it from its own geometry and slide on
    // first use.
    other.themeCache = null;
    if (fillList != null) other.fillList = ItemHolder.copy(fillList);
    return other;
  }

  @Override
  public final PropertyBag5 getFont() {
    return geometry;
  }

  @Override
  public final PathData getProtection() {
    // The part is created empty on the first call, so this getter never returns null.
    if (effectList == null) effectList = new PathData();
    return effectList;
  }

  /** The shape's geometry, as getProtection (StyleContext's name for it). */
  public final PathData getPathData() {
    return getProtection();
  }

  @Override
  public final void setProtection(PathData protection) {
    effectList = protection;
  }

  @Override
  public final int getStyleId() {
    return opacity;
  }

  @Override
  public final void setStyleId(int styleId) {
    opacity = styleId;
  }

  @Override
  public final ShapeStyle2 getRunProps() {
    // As with getProtection, the line style is created on demand, so callers always receive an
    // instance they can edit.
    if (lineStyle == null) {
      lineStyle = new ShapeStyle2();
    }
    return lineStyle;
  }

  @Override
  public final DrawState getAlignment2() {
    if (outline != null) {
      return outline;
    }
    // With no outline of its own, the shape uses the page settings of the resolver's child, or
    // returns null when the resolver has no child.
    LazyChildResolver tc = ensureThemeCache();
    return tc.resolveChild() == null ? null : tc.resolveChild().getPageSettings();
  }

  @Override
  public final void setAlignment(DrawState alignment) {
    outline = alignment;
  }

  @Override
  public final void setCharProps(PropertyBag5 props) {
    geometry = props;
  }

  @Override
  public final void setTableProps(ShapeStyle2 props) {
    lineStyle = props;
  }

  public final LazyChildResolver ensureThemeCache() {
    if (themeCache == null) {
      // The resolver is built once from the geometry held at that moment; a later setCharProps
      // does not rebuild it. slide must already be set when this first runs.
      themeCache = new LazyChildResolver(geometry, slide.getDocument().getMetadata());
    }
    return themeCache;
  }

  @Override
  public final ItemNodeList getFill3() {
    // The first non-null theme content is stored in fill and then returned without asking the
    // resolver again. While that content is null, the getter returns null and tries again on the
    // next call.
    if (fill == null && ensureThemeCache().getContent() != null) {
      fill = ensureThemeCache().getContent();
    }
    return fill;
  }

  @Override
  public final void setFill(ItemNodeList fill) {
    this.fill = fill;
  }

  @Override
  public final EffectProperties getBorder2() {
    if (shadow != null) {
      return shadow;
    }
    LazyChildResolver tc = ensureThemeCache();
    return tc.resolveChild() == null ? null : tc.resolveChild().getFontSettings();
  }

  @Override
  public final void setBorder(EffectProperties border) {
    shadow = border;
  }

  @Override
  public final StringDictionary<StyleSet2> getExtensions() {
    return fillList;
  }

  @Override
  public final void setExtensions(StringDictionary<StyleSet2> extensions) {
    fillList = extensions;
  }

  public boolean isGroup() {
    return false;
  }
}
