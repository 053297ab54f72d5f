package font.opentype.layout;

/**
 * A font face name.
 */
public class FaceName {
   public String value;

   public FaceName(String value) {
      this.value = value;
   }

   public String getValue() {
      return this.value;
   }
}
