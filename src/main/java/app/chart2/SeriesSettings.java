/*
 * Contract for reading and changing a chart series' settings. It covers identity and ordering
 * (index, order, name, title, alias, caption), visibility and state flags (visible, hidden,
 * selected, locked, stacked, enabled), and formatting objects for labels, markers, data points and
 * colours. It also links the series to its axes, error bars, trend lines, data source and owning
 * chart. It declares no behaviour, so what each value means is set by its implementations.
 */
package app.chart2;

public interface SeriesSettings extends ThemeFormatHolder {
  ShapeGeometry getLegend();

  void setFooter(String footer);

  boolean isVisible();

  String getDescription();

  int getIndex();

  Drawable2 getLabelStyle();

  ParagraphFormat getMarkerStyle();

  boolean isSelected();

  ParagraphInfo getAxisRange();

  boolean isEnabled();

  void setWidth(int width);

  void setTitle(String title);

  void setHeight(int height);

  void setCaption(String caption);

  void setOrder(int order);

  ShapeCollection2 getColorScheme();

  ModelHolder getDataSource();

  int getCount();

  void setHighlighted(boolean visible);

  ChartElements getFormat();

  ChartTextTarget getName();

  int getOrder();

  int getType();

  byte getMode();

  void setVisible(boolean visible);

  String getAlias();

  void setLabel(String label);

  String getSubtitle();

  boolean isLocked();

  boolean isHidden();

  boolean isStacked();

  /**
   * The bar shape is written here and read back through `getCurrentBarShape`.
   */
  void setBarShape(int value);

  int getCurrentBarShape();

  void setSmooth(boolean value);

  String getLabel();

  int getGapWidth();

  Drawable2 getDataPoints();

  ParagraphFormat getDataPointCollection();

  ParagraphInfo getChartData();

  Chart getChart();

  byte getChartType();

  void setGapWidth(int width);

  ShapeCollection2 getErrorBars();

  ModelHolder getSeriesType();

  boolean isActive();

  StyleHost getCategoryAxis();

  void setInvertNegative(boolean value);

  String getNameText();

  void setName(String name);

  String getTitle();

  boolean isInvertNegative();

  SlideHost getValueAxis();

  WrapperNode getTrendLines();

  ParentProvider getParentChart();

  boolean isVaryColors();
}
