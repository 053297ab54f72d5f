/*
 * Declares a disposable handle for reading and changing cell formatting: text layout (indent,
 * wrapping, shrink-to-fit, alignment, rotation), insets, protection, font, fill and borders, size
 * and scale. It also gives access to related objects such as the controller, record cursors, sheet
 * settings and layout; implementations supply all behaviour.
 */
package app.chart;

import app.text.Disposable;

public interface CellStyleAccess extends Disposable
{

  /**
   * Number format, colour and pattern are passed as int codes, while insets, width, height and
   * scale are doubles; three separate getters (getRecordCursor, getCursor, getRowCursor) each
   * return a RecordCursor.
   */
  public void setIndent(int indent); public void setWrapped(boolean wrapped); public void setShrinkToFit(boolean shrinkToFit); public int getHorizontalAlign(); public void setVerticalAlign(int verticalAlign); public ControllerApi getController(); public void setRotation(int rotation); public double getLeftInset(); public void setNumberFormat(int numberFormatProxy); public void setLocked(boolean locked); public void setHidden(boolean hidden); public double getTopInset(); public double getRightInset(); public void setLeftInset(double leftInset); public void setMerged(boolean merged); public void setTopInset(double topInset); public LabelProperties getLabelProperties(); public void setFilled(boolean filled); public void setColor(int colorProxy); public void setPattern(int patternProxy); public double getBottomInset(); public RecordCursor getRecordCursor(); public double getWidth(); public boolean isBold(); public void setBold(boolean bold); public void setItalic(boolean italic); public void setFontName(String fontName); public void setFontSize(int fontSize); public void setBottomInset(double bottomInset); public void setUnderline(boolean underline); public void setStrikethrough(boolean strikethrough); public int getBorderStyle(); public RecordCursor getCursor(); public void setBorderWidth(int borderWidth); public void setWidth(double width); public void setHeight(double height); public int getFillType(); public void setAutoFit(boolean autoFit); public void setAlignment(int align); public int getAlignment(); public int getRotation(); public RecordCursor getRowCursor(); public SheetSettings getSheetSettings(); public void setSpacing(int spacing); public boolean isEnabled(); public void setScale(double scale); public Layout getLayout(); public boolean isVisible();}
