/*
 * Kind-1 element carrying a scale, with measuring and labelling left to subclasses.
 */
package app.text.model;

public abstract class SizedElement extends BaseElement {
   public short scale;

   public abstract float measure(short unit);

   public abstract String label();

   public SizedElement(short scale) {
      super((short)1);
      this.scale = scale;
   }
}
