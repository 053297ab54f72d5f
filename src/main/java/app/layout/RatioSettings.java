/*
 * A Prototype whose scale defaults to 1.0 and offset to 0.0.
 */
package app.layout;

public class RatioSettings extends Prototype {

   public double scale = 1.0;
   public double offset = 0.0;
}
