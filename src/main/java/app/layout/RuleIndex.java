package app.layout;

import java.util.ArrayList;

/**
 * The rules that matched one element, kept per pseudo-element kind (0 for the element itself, 1
 * and 2 for its pseudo-elements) in stylesheet order. LayoutStyler merges them by specificity.
 */
public final class RuleIndex {
    /** The shared index of an element that no rule matched; nothing is added to it. */
    public static final RuleIndex INSTANCE = new RuleIndex();

    public ArrayList<ArrayList<StyleDeclarations>> entries = new ArrayList<>();

    public RuleIndex() {
        for (int kind = 0; kind < 3; kind++) {
            entries.add(new ArrayList<StyleDeclarations>());
        }
    }

    /** Adds the rule's selectors of the given pseudo-element kind, with the rule's values. */
    public final void addEntries(int kind, ArrayList<AbstractTableFilter> selectors, StyleProperties values) {
        ArrayList<AbstractTableFilter> matching = new ArrayList<>();
        for (AbstractTableFilter selector : selectors) {
            if (selector.getIndex() == kind) {
                matching.add(selector);
            }
        }
        if (matching.size() > 0) {
            entries.get(kind).add(new StyleDeclarations(matching.toArray(new AbstractTableFilter[0]), values));
        }
    }

    public final ArrayList<StyleDeclarations> getEntries(int kind) {
        return entries.get(kind);
    }
}
