package app.layout;

/** Decides which nodes a node list walks over. */
public abstract class MatchRule {
    /** Whether the matched node types are looked up through transparent markup (sibling walk). */
    public abstract boolean isRequired();

    public abstract boolean matches(Node2 node) throws Exception;
}
