/*
 * A ListSettings variant that carries a DefaultMarker layout and reports format id 70.
 */
package app.layout;

public class LayoutContainer extends ListSettings {
   public DefaultMarker layout = new DefaultMarker();

   @Override
   public int getFormatId() {
      return 70;
   }
}
