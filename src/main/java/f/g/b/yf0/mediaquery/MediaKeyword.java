/*
 * A bare media keyword whose query text is exactly the string it was built from. The constructor
 * also runs the text through the registered media type parser, but the parsed value is not kept.
 */
package f.g.b.yf0.mediaquery;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.cache.codec.CodecRegistry;
import app.registry.ObjectConverter;
import app.css.value.MediaType;

public class MediaKeyword extends MediaConditionBase {
   public String text;

   public MediaKeyword(String text) {
      super();
      this.text = text;
      // The parser writes its result into this one-element array, which only this check reads.
      int[] result = {0};
      boolean parsed = CodecRegistry.getHandler(ObjectConverter.typeOf(MediaType.class)).parse(text, result);
      Integer value = result[0];
      if (parsed && value == null) {
         throw new InvalidOperationException("Nullable object must have a value.");
      }
   }

   @Override
   public String toQueryString() {
      return this.text;
   }
}
