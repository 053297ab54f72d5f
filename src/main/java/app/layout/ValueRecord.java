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
}
