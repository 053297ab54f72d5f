/*
 * Describes a styled shape's full surface: fill, paint, border, effects and outline accessors,
 * naming and alternative-text fields, position, size, rotation, scale and visibility, plus
 * placeholder, validator and owning-slide access. Implementers also carry track and text-body
 * behaviour through the two interfaces it extends.
 */
package app.chart2;

public interface StyledShape extends TrackHolder, TextBodyHolder {
  void setPaint(PointStyle value);

  PointStyle getFill2();

  void setFill(PointStyle value);

  void clearAll();

  ChartHost getBorder();

  Validatable getStroke();

  ItemSlot getShadow();

  MetricSource getEffects();

  PointStyle getPaint();

  MetricsHolder getThreeDFormat();

  PaintFormat getHyperlink();

  ParentWrapper getOutline();

  void setName(String value);

  void setAltText(String value);

  String getAltTextValue();

  void setDescription(String value);

  String getName();

  /**
   * Geometry is read as floats through getX, getY, getWidth and getHeight, each with a matching
   * setter further down.
   */
  float getX();

  void setScale(float value);

  float getY();

  void setRotation(float value);

  float getWidth();

  void setOpacity(float value);

  void setShear(float value);

  float getHeight();

  /**
   * Visibility and hiding are separate pairs: setVisible with isVisible, and setHidden with
   * isHidden.
   */
  void setVisible(boolean value);

  boolean isVisible();

  boolean isSelected();

  void setAlign(byte value);

  byte getAlignment();

  int getZOrder();

  long getTimestamp();

  String getTitle();

  void setY(float value);

  void setX(float value);

  void setWidth(float value);

  void setHeight(float value);

  void applyFrame(PointStyle frame);

  void removePlaceholder();

  ShapeStyleInfo getStyleInfo();

  boolean isHidden();

  long getNumericId();

  void setHidden(boolean value);

  ValidationTarget getValidator();

  boolean hasPlaceholder();

  void setTitle(String value);

  Object getFillFormat();

  MetricSource getPlaceholder();

  ChartHost getEffectFormat();

  int getConnectionSiteCount();

  StyleHost getOwnerSlide();

  String getAltText();

  SlideHost getSlideHost();
}
