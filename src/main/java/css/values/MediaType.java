/*
 * Maps media type keywords to codes 1 to 10, one above each keyword's index, and back. Code 0 is
 * reserved for a token that matched nothing. MediaType and PseudoSelector are the only parsers
 * here that report failure by returning false instead of throwing.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class MediaType extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("all", "braille", "embossed", "handheld", "print", "projection", "screen", "speech", "tty", "tv");

    @Override
    public boolean applyOption(String str, int[] key) {
        // Each index is shifted up by one, so "all" at index 0 stores 1 and "tv" at index 9 stores
        // 10.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 1;
                return true;
            }
            case 1: {
                key[0] = 2;
                return true;
            }
            case 2: {
                key[0] = 3;
                return true;
            }
            case 3: {
                key[0] = 4;
                return true;
            }
            case 4: {
                key[0] = 5;
                return true;
            }
            case 5: {
                key[0] = 6;
                return true;
            }
            case 6: {
                key[0] = 7;
                return true;
            }
            case 7: {
                key[0] = 8;
                return true;
            }
            case 8: {
                key[0] = 9;
                return true;
            }
            case 9: {
                key[0] = 10;
                return true;
            }
        }

        // No match leaves key[0] at 0 and returns false. Callers can therefore test a token
        // without catching an exception, but must check the result before trusting key[0].
        key[0] = 0;
        return false;
    }

    @Override
    public String nameOf(int key) {
        // There is no case for 0, so passing the no-match code from applyOption back here throws.
        switch (key) {
            case 1: {
                return "all";
            }
            case 2: {
                return "braille";
            }
            case 3: {
                return "embossed";
            }
            case 4: {
                return "handheld";
            }
            case 5: {
                return "print";
            }
            case 6: {
                return "projection";
            }
            case 7: {
                return "screen";
            }
            case 8: {
                return "speech";
            }
            case 9: {
                return "tty";
            }
            case 10: {
                return "tv";
            }
        }

        throw new ArgumentException("value");
    }
}
