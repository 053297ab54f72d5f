package app.layout;

/**
 * The RTF stylesheet keyword that numbers a style of a given type: \s for paragraph styles (1),
 * \*\cs for character styles (2) and \*\ts for table styles (3).
 */
public final class ContentNode2Names {
    private ContentNode2Names() {
    }

    public static String keywordFor(int styleType) {
        switch (styleType) {
            case 2:
                return "\\*\\cs";
            case 3:
                return "\\*\\ts";
            default:
                return "\\s";
        }
    }
}
