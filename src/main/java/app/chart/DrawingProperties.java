/*
 * Declares the property surface of a drawing object, disposable through its parent interface.
 * Getters hand back related objects such as outline, shadow, glow, reflection, line, effects,
 * paths, points and anchors. Setters take plain int, boolean, float or double values for size,
 * offset, flip, visibility and appearance. The interface fixes no order between calls and holds no
 * state of its own.
 */
package app.chart;

import app.text.Disposable;

public interface DrawingProperties extends Disposable {
   NameList getOutline();

   RecordCursor getShadow();

   void setBrightness(int value);

   void setHidden(boolean value);

   void setLocked(boolean value);

   void setAlpha(int value);

   void setWidth(int value);

   void setHeight(int value);

   void setFlipH(boolean value);

   void setFlipV(boolean value);

   int getType();

   void setVisible(boolean value);

   void setAutoFit(boolean value);

   void setWrapText(boolean value);

   void setOffsetX(int value);

   void setOffsetY(int value);

   void setDashPattern(int[] pattern);

   RecordCursor getGlow();

   int getId();

   void setId(int value);

   RecordCursor getReflection();

   Options getStyle();

   void setStyle(int value);

   void setGeometry(SheetSettings2 geometry);

   Disposable getPattern();

   void setSmooth(boolean value);

   CellWriterSink getPath();

   void setDashed(boolean value);

   void setName(String name);

   void setLayer(int value);

   CellWriterSink getAlternatePath();

   void setEnabled(boolean value);

   void setAntiAlias(boolean value);

   RecordCursor getLine();

   Anchor getGradient();

   void setThickness(int value);

   void setScale(double value);

   RecordCursor getEffects();

   FillOwner getFormula();

   void setOrder(int value);

   boolean isShown();

   void setCompressed(boolean value);

   void setRadius(int value);

   PointRow<?> getPoints();

   IndexMapper getCaps();

   RecordCursor getFillEffect();

   void setDepth(int value);

   /**
    * Opacity is given as a float while setAlpha takes an int; the interface ties no value range to
    * either.
    */
   void setOpacity(float value);

   void setWeight(int value);

   SheetStyle getAnchor();

   String getDescription();

   SheetStyle getAnchorEnd();
}
