/*
 * Adapts a chart series into a pie label layout. The layout is built once from the series' group
 * format and points and added as this element's only child. onLayout passes the paired rectangle
 * to it, and onResize turns the difference between the two rectangles into the child's offsets.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class PieSliceAdapter extends ChartLayoutElement {
   private final PieLabelLayout slice;

   public PieSliceAdapter(ChartSeries series) {
      // The returned type is discarded.
      series.getGroupFormat().getType();
      this.slice = new PieLabelLayout(
         series.getGroupFormat().getFirstSliceAngle() & 0xffff, series.getGroupFormat().getExplosion(), series.getPoints().toArray(new ChartPointFormatter[0])
      );
      this.addChild(this.slice);
   }

   @Override
   protected void onLayout(FloatSize rect) {
      // The child lays out against the rectangle paired with this one, not against the one passed
      // in.
      this.slice.update(((LayoutRect)rect).getOther());
   }

   @Override
   protected void onResize(FloatSize size) {
      LayoutRect current = (LayoutRect)size;
      LayoutRect other = current.getOther();
      // Offsets are the other rectangle's position minus the current one; for example, other x 30
      // and current x 10 give an offset of 20.
      this.slice.setOffsetX(other.getX() - current.getX());
      this.slice.setOffsetY(other.getY() - current.getY());
      // Marking the child valid after the offsets are set keeps it from being laid out again for
      // this resize.
      this.slice.markValid();
   }
}
