/*
 * Maps the link-target keywords current, root, parent, new and modal to codes 0 through 4 in list
 * order, and nameOf maps each code back to the same keyword.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class LinkTarget extends KeywordValueParser {
    /**
     * Each case in applyOption copies the lookup position unchanged, so this list alone fixes the
     * codes.
     */
    public static final AttributeNames linkTargetKeywords = new AttributeNames("current", "root", "parent", "new", "modal");

    @Override
    public boolean applyOption(String text, int[] result) {
        // The result array needs at least one element. indexOf supplies a one-element array, and
        // any other caller must do the same.
        switch (linkTargetKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 4;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "current";
            case 1:
                return "root";
            case 2:
                return "parent";
            case 3:
                return "new";
            case 4:
                return "modal";
            default:
                throw new ArgumentException("value");
        }
    }
}
