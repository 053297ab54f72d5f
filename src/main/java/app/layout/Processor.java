/*
 * An axis scale that lays out ticks by returning appendExtraTick's result for the values.
 */
package app.layout;

public final class Processor extends AxisScale {
   public Processor(LayoutBox4 box){
      super(box);
   }

   @Override
   public final NumericValue[] layoutTicks(NumericValue[] values) throws Exception {
      return this.appendExtraTick(values);
   }
}
