/*
 * Declares an abstract, storage-free contract of accessors for an element's layout: font flags,
 * visibility, position and size, padding, table span and index, alignment, text, naming and
 * protection flags. Subclasses supply all storage and behaviour. Many properties have only a
 * getter here, among them width, row span, row and column index, description and several flags, so
 * this type offers no way to change them. Several read and write types differ beyond the pairs
 * noted below, so a value set through this contract may not read back in the same form.
 */
package app.layout;

/**
 * Abstract accessors for layout properties. Note the types differ between pairs: left and top are
 * set as int but read as double, and so is bottom. Height and right setters take a
 * localize flag.
 */
public abstract class AbstractLayoutProperties
{
   public abstract boolean isBold();
   public abstract void setBold(boolean bold);
   public abstract boolean isItalic();
   /**
    * Shadow is read back as a PropertyReader but written as a plain double.
    */
   public abstract PropertyReader getShadow();
   public abstract void setShadow(double shadow);
   public abstract boolean isEnabled();
   public abstract EmbeddedObject getFill();
   /**
    * Opacity is read as an int but written as a double, so a fractional value passed in has no
    * exact counterpart on read.
    */
   public abstract int getOpacity();
   public abstract void setOpacity(double opacity);
   public abstract boolean isVisible();
   public abstract double getWidth();
   public abstract double getHeight();
   /**
    * The localize flag is passed straight to the implementation, which decides what it changes.
    */
   public abstract void setHeight(double height, boolean localize);
   public abstract void setRight(double right, boolean localize);
   public abstract double getRight();
   public abstract double getLeft();
   public abstract void setLeft(int left);
   public abstract double getTop();
   public abstract void setTop(int top);
   public abstract int getZOrder();
   public abstract void setZOrder(int zorder);
   public abstract double getPaddingTop();
   public abstract void setPaddingTop(double padding);
   public abstract double getPaddingLeft();
   public abstract void setPaddingLeft(double padding);
   public abstract int getColumnSpan();
   public abstract void setColumnSpan(int columnSpan);
   public abstract int getLevel();
   public abstract void setLevel(int level);
   public abstract double getPaddingRight();
   public abstract void setPaddingRight(double padding);
   public abstract void setPaddingBottom(double padding);
   public abstract int getRowSpan();
   public abstract int getColumnIndex();
   public abstract int getAlignment();
   public abstract void setAlignment(int alignment);
   public abstract double getPaddingBottom();
   public abstract double getMinWidth();
   public abstract void setMinWidth(double minWidth);
   /**
    * Border is exposed only as a SettingsFacade and has no setter in this contract.
    */
   public abstract SettingsFacade getBorder();
   public abstract String getText();
   public abstract void setText(String text);
   public abstract boolean isWrapped();
   public abstract void setWrapped(boolean wrapped);
   public abstract boolean isLocked();
   public abstract String getName();
   public abstract String getDescription();
   public abstract void setName(String name);
   public abstract int getStyleIndex();
   public abstract void setStyleIndex(int styleIndex);
   public abstract int getRowIndex();
   public abstract boolean isProtected();
   public abstract boolean isFixed();
   public abstract boolean isHidden();
   public abstract double getBottom();
   public abstract void setBottom(int bottom);
}
