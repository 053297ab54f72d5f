/*
 * Converts named page sizes to codes 0 to 7 in list order and back. Lookup uses the lowercase
 * forms in keywords, while nameOf gives the A and B sizes in upper case.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class PageSize extends KeywordValueParser {
    /**
     * All entries are lowercase so that they match the token after StringUtils.toLower; "A4" is
     * looked up as "a4".
     */
    public static final AttributeNames keywords
            = new AttributeNames("a5", "a4", "a3", "b5", "b4", "letter", "legal", "ledger");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The index becomes the code, so "letter" at index 5 stores 5.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 0;
                return true;
            }
            case 1: {
                key[0] = 1;
                return true;
            }
            case 2: {
                key[0] = 2;
                return true;
            }
            case 3: {
                key[0] = 3;
                return true;
            }
            case 4: {
                key[0] = 4;
                return true;
            }
            case 5: {
                key[0] = 5;
                return true;
            }
            case 6: {
                key[0] = 6;
                return true;
            }
            case 7: {
                key[0] = 7;
                return true;
            }
        }

        // Any size not in the list throws with message "value".
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // Output spelling differs from the list for codes 0 to 4: code 1 returns "A4", although
        // the lookup entry is "a4". Feeding "A4" back to applyOption still gives 1 once it is
        // lowercased.
        switch (key) {
            case 0: {
                return "A5";
            }
            case 1: {
                return "A4";
            }
            case 2: {
                return "A3";
            }
            case 3: {
                return "B5";
            }
            case 4: {
                return "B4";
            }
            case 5: {
                return "letter";
            }
            case 6: {
                return "legal";
            }
            case 7: {
                return "ledger";
            }
        }

        throw new ArgumentException("value");
    }
}
