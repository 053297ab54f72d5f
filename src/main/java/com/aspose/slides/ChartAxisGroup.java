/*
 * Groups the chart series that share one primary and one secondary axis and drives their layout.
 * addLayouts builds per-category child layouts from the points of all series. onLayout updates
 * every series, then those layouts. The two range methods fold the first series' range with the
 * others' into one-element out arrays. Each method reads series item 0 directly, so the series
 * list must hold at least one entry before any of them runs.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

abstract class ChartAxisGroup extends ChartNode {
   /**
    * Layouts created by addLayouts, kept apart from the general child list so onLayout updates
    * just these after the series.
    */
   private List<ChartNode> childNodes = new List();
   List<ChartSeriesBase> series = new List();
   AxisElementBase secondaryAxis;
   AxisElementBase primaryAxis;

   public ChartAxisGroup(AxisElementBase primaryAxis, AxisElementBase secondaryAxis) {
      this.secondaryAxis = secondaryAxis;
      this.primaryAxis = primaryAxis;
   }

   /**
    * The number of categories comes from the first series' point list. For each index, the flags
    * of chartSeries choose which of the three layouts to build, each fed the points of every
    * series at that index. Each layout is added both to childNodes and to the child tree.
    */
   protected final void addLayouts(ChartSeries chartSeries) {
      for(int index = 0; index < this.series.get_Item(0).points.size(); ++index) {
         if (chartSeries.needsBoundsLayout()) {
            AxisBoundsCalculator boundsLayout = new AxisBoundsCalculator(this.series.get_Item(0).getChart2(), this.getCategoryPoints(index), this.primaryAxis);
            this.childNodes.addItem(boundsLayout);
            this.addChild(boundsLayout);
         }

         if (chartSeries.needsShapeLayout()) {
            ShapeLayout shapeLayout = new ShapeLayout(this.series.get_Item(0).getChart2(), this.getCategoryPoints(index));
            this.childNodes.addItem(shapeLayout);
            this.addChild(shapeLayout);
         }

         if (chartSeries.hasUpDownBars()) {
            BarSeriesLayout barLayout = new BarSeriesLayout(this.series.get_Item(0).getChart2(), this.getCategoryPoints(index), this.secondaryAxis);
            this.childNodes.addItem(barLayout);
            this.addChild(barLayout);
         }
      }

   }

   @Override
   protected void onLayout(FloatSize size) {
      // Order matters here: every series is updated first, then the layouts in childNodes in the
      // order addLayouts created them.
      Iterator seriesIterator = this.series.iterator();

      try {
         while(seriesIterator.hasNext()) {
            ChartSeriesBase seriesItem = (ChartSeriesBase)seriesIterator.next();
            seriesItem.update(size);
         }
      } finally {
         if (app.registry.ObjectConverter.isInstance(seriesIterator, IDisposable.class)) {
            ((IDisposable)seriesIterator).dispose();
         }

      }

      Iterator nodeIterator = this.childNodes.iterator();

      try {
         while(nodeIterator.hasNext()) {
            ChartNode node = (ChartNode)nodeIterator.next();
            node.update(size);
         }
      } finally {
         if (app.registry.ObjectConverter.isInstance(nodeIterator, IDisposable.class)) {
            ((IDisposable)nodeIterator).dispose();
         }

      }

   }

   /**
    * Fills min[0] and max[0] with the value range over all series. The first series seeds the
    * range, or zeroes it when its chart type does not use value counts and it has no points. Each
    * later series with data can only widen it; for example, a first series of 2..8 and a second of
    * 0..5 give 0..8.
    */
   final void computeValueRange(double[] min, double[] max) {
      boolean usesValueCount = ChartTypeCharacterizer.usesValueCount(this.series.get_Item(0).getChart2().getSeries().getType());
      double seriesMin = 0.0D;
      double seriesMax = 0.0D;
      if (!usesValueCount && this.series.get_Item(0).points.size() == 0) {
         min[0] = 0.0D;
         max[0] = 0.0D;
      } else {
         this.series.get_Item(0).computeAllRanges(min, max);
      }

      if (this.series.size() > 1) {
         seriesMax = 0.0D;

         // A later series is skipped when empty, judged by its value-point count for value-count
         // chart types and by its point list otherwise.
         for(int index = 1; index < this.series.size(); ++index) {
            if (ChartTypeCharacterizer.usesValueCount(this.series.get_Item(index).getChart2().getSeries().getType())) {
               if (this.series.get_Item(index).getChart2().getSeries().getValuePoints().getCount() == 0) {
                  continue;
               }
            } else if (this.series.get_Item(index).points.size() == 0) {
               continue;
            }

            // The holders carry the previous series' result into computeAllRanges as starting
            // values, and the results are copied back before comparing.
            double[] minHolder = new double[]{seriesMin};
            double[] maxHolder = new double[]{seriesMax};
            this.series.get_Item(index).computeAllRanges(minHolder, maxHolder);
            seriesMin = minHolder[0];
            seriesMax = maxHolder[0];
            if (seriesMin < min[0]) {
               min[0] = seriesMin;
            }

            if (seriesMax > max[0]) {
               max[0] = seriesMax;
            }
         }
      }

   }

   /**
    * Takes the point at categoryIndex from each series long enough to have one, so the array can
    * be shorter than the series count: with series of 3 and 1 points, index 2 yields one point.
    */
   final ChartPoint[] getCategoryPoints(int categoryIndex) {
      List points = new List();

      for(int index = 0; index < this.series.size(); ++index) {
         if (categoryIndex < this.series.get_Item(index).points.size()) {
            points.addItem(this.series.get_Item(index).points.get_Item(categoryIndex));
         }
      }

      return (ChartPoint[])points.toArray(new ChartPoint[0]);
   }

   @Override
   protected void onResize(FloatSize size) {
      ChartNode[] children = this.getChildren();
      ChartNode[] nodes = children;
      int count = children.length;

      for(int index = 0; index < count; ++index) {
         ChartNode node = nodes[index];
         node.markValid();
      }

   }

   /**
    * Same fold as computeValueRange but through computeExtremes, with no empty-data guard on the
    * first series; later series without points are skipped.
    */
   final void computeAllRanges(double[] min, double[] max) {
      this.series.get_Item(0).computeExtremes(min, max);
      if (this.series.size() > 1) {
         double seriesMin = 0.0D;
         double seriesMax = 0.0D;

         for(int index = 1; index < this.series.size(); ++index) {
            if (this.series.get_Item(index).points.size() != 0) {
               double[] minHolder = new double[]{seriesMin};
               double[] maxHolder = new double[]{seriesMax};
               this.series.get_Item(index).computeExtremes(minHolder, maxHolder);
               seriesMin = minHolder[0];
               seriesMax = maxHolder[0];
               if (seriesMin < min[0]) {
                  min[0] = seriesMin;
               }

               if (seriesMax > max[0]) {
                  max[0] = seriesMax;
               }
            }
         }

      }
   }

   /**
    * Calls prepareSeries on every series in list order, disposing the iterator if it is
    * disposable.
    */
   protected final void prepareAllSeries() {
      Iterator seriesIterator = this.series.iterator();

      try {
         while(seriesIterator.hasNext()) {
            ChartSeriesBase seriesItem = (ChartSeriesBase)seriesIterator.next();
            seriesItem.prepareSeries();
         }
      } finally {
         if (app.registry.ObjectConverter.isInstance(seriesIterator, IDisposable.class)) {
            ((IDisposable)seriesIterator).dispose();
         }

      }

   }
}
