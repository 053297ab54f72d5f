/*
 * Splits a string, from a given index onward, into text elements. A high surrogate followed by a
 * low surrogate forms one element, and a character of any other category absorbs the characters of
 * ShapeRenderUtil category 5, 6 or 7 that follow it. hasNext does the work: it finds the next
 * element, stores it in current and advances. next and getCurrent only return current, so hasNext
 * must succeed before either is called.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections.Enumerator;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class TextElementEnumerator implements Enumerator {
    public int startIndex;
    /**
     * Starts at -1 so that the first hasNext begins at index 0 of text.
     */
    public int endIndex = -1;
    public String text;
    public String current;

    public TextElementEnumerator(String str, int index) {
        // Stores only the tail from index onward, so every later index is relative to that tail
        // rather than the original string.
        text = StringUtils.substringFrom(str, index);
        current = null;
    }

    @Override
    public boolean hasNext() {

        startIndex = endIndex + 1;
        if (startIndex < text.length()) {
            String result;
            int length = getTextElementLengthAt(text, startIndex);
            if (length != 1) {
                result = StringUtils.substring(text, startIndex, length);
            } else {
                result = StringUtils.repeatChar(text.charAt(startIndex), 1);
            }
            current = result;
            // endIndex moves to the element's last character. For example, with a base character
            // plus one category-5 character, the length is 2, endIndex goes from -1 to 1, and the
            // next start is 2.
            endIndex += result.length();
            return true;
        }
        // Clearing current at the end makes next and getCurrent throw InvalidOperationException.
        current = null;

        return false;
    }

    public String getCurrent() {
        String tempCurrent = current;
        if (tempCurrent == null) {
            throw new InvalidOperationException();
        }
        return tempCurrent;
    }

    /**
     * Does not advance, so two calls without a hasNext in between return the same element.
     */
    @Override
    public Object next() {
        String tempCurrent = current;
        if (tempCurrent == null) {
            throw new InvalidOperationException();
        }
        return tempCurrent;
    }

    @Override
    public void remove() {
        throw new NotSupportedException();
    }

    /**
     * Returns 1 when index is at or past the end. A negative index throws only when it is below
     * value.length(), which is always true for a negative index.
     */
    private static int getTextElementLengthAt(String value, int index) {
        if (value == null) {
            throw new ArgumentNullException("string is null");
        }

        int res = 1;
        if (index < value.length()) {
            if (index < 0) {
                throw new ArgumentOutOfRangeException("Index is not valid");
            }

            char ch = value.charAt(index);
            switch (ShapeRenderUtil.getCharCategory(ch)) {
                // A character of category 5, 6 or 7 at the start of an element stands alone with
                // length 1.
                case 5:
                case 6:
                case 7: {
                    return res;
                }
                case 16: {
                    // a high surrogate followed by a low surrogate forms one element
                    if (ch >= '\ud800' && ch <= '\udbff') {
                        if (index + 1 < value.length()) {
                            ch = value.charAt(index + 1);
                            if (ch >= '\udc00' && ch <= '\udfff') {
                                return 2;
                            }
                        }
                    }
                    // An unpaired surrogate, or a surrogate at the end of the string, counts as
                    // length 1.
                    return res;
                }
                default: {
                    // Counts the following category 5–7 characters until another category appears.
                    // For example, a base character followed by two such characters gives 3.
                    for (int i = 1; index + i < value.length(); ++i) {
                        ch = value.charAt(index + i);
                        switch (ShapeRenderUtil.getCharCategory(ch)) {
                            case 5:
                            case 6:
                            case 7: {
                                ++res;
                                break;
                            }
                            default: {
                                return res;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return res;
    }
}
