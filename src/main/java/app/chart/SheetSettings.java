/*
 * Setters for a sheet's index, count, name, size, offset, span, visibility and lock, plus getters
 * for its style and level, on a Disposable.
 */
package app.chart;

import app.text.Disposable;

public interface SheetSettings extends Disposable {
   void setIndex(int index);

   void setCount(int count);

   SheetStyle getStyle();

   int getLevel();

   void setHidden(boolean hidden);

   void setName(String name);

   void setWidth(int width);

   void setLocked(boolean locked);

   void setOffset(int offset);

   void setVisible(boolean visible);

   void setHeight(int height);

   void setSpan(int span);
}
