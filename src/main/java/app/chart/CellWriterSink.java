/*
 * Setters for lock and hide flags, item and value lists, scale, level and column, plus a getter
 * for a format cursor.
 */
package app.chart;

import java.util.ArrayList;

public interface CellWriterSink {
   void setLocked(boolean locked);

   void setHidden(boolean hidden);

   void setItems(ArrayList items);

   void setValues(ArrayList values);

   void setScale(double scale);

   void setLevel(int level);

   void setColumn(int column);

   RecordCursor getFormat();
}
