/*
 * One CSS declaration: a property name plus its value sequence, which the positioned base element
 * holds. The constructors take a value sequence with or without the middle flag, or a single
 * CssValue that is wrapped into a one-item sequence. getKind returns the property name exactly as
 * it was given.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class StyleDeclaration extends PositionedElement
{
   public String propertyName;

   public StyleDeclaration(String property, ObjectSequence args, boolean middle) {
      super(args, middle);
      boolean nonEmpty = StringUtil.hasText(property);
      String upperUpper = StringUtils2.toUpperCase(property);
      StringUtils2.equalsNullSafe(property, upperUpper);
      this.propertyName = property;
   }

   @Override
   public final String getKind() {
      return this.propertyName;
   }

   public StyleDeclaration(String property, ObjectSequence args) {
      super(args, false);
      boolean nonEmpty = StringUtil.hasText(property);
      String upperUpper = StringUtils2.toUpperCase(property);
      StringUtils2.equalsNullSafe(property, upperUpper);
      this.propertyName = property;
   }

   public StyleDeclaration(String property, CssValue value, byte extraFlag) {
      // A single value becomes a one-item sequence, and middle is always false here.
      super(new ObjectSequence(value), false);
      boolean nonEmpty = StringUtil.hasText(property);
      String upperUpper = StringUtils2.toUpperCase(property);
      StringUtils2.equalsNullSafe(property, upperUpper);
      this.propertyName = property;
   }
}
