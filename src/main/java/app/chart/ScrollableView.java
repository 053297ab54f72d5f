/*
 * A drawing object that keeps a scroll position, step and page sizes, a zoom level, a maximum
 * scroll and a gridline flag. The constructor sets defaults (zoom 15, maximum 30000, step 1, page
 * 10) and locks the text, and copyFrom copies these fields before the base object's state.
 */
package app.chart;

public class ScrollableView
  extends DrawingObject
{
  public int scrollRow;
  public int scrollCol;
  public int stepSize;
  public int pageSize;
  public boolean hideGridlines;
  public int zoomLevel;
  public int maxScroll;
  
  public ScrollableView(DrawingContainer parent)
  {
    super(parent, 16, 4095, parent);
    
    this.hideGridlines = false;
    this.zoomLevel = 15;
    
    this.scrollRow = 0;
    this.scrollCol = 0;
    this.maxScroll = 30000;
    this.stepSize = 1;
    this.pageSize = 10;
    
    setTextLocked(true);
  }
  
  public void copyFrom(ScrollableView from, SheetMapper t)
    throws Exception
  {
    this.zoomLevel = from.zoomLevel;
    this.hideGridlines = from.hideGridlines;
    this.scrollCol = from.scrollCol;
    this.maxScroll = from.maxScroll;
    this.pageSize = from.pageSize;
    this.stepSize = from.stepSize;
    this.scrollRow = from.scrollRow;
    super.copyFrom(from, t);
  }
  
  public final void setScroll(int scroll)
  {
    // Values outside 0 to 30000 are rejected with IllegalArgumentException.
    if ((scroll < 0) || (scroll > 30000)) {
      throw new IllegalArgumentException("Scroll value must be between 0 and 30000.");
    }
  }
}
