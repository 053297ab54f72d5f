/*
 * Declares read-only accessors for two ConnectorLockFlags values, two StyledShape layouts, an item
 * count and a data offset.
 */
package app.chart2;

public interface ChartLayoutInfo extends CountedItem {
   ConnectorLockFlags getStroke();

   ConnectorLockFlags getSecondaryLayout();

   long getItemCount();

   StyledShape getTitleLayout();

   StyledShape getLegendLayout();

   long getDataOffset();
}
