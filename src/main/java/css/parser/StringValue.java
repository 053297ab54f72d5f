/*
 * Term holding text under a kind chosen by the caller, such as 47 from createSpaceList.
 * getStringValue returns the text and throws InvalidOperationException when it is null.
 */
package css.parser;

import com.aspose.slides.exceptions.InvalidOperationException;

public class StringValue extends AbstractValue {
   public String text;

   public StringValue(short type, String textValue, Term prevValue) {
      super(type, prevValue);
      this.text = textValue;
   }

   @Override
   public String getStringValue() {
      if (this.text == null) {
         throw new InvalidOperationException();
      } else {
         return this.text;
      }
   }
}
