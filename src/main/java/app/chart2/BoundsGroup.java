/*
 * Finds the lowest and highest of its visible child items and draws a line between them. The
 * constructor registers two TransformState points as children, but only when the children array is
 * non-empty. measure must run before draw: it walks the items and moves the two points to the
 * smallest and largest y. paint lays out the points, and draw connects their locations using a
 * series style colour.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public class BoundsGroup extends AxisElement {
   public SeriesBuilder drawing;
   public ItemBase[] children;
   public TransformState minPoint;
   public TransformState maxPoint;

   public BoundsGroup(SeriesBuilder drawing, ItemBase[] children) {
      this.drawing = drawing;
      this.children = children;
      // Both points start at NaN so that measure seeds them from the first visible item. With no
      // children they stay null, and draw then returns without drawing.
      if(this.hasChildren()) {
         this.minPoint = new TransformState();
         this.minPoint.value = Float.NaN;
         this.maxPoint = new TransformState();
         this.maxPoint.value = Float.NaN;
         this.addChild(this.minPoint);
         this.addChild(this.maxPoint);
      }

   }

   @Override
   public void paint(Size2F dimensions) {
      if(this.hasChildren()) {
         TransformState state = this.minPoint;
         state.paint(dimensions);
         state = this.maxPoint;
         state.paint(dimensions);
      }
   }

   public final boolean hasChildren() {
      return this.children != null && this.children.length > 0;
   }

   @Override
   public void draw() {
      if(this.minPoint == null || this.maxPoint == null) {
         return;
      }

      FloatPoint start = this.minPoint.getLocation();
      FloatPoint end = this.maxPoint.getLocation();
      Chart space = this.drawing.chart.chart;
      // Style index 0 applies while renderQuality + 1 is at most 40 and index 1 applies above
      // that. For example, a quality of 39 picks 0 and a quality of 40 picks 1.
      Color2 color = space.getSeriesStyle(space.renderQuality + 1 <= 40 ? (byte)0 : (byte)1).copy();
      ChartRenderer.drawLine(start.duplicate(), end.duplicate(), color.copy(), ObjectConverter.castOrNull(this.drawing.series.chartData, ShapeNode3.class).getHeadMarker().styles, this.drawing.chart);
   }

   @Override
   public void measure(Size2F dimensions) {
      if(this.hasChildren()) {
         ItemBase[] items = this.children;
         int count = items.length;

         for(int index = 0; index < count; ++index) {
            ItemBase item = items[index];
            if(item != null && item.isVisible()) {
               // A NaN value marks a point that has not been seeded yet. The first visible item
               // sets both the point's category and its value.
               if(ValueConverter.isFloatNaN(this.minPoint.value)) {
                  this.minPoint.category = item.altValue;
                  this.minPoint.value = (float) item.baseValue;
               }

               // Later items replace only the value, and only when their y lies beyond the
               // point's. The category stays the one taken from the first visible item.
               if(item.y() < this.minPoint.y()) {
                  this.minPoint.value = (float) item.baseValue;
               }

               if(ValueConverter.isFloatNaN(this.maxPoint.value)) {
                  this.maxPoint.category = item.altValue;
                  this.maxPoint.value = (float) item.baseValue;
               }

               if(item.y() > this.maxPoint.y()) {
                  this.maxPoint.value = (float) item.baseValue;
               }
            }
         }
      }

      // Each registered child must be non-null, and a null entry raises NullPointerException.
      AxisElement[] elements = this.getChildren();
      int elementCount = elements.length;

      for(int index = 0; index < elementCount; ++index) {
         AxisElement element = elements[index];
         if(element == null) {
            throw new NullPointerException();
         }
      }
   }

   @Override
   public int getKind() {
      return 2;
   }
}
