package app.layout;

public class ValueRecord extends PlotModel implements TwinProvider {
   @Override
   public final LayoutBox4 getPrimary() {
      return this.owner.elementAt((Integer)this.values.get(1));
   }

   @Override
   public final LayoutBox4 getSecondary() {
      return this.owner.cellAt((Integer)this.values.get(1), (Integer)this.values.get(0));
   }

   public final int getWidthCode() {
      return (Integer)this.values.get(12);
   }

   public final int getHeightCode() {
      return (Integer)this.values.get(17);
   }

   @Override
   public int getChartType() {
      return 10;
   }

   public final int getRowCount() {
      return (Integer)this.values.get(11);
   }

   public final int getCellCount() {
      return (Integer)this.values.get(15);
   }
}
