package app.chart;

/**
 * Checks the text of a name that a formula uses before it is taken as a defined name of the
 * workbook.
 */
public final class DefName {
    private DefName() {
    }

    /**
     * The error for a text that cannot be a defined name, null when it can: a name starts with a
     * letter, '_' or '\' and goes on with letters, digits, '_', '.', '\' or '?'.
     */
    public static String resolveName(String name, Workbook workbook) {
        if (name == null || name.length() == 0) {
            return "Invalid name: empty";
        }
        char first = name.charAt(0);
        if (!Character.isLetter(first) && first != '_' && first != '\\') {
            return "Invalid name: " + name;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != '\\' && c != '?') {
                return "Invalid name: " + name;
            }
        }
        return null;
    }
}
