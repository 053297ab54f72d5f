/*
 * Chart type 12 shape whose angle is the Double in property slot 30.
 */
package app.layout;

public final class ValueProperty extends FilledShapeType {
   @Override
   public final int getChartType() {
      return 12;
   }

   public final double getAngle() {
      return (Double)this.properties.get(30);
   }
}
