/*
 * Abstract text property whose specificity is always the shared Version2(0, 1, 0) instance.
 */
package app.layout;

public abstract class DefaultPageSize extends AbstractTextProperty {

   public static Version2 defaultSize = new Version2(0, 1, 0);

   @Override
   public Version2 getSpecificity() {
      return defaultSize;
   }
}
