/*
 * Accepts a track holder only while its current track is non-null.
 */
package app.chart2;

public class ShapeFilter extends ElementCollector.ElementPredicate {
   public ShapeFilter(ElementCollector collector) {
      super(null);
   }

   @Override
   public boolean matches(TrackHolder holder) {
      return holder.getCurrentTrack() != null;
   }
}
