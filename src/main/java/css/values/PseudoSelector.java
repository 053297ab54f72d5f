/*
 * Maps pseudo-class and pseudo-element names to codes 1 to 16 and back, leaving 0 for no match.
 * The token is looked up exactly as given, without the StringUtils.toLower step the other parsers
 * apply, so only the list's exact spelling matches. No match returns false.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;

public class PseudoSelector extends KeywordValueParser {
    /**
     * The list order is not the code order: "before" and "after" are swapped relative to their
     * codes, and "marker" is last in the list but has code 5.
     */
    public static final AttributeNames keywords
            = new AttributeNames("first-line", "first-letter", "before", "after", "first", "left", "right", "link", "visited", "focus", "active", "hover", "target", "default", "selection", "marker");

    @Override
    public boolean applyOption(String str, int[] key) {
        // Most indexes add one, such as "first-line" 0 to 1, and from "first" at index 4 onward
        // they add two, giving 6 to 16. The exceptions are "before" to 4, "after" to 3 and
        // "marker" to 5.
        switch (keywords.indexOf(str)) {
            case 0: {
                key[0] = 1;
                return true;
            }
            case 1: {
                key[0] = 2;
                return true;
            }
            case 2: {
                key[0] = 4;
                return true;
            }
            case 3: {
                key[0] = 3;
                return true;
            }
            case 4: {
                key[0] = 6;
                return true;
            }
            case 5: {
                key[0] = 7;
                return true;
            }
            case 6: {
                key[0] = 8;
                return true;
            }
            case 7: {
                key[0] = 9;
                return true;
            }
            case 8: {
                key[0] = 10;
                return true;
            }
            case 9: {
                key[0] = 11;
                return true;
            }
            case 10: {
                key[0] = 12;
                return true;
            }
            case 11: {
                key[0] = 13;
                return true;
            }
            case 12: {
                key[0] = 14;
                return true;
            }
            case 13: {
                key[0] = 15;
                return true;
            }
            case 14: {
                key[0] = 16;
                return true;
            }
            case 15: {
                key[0] = 5;
                return true;
            }
        }

        // A name with no match leaves key[0] at 0 and returns false instead of throwing, so
        // callers must check the result.
        key[0] = 0;
        return false;
    }

    @Override
    public String nameOf(int key) {
        // Keyed by code, with no case for 0. nameOf(5) returns "marker", and the no-match code 0
        // throws.
        switch (key) {
            case 1: {
                return "first-line";
            }
            case 2: {
                return "first-letter";
            }
            case 4: {
                return "before";
            }
            case 3: {
                return "after";
            }
            case 6: {
                return "first";
            }
            case 7: {
                return "left";
            }
            case 8: {
                return "right";
            }
            case 9: {
                return "link";
            }
            case 10: {
                return "visited";
            }
            case 11: {
                return "focus";
            }
            case 12: {
                return "active";
            }
            case 13: {
                return "hover";
            }
            case 14: {
                return "target";
            }
            case 15: {
                return "default";
            }
            case 16: {
                return "selection";
            }
            case 5: {
                return "marker";
            }
        }

        throw new ArgumentException("value");
    }
}
