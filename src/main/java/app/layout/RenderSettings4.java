/*
 * Holds render settings whose fields start from defaults read once from StyleProperties3, with
 * margin defaults scaled by 50 and padding copied from the margins. equals and computeHash cover
 * the same seventeen fields. The fill and stroke paints are created on demand when null. resolve
 * interns instances in the owner's tableMap, so later equal settings come back as the stored
 * object.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;

public final class RenderSettings4 extends HashBuilder
{
  public static PropertySet2 defaultFill = new PropertySet2(null);
  public static GraphicsState defaultStroke = new GraphicsState(null);
  /**
   * Each default is read once, when the class is initialised.
   */
  public static int defaultFontSize = (Integer)StyleProperties3.getDefault4(3050);
  public static boolean defaultAntiAlias = (Boolean)StyleProperties3.getDefault4(3180);
  /**
   * dashed defaults to true only when the stored value equals 2.
   */
  public static boolean defaultDashed = ((Integer)StyleProperties3.getDefault4(3030)).intValue() == 2;
  public static PreferredWidth defaultOpacity = (PreferredWidth)StyleProperties3.getDefault4(3020);
  public static int defaultStrokeWidth = (Integer)StyleProperties3.getDefault4(3060);
  /**
   * The stored default is multiplied by 50, so a stored 2 gives a margin of 100.
   */
  public static int defaultMarginLeft = ((Integer)StyleProperties3.getDefault4(3090)).intValue() * 50;
  public static int defaultMarginTop = ((Integer)StyleProperties3.getDefault4(3070)).intValue() * 50;
  public static int defaultMarginRight = ((Integer)StyleProperties3.getDefault4(3100)).intValue() * 50;
  public static int defaultMarginBottom = ((Integer)StyleProperties3.getDefault4(3080)).intValue() * 50;

  public int strokeWidth = defaultStrokeWidth;
  public int marginLeft;
  public int marginTop;
  public int marginRight;
  public int marginBottom;
  public int lineCap;
  public int lineJoin;
  public boolean dashed = defaultDashed;
  /**
   * hinting takes its default from defaultAntiAlias, while antiAlias itself starts false.
   */
  public boolean hinting = defaultAntiAlias;
  public boolean antiAlias;
  public int fontSize = defaultFontSize;
  public boolean evenOdd;
  public PreferredWidth opacity = defaultOpacity;
  public PropertySet2 fillPaint = defaultFill;
  public GraphicsState strokePaint = defaultStroke;
  public int paddingLeft;
  public int paddingTop;

  @Override
  public final boolean equals(Object x)
  {
    if (x == this)
      return true;
    // The fields are compared only after isHashEqual passes.
    if (!isHashEqual(x))
      return false;
    RenderSettings4 that = (RenderSettings4)x;
    return
      this.strokeWidth == that.strokeWidth &&
      this.marginLeft == that.marginLeft &&
      this.marginTop == that.marginTop &&
      this.marginRight == that.marginRight &&
      this.marginBottom == that.marginBottom &&
      this.lineCap == that.lineCap &&
      this.lineJoin == that.lineJoin &&

      this.dashed == that.dashed &&
      this.hinting == that.hinting &&
      this.antiAlias == that.antiAlias &&
      this.fontSize == that.fontSize &&
      this.evenOdd == that.evenOdd &&

      ChartXmlWriter.equalsOrBothNull(this.opacity, that.opacity) &&
      ChartXmlWriter.equalsOrBothNull(this.getStrokePaint(), that.getStrokePaint()) &&
      ChartXmlWriter.equalsOrBothNull(this.getFillPaint(), that.getFillPaint()) &&
      this.paddingTop == that.paddingTop &&
      this.paddingLeft == that.paddingLeft;
  }

  @Override
  public final int hashCode()
  {
    return super.hashCode();
  }

  @Override
  public final void computeHash()
  {
    // The fields are added in the same set that equals compares; a field added to one but not the
    // other would let equal objects hash differently.
    addInt(strokeWidth);
    addInt(marginLeft);
    addInt(marginTop);
    addInt(marginRight);
    addInt(marginBottom);
    addInt(lineCap);
    addInt(lineJoin);
    addBoolean(dashed);
    addBoolean(hinting);
    addBoolean(antiAlias);
    addInt(fontSize);
    addBoolean(evenOdd);
    addObject(opacity);
    addObject(getStrokePaint());
    addObject(getFillPaint());
    addInt(paddingLeft);
    addInt(paddingTop);
  }

  public final PropertySet2 getFillPaint()
  {
    // The new paint takes this object's owner, unlike the shared defaults, which have none.
    if (fillPaint == null)
      fillPaint = new PropertySet2(owner);
    return fillPaint;
  }

  public final GraphicsState getStrokePaint()
  {
    if (strokePaint == null)
      strokePaint = new GraphicsState(owner);
    return strokePaint;
  }

  public RenderSettings4(PropertyMaps formats)
  {
    super(formats);
    marginLeft = defaultMarginLeft;
    marginTop = defaultMarginTop;
    marginRight = defaultMarginRight;
    marginBottom = defaultMarginBottom;
    // Padding starts equal to the left and top margins.
    paddingLeft = marginLeft;
    paddingTop = marginTop;
  }

  public static RenderSettings4 resolve(RenderSettings4 cs)
  {
    // A null argument yields fresh settings with no owner, which are returned as they are.
    if (cs == null)
      cs = new RenderSettings4(null);
    PropertyMaps formats = cs.owner;
    if (formats == null)
      return cs;
    // Settings already marked cached are returned without a lookup.
    if (cs.cached)
      return cs;
    RenderSettings4 newcs = FieldOps2.getValue(formats.tableMap, cs);
    // When no equal entry exists, cs is stored as both key and value, so later equal settings
    // resolve to this same object.
    if (newcs == null)
      ByteUtil.putValue(cs.owner.tableMap, cs, cs);
    else
      cs = newcs;
    return cs;
  }
}
