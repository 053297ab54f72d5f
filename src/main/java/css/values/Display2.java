/*
 * Converts the twenty-four display keywords to integer codes and back. For the first twenty-one
 * keywords the code equals the keyword's position in displayKeywords. The last three, grid,
 * inline-grid and none, sit at the end of the list, but their codes put none at 21, ahead of grid
 * and inline-grid. applyOption performs that remap on parse and nameOf undoes it, so every keyword
 * survives a parse-then-name round trip.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class Display2 extends KeywordValueParser {
    /**
     * A keyword appended here takes a new lookup position that has no case yet. It would reach the
     * default branch and throw until both applyOption and nameOf gain a matching branch.
     */
    public static final AttributeNames displayKeywords = new AttributeNames("inline", "block", "list-item", "inline-block", "run-in", "compact", "table", "inline-table", "table-row-group", "table-header-group", "table-footer-group", "table-row", "table-column-group", "table-column", "table-cell", "table-caption", "ruby", "ruby-base", "ruby-text", "ruby-base-group", "ruby-text-group", "grid", "inline-grid", "none");

    @Override
    public boolean applyOption(String text, int[] result) {
        // The lookup position selects a case; positions 0 through 20 store themselves unchanged.
        switch (displayKeywords.lookup(StringUtils.toLower(text))) {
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
            case 5:
                result[0] = 5;
                return true;
            case 6:
                result[0] = 6;
                return true;
            case 7:
                result[0] = 7;
                return true;
            case 8:
                result[0] = 8;
                return true;
            case 9:
                result[0] = 9;
                return true;
            case 10:
                result[0] = 10;
                return true;
            case 11:
                result[0] = 11;
                return true;
            case 12:
                result[0] = 12;
                return true;
            case 13:
                result[0] = 13;
                return true;
            case 14:
                result[0] = 14;
                return true;
            case 15:
                result[0] = 15;
                return true;
            case 16:
                result[0] = 16;
                return true;
            case 17:
                result[0] = 17;
                return true;
            case 18:
                result[0] = 18;
                return true;
            case 19:
                result[0] = 19;
                return true;
            case 20:
                result[0] = 20;
                return true;
            // the last three keywords are stored in a different value order
            case 21:
                result[0] = 22;
                return true;
            case 22:
                result[0] = 23;
                return true;
            case 23:
                result[0] = 21;
                return true;
            // Any other lookup result lands here and throws, so an unrecognised keyword raises an
            // exception rather than returning false.
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int value) {
        // Codes 0 to 20 name the keyword at the same list position; codes 21 to 23 follow the
        // value order, not the list order.
        switch (value) {
            case 0:
                return "inline";
            case 1:
                return "block";
            case 2:
                return "list-item";
            case 3:
                return "inline-block";
            case 4:
                return "run-in";
            case 5:
                return "compact";
            case 6:
                return "table";
            case 7:
                return "inline-table";
            case 8:
                return "table-row-group";
            case 9:
                return "table-header-group";
            case 10:
                return "table-footer-group";
            case 11:
                return "table-row";
            case 12:
                return "table-column-group";
            case 13:
                return "table-column";
            case 14:
                return "table-cell";
            case 15:
                return "table-caption";
            case 16:
                return "ruby";
            case 17:
                return "ruby-base";
            case 18:
                return "ruby-text";
            case 19:
                return "ruby-base-group";
            case 20:
                return "ruby-text-group";
            // Code 21 is none even though none is last in displayKeywords, matching the remap in
            // applyOption.
            case 21:
                return "none";
            case 22:
                return "grid";
            case 23:
                return "inline-grid";
            default:
                throw new ArgumentException("value");
        }
    }
}
