/*
 * Lays out one legend entry of a chart data table: an optional legend key shape followed by a text
 * label. The key exists only when the data table shows legend keys. onLayout sizes the key, gives
 * the label the remaining width and sets this node's size; onResize then places key and label left
 * to right. All spacing scales with the data table font height.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class LegendLayout extends ChartNode {
   private DataTableContext chart;
   private DataTableLabel label;
   private LegendKeyShape legendKey;

   LegendLayout(SeriesRenderer renderer) {
      this.chart = renderer.getLayoutContext().getDataTableContext();
      this.label = new DataTableLabel(renderer.getLabelText(), this.chart);
      this.addChild(this.label);
      if (this.chart.getChartContext().getChart().getChartDataTable().getShowLegendKey()) {
         this.legendKey = new LegendKeyShape(renderer);
         this.addChild(this.legendKey);
      }

   }

   final LegendKeyShape getLegendKey() {
      return this.legendKey;
   }

   @Override
   protected void onLayout(FloatSize size) {
      // The parent must be a DataTableLegend, and a wide marker is 6 units wider than it is tall.
      // Example: font height 10 gives a 7 by 7 key, or 13 by 7 when wide.
      float keyWidth;
      if (this.legendKey != null) {
         boolean wideMarker = app.registry.ObjectConverter.as(this.getParent(), DataTableLegend.class).isWideMarker();
         this.legendKey.update(new FloatSize(wideMarker ? this.getMarkerSize() + 6.0F : this.getMarkerSize(), this.getMarkerSize()));
         keyWidth = this.legendKey.getWidth2();
         this.legendKey.markValid();
      } else {
         keyWidth = 0.0F;
      }

      FloatSize labelSize = new FloatSize(size.getWidth() - keyWidth, size.getHeight());
      app.drawing3.FloatSize textSize = this.label.createLabelLayout(labelSize).getSize();
      textSize.setHeight(textSize.getHeight() + this.getPadding());
      this.label.update(new FloatSize(textSize.toSize()));
      this.label.markValid();
      // Total width adds padding on both sides: with font height 10 the padding is 1.5, so a
      // 7-wide key and a 40-wide label give 50.
      this.setWidth(keyWidth + this.label.getWidth2() + this.getPadding() * 2.0F);
      this.setHeight(this.label.getHeight2());
   }

   final float getMarkerSize() {
      return this.chart.getTextFormat().getFontHeight() * 0.7F;
   }

   @Override
   protected void setBounds(FloatSize size) {
   }

   @Override
   protected void onResize(FloatSize size) {
      float offsetX = this.getPadding();
      if (this.legendKey != null) {
         this.legendKey.setOffsetX(offsetX);
         // Centre the legend key vertically on the first label row.
         this.legendKey.setOffsetY(this.label.getRows()[0].getHeight() / 2.0F - this.legendKey.getHeight2() / 2.0F);
         offsetX += this.legendKey.getWidth2();
      }

      this.label.setOffsetX(offsetX);
   }

   final float getPadding() {
      return this.chart.getTextFormat().getFontHeight() * 0.15F;
   }
}
