package app.chart;

/**
 * The text a criterion compares with: a literal key (CaseKey) or a wildcard pattern (PatternKey).
 */
public interface NameLookup {
    /** Orders the key against target, as String.compareTo does (negative when the key is smaller). */
    public int compareKey(String target);

    /** Whether other matches the key as a whole. */
    public boolean equalsName(String other);

    /** Whether the node's text matches the key as a whole. */
    public boolean matchesNode(TextValue otherNode);
}
