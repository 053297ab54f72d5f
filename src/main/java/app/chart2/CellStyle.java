/*
 * Holds a style snapshot made of font settings, two FillPoints, a row index, a z-order, two
 * margins, two scale factors, flags and an opacity byte. copyFromSource fills it from a
 * PictureFillFormat and its tile format, and assignFrom copies it from another CellStyle. reset
 * returns most fields to their starting values, and sameAs compares every field. The SyncedValue
 * and ShapeEffectTarget overrides pass their work to these methods or to fontSettings.
 */
package app.chart2;

public class CellStyle extends SyncedValue implements ShapeEffectTarget {
  public RenderState fontSettings = new RenderState();
  
  public FillPoint topBorder = new FillPoint();
  
  public FillPoint bottomBorder = new FillPoint();
  
  public int rowIndex;
  
  public int zOrder;
  
  public double topMargin;
  
  public double bottomMargin;
  
  public float scaleX;
  
  public float scaleY;
  
  public int flags;
  
  public byte opacity;
  
  /**
   * Scales the top edge of topBorder to a percentage, so a top of 0.25 gives 25.
   */
  public final float getTopPercent() {
    return this.topBorder.top * 100.0F;
  }
  
  /**
   * Uses the complement of the left extent, so an extent of 0.9 gives about 10 percent.
   */
  public final float getLeftPercent() {
    return (1.0F - this.topBorder.getLeftExtent()) * 100.0F;
  }
  
  public final float getRightPercent() {
    return (1.0F - this.topBorder.getRightExtent()) * 100.0F;
  }
  
  public final float getBottomPercent() {
    return this.topBorder.bottom * 100.0F;
  }
  
  /**
   * Scale starts at 1 so that an unset style does not shrink to zero; the FillPoints and font
   * settings come from the field initializers.
   */
  public CellStyle() {
    this.scaleX = 1.0F;
    this.scaleY = 1.0F;
    this.flags = 0;
    this.opacity = 0;
  }
  
  /**
   * The state must be a PictureFillFormat or the cast throws ClassCastException; a null state
   * passes the cast and is ignored by copyFromSource.
   */
  @Override
  public void applyState(Object state) { copyFromSource((PictureFillFormat)state); }
  
  @Override
  public void dispose(StyleHost cell) { this.fontSettings.dispose(cell); }
  
  @Override
  public void render(StyleHost cell, StylePair context) { this.fontSettings.render(cell, context); }
  
  /**
   * Comparing with or copying from a SyncedValue that is not a CellStyle throws ClassCastException
   * at the cast.
   */
  @Override
  public boolean equalsOther(SyncedValue other) { return sameAs((CellStyle)other); }
  
  @Override
  public void copyOther(SyncedValue other) { assignFrom((CellStyle)other); }
  
  /**
   * Takes the margins from the tile format's left and right margins, the flags from its index and
   * the opacity from its mode. Each FillPoint is updated right after it is copied, in the same
   * order that assignFrom uses.
   */
  public void copyFromSource(PictureFillFormat format) {
    if (format == null)
      return; 
    this.fontSettings.restore((PictureFormat)format.getTextBody());
    this.topBorder.copyFrom(format.getTileFormatRef().startPoint);
    this.topBorder.update();
    this.rowIndex = format.getAnchorType();
    this.bottomBorder.copyFrom(format.getTileFormatRef().endPoint);
    this.bottomBorder.update();
    this.topMargin = format.getTileFormatRef().marginLeft;
    this.bottomMargin = format.getTileFormatRef().marginRight;
    this.scaleX = format.getTileFormatRef().scaleX;
    this.scaleY = format.getTileFormatRef().scaleY;
    this.flags = format.getTileFormatRef().index;
    this.opacity = format.getTileFormatRef().mode;
    this.zOrder = format.getRowCount();
  }
  
  public void assignFrom(CellStyle other) {
    if (other == null)
      return; 
    this.fontSettings.copyFrom(other.fontSettings);
    this.topBorder.copyFrom(other.topBorder);
    this.topBorder.update();
    this.rowIndex = other.rowIndex;
    this.bottomBorder.copyFrom(other.bottomBorder);
    this.bottomBorder.update();
    this.topMargin = other.topMargin;
    this.bottomMargin = other.bottomMargin;
    this.scaleX = other.scaleX;
    this.scaleY = other.scaleY;
    this.flags = other.flags;
    this.opacity = other.opacity;
    this.zOrder = other.zOrder;
  }
  
  /**
   * rowIndex, topMargin and bottomMargin are not touched here, so they keep whatever value they
   * had before.
   */
  public void reset() {
    this.fontSettings.clear();
    this.topBorder.reset();
    this.bottomBorder.reset();
    this.scaleX = 1.0F;
    this.scaleY = 1.0F;
    this.flags = 0;
    this.opacity = 0;
    this.zOrder = 0;
  }
  
  /**
   * Floats and doubles are compared with !=, so a NaN margin or scale makes a style unequal even
   * to itself.
   */
  public boolean sameAs(CellStyle other) {
    if (other == null)
      return false; 
    if (!this.fontSettings.sameAs(other.fontSettings))
      return false; 
    if (!this.topBorder.sameAs(other.topBorder))
      return false; 
    if (!this.bottomBorder.sameAs(other.bottomBorder))
      return false; 
    if (this.rowIndex != other.rowIndex)
      return false; 
    if (this.topMargin != other.topMargin)
      return false; 
    if (this.bottomMargin != other.bottomMargin)
      return false; 
    if (this.scaleX != other.scaleX)
      return false; 
    if (this.scaleY != other.scaleY)
      return false; 
    if (this.flags != other.flags)
      return false; 
    if (this.opacity != other.opacity)
      return false; 
    if (this.zOrder != other.zOrder)
      return false; 
    return true;
  }
}
