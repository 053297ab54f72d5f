package app.layout;

public class ValueRecord extends PlotModel implements TwinProvider {
   @Override
   public final LayoutBox4 getPrimary() {
      return this.owner.getElement((Integer)this.properties.get(1));
   }

   @Override
   public final LayoutBox4 getSecondary() {
      return this.owner.findElement((Integer)this.properties.get(1), (Integer)this.properties.get(0));
   }

   public final int getWidthCode() {
      return (Integer)this.properties.get(12);
   }

   public final int getHeightCode() {
      return (Integer)this.properties.get(17);
   }

   @Override
   public int getChartType() {
      return 10;
   }

   public final int getRowCount() {
      return (Integer)this.properties.get(11);
   }

   public final int getCellCount() {
      return (Integer)this.properties.get(15);
   }

   /** The c:gapWidth of the group (slot 11). */
   public final int getGapWidth() {
      return (Integer)this.properties.get(11);
   }

   /** The c:overlap of the group (slot 17). */
   public final int getOverlap() {
      return (Integer)this.properties.get(17);
   }

   /** The c:barDir of the group (slot 15): 0 bar, 1 col. */
   public final int getDirection() {
      return (Integer)this.properties.get(15);
   }

   /** The c:grouping of the group (slot 12); 1 and 2 are the stacked kinds (ChartUtil.isExcluded). */
   public final int getGrouping() {
      return (Integer)this.properties.get(12);
   }

   /** The 3-D bar kind (type 11). */
   public final boolean is3D() {
      return getChartType() == 11;
   }

   /** The category axis: the box named first in c:axId, as getSecondary. */
   public final LayoutBox4 getCategoryAxis() {
      return getSecondary();
   }

   /** As getCategoryAxis. */
   public final LayoutBox4 getAxis() {
      return getCategoryAxis();
   }

   /** The value axis, as getPrimary. */
   public final LayoutBox4 getValueAxis() {
      return getPrimary();
   }

   /** The series stacked on each other in a stacked group: all series of the group, in order. */
   public final java.util.ArrayList<Series> getStackedSeriesList() {
      return getSeriesList();
   }

   /** The number of category points: the most points of any series. */
   public final int getPointCount() {
      return getMaxDepth();
   }
}
