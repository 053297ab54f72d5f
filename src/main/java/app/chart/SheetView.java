/*
 * Declares a disposable view of a sheet: display switches such as gridlines, headings, ruler,
 * outline and frozen panes, plus position and size (zoom, top row, first column, width, height,
 * column width). It also covers selection, visibility and naming, and gives access to its style,
 * named values and name list.
 */
package app.chart;

import app.text.Disposable;

public interface SheetView
  extends Disposable
{
  public  String getName();

  public void setShowGridlines(boolean showGridlines);

  public void setShowHeadings(boolean showHeadings);

  public void setZoomScale(int zoomScale);

  public void setTopRow(int topRow);

  public NamedValueList getNamedValues();

  public void setShowRuler(boolean showRuler);

  public void setShowOutline(boolean showOutline);

  public void setTitle(String title);

  public void setFrozen(boolean frozen);

  public void setSelected(boolean selected);

  public void setSelectedIndex(int selectedIndex);

  public SheetStyle getStyle();

  public void setFirstColumn(int firstColumn);

  public void setEnabled(boolean enabled);

  public void setHidden(boolean hidden);

  /**
   * Width, height and column width are ints here, and style is set as a Style but read back as a
   * SheetStyle.
   */
  public void setAlias(String alias); public void setLocked(boolean locked); public void setCellText(CellText cellText); public void setWidth(int width); public int getIndex(); public void setVisible(boolean visible); public void setStyle(Style style); public void setHeight(int height); public void setAltName(String altName); public NameList getNameList(); public void setColumnWidth(int columnWidth); }
