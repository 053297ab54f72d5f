/*
 * Declares what a chart label provider exposes: counts, titles and formatted labels by index,
 * value, flag, code and style, attaching or detaching other sources, refresh, dispose and child
 * sources.
 */
package app.chart2;

import app.collections2.IEnumerable;

public interface LabelSource {
   int count();

   int capacity();

   Double toBoxedDouble();

   String getTitleAt(int index);

   CellLookupType getDelegate();

   Object getValue();

   Boolean getFlag();

   String formatLabel(int index, boolean flag);

   String getTitle();

   byte getCode();

   void attach(LabelSource source);

   void detach(LabelSource source);

   CellReference2 getStyle();

   void refresh();

   void dispose();

   IEnumerable<LabelSource> getChildSet();
}
