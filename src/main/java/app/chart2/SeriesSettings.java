package app.chart2;

/**
 * Read and write access to a series' settings. Getters and setters are not paired: setTitle,
 * setCaption and setFooter have no getter here.
 */
public interface SeriesSettings extends ThemeFormatHolder {
  ShapeGeometry getLegend();

  void setFooter(String footer);

  boolean isVisible();

  String getDescription();

  int getIndex();

  SmartTagProperties getLabelStyle();

  ParagraphFormat getMarkerStyle();

  boolean isSelected();

  ParagraphInfo getAxisRange();

  boolean isEnabled();

  void setWidth(int width);

  void setTitle(String title);

  void setHeight(int height);

  void setCaption(String caption);

  void setOrder(int order);

  OutlineSmooth getColorScheme();

  ModelHolder getDataSource();

  int getCount();

  void setHighlighted(boolean visible);

  NamedCount getFormat();

  ExprArray getName();

  int getOrder();

  int getType();

  byte getMode();

  void setVisible(boolean visible);

  String getAlias();

  void setLabel(String label);

  String getSubtitle();

  boolean isLocked();

  WrapperNode getRenderer();
}
