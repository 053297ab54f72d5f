/*
 * Draws the connector lines between stacked series. A caller stores four corner points with
 * assignPoints, in coordinates local to this element. onFinish shifts them in place by the
 * element's absolute position and adds two lines to the series: upper-left to lower-left, and
 * upper-right to lower-right. Visibility follows the series group's series-lines setting.
 */
package com.aspose.slides;

import app.drawing3.FloatPoint;

class SeriesLinesUpdater extends ChartLayoutElement {
   private FloatPoint upperLeft = new FloatPoint();
   private FloatPoint upperRight = new FloatPoint();
   private FloatPoint lowerLeft = new FloatPoint();
   private FloatPoint lowerRight = new FloatPoint();
   private final ChartSeries series;

   public SeriesLinesUpdater(ChartSeries series) {
      this.series = series;
   }

   @Override
   public boolean isVisible() {
      return this.series.getGroupFormat().hasSeriesLines();
   }

   /**
    * Copies the values, so later changes to the arguments do not reach these fields.
    */
   public final void assignPoints(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
      p1.copyTo(this.upperLeft);
      p2.copyTo(this.upperRight);
      p3.copyTo(this.lowerLeft);
      p4.copyTo(this.lowerRight);
   }

   @Override
   protected void onFinish() {
      // The stored points are overwritten with absolute positions, so assignPoints must run again
      // before each onFinish or the offset is applied twice.
      float absoluteX = this.getAbsoluteX();
      float absoluteY = this.getAbsoluteY();
      PolarGeometry.fromOffset(this.upperLeft.copy(), absoluteX, absoluteY).copyTo(this.upperLeft);
      PolarGeometry.fromOffset(this.lowerLeft.copy(), absoluteX, absoluteY).copyTo(this.lowerLeft);
      PolarGeometry.fromOffset(this.upperRight.copy(), absoluteX, absoluteY).copyTo(this.upperRight);
      PolarGeometry.fromOffset(this.lowerRight.copy(), absoluteX, absoluteY).copyTo(this.lowerRight);
      // The left pair and the right pair each form one vertical line.
      this.series.addSeriesLine(this.upperLeft.copy(), this.lowerLeft.copy());
      this.series.addSeriesLine(this.upperRight.copy(), this.lowerRight.copy());
   }
}
