/*
 * Base for the keyword parsers. indexOf runs a subclass's applyOption on a one-slot array and
 * returns the code stored there, throwing ArgumentException if applyOption reports false.
 */
package css.values;

import app.cache.codec.FieldHandler;
import com.aspose.slides.exceptions.ArgumentException;

public abstract class KeywordValueParser implements FieldHandler {
    @Override
    public final int indexOf(String text) {
        int[] retval = new int[1];
        retval[0] = 0;
        boolean isException = !(applyOption(text, retval));
        int returnVal = retval[0];
        if (isException) {
            throw new ArgumentException("value");
        }
        return returnVal;
    }

    @Override
    public abstract boolean applyOption(String text, int[] index);
}
