package app.layout;

import java.util.HashMap;

/**
 * Culture-keyed labels of the revision and comment balloons (culture name → label). No
 * translations are bundled; callers fall back to their own English text when a culture has
 * no entry.
 */
public final class ChartDataBase {
    /** Label of a section revision ("Deleted" by default). */
    public static final HashMap<String, String> insertLabel = new HashMap<>();
    /** Label of a moved insertion; {0} takes the move number. */
    public static final HashMap<String, String> movedInsertLabel = new HashMap<>();
    /** Label of text moved down; {0} takes the move number. */
    public static final HashMap<String, String> movedDownLabel = new HashMap<>();
    /** Label of text moved up; {0} takes the move number. */
    public static final HashMap<String, String> movedUpLabel = new HashMap<>();
    /** Label of a formatting revision. */
    public static final HashMap<String, String> formattedLabel = new HashMap<>();
    /** Label of a comment balloon. */
    public static final HashMap<String, String> commentLabelKey = new HashMap<>();
    /** Label standing in for an inline object copied as text ("<object>" by default). */
    public static final HashMap<String, String> defaultValue = new HashMap<>();

    private ChartDataBase() {
    }
}
