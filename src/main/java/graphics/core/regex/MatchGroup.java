/*
 * Plain holder of a group's text, name and matched flag. EMPTY is one shared unmatched instance
 * with empty text and name, returned for missing or failed groups.
 */
package graphics.core.regex;

public class MatchGroup extends MatchText {
    public String text;
    public static MatchGroup EMPTY = new MatchGroup("", false);

    public MatchGroup(String text, String input, String groupName, boolean matched, int index) {
        super(text);
        this.text = text;
        this.matched = matched;
        this.groupName = groupName;
    }

    public MatchGroup(String text, String groupName, boolean matched) {
        super(text);
        this.text = text;
        this.matched = matched;
        this.groupName = groupName;
    }

    public MatchGroup(String text, boolean matched) {
        super(text);
        this.text = text;
        this.matched = matched;
        this.groupName = "";
    }

    public String getText() {
        return this.text;
    }

    /**
     * Alias of getText, which subclasses such as Match override.
     */
    public String value() {
        return getText();
    }

    public String groupName;

    public boolean matched;

    public boolean isMatched() {
        return this.matched;
    }
}
