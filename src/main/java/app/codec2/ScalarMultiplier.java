package app.codec2;

public final class ScalarMultiplier {
   public final FieldElement2 element;

   /**
    * Delegates to point.scaleX with the stored element; the point decides the result.
    */
   public final ECPoint scale(
      ECPoint point) {
      return point.scaleX(element);
   }

   public ScalarMultiplier(
      FieldElement2 element) {
      this.element = element;
   }
}
