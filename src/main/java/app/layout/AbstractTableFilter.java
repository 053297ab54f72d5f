package app.layout;

/**
 * A CSS selector: its specificity, its name, its text and whether it matches an element. The
 * other names of each member are the forms its callers use.
 */
public abstract class AbstractTableFilter extends Key {
    public abstract Version2 getSpecificity();

    public abstract String getName();

    public abstract String toSelectorString(boolean plain);

    public abstract boolean matches(Descriptor element, int mode);

    /** The pseudo-element kind; 0 for other selectors. */
    public int getIndex() {
        return 0;
    }

    /** True for a pseudo-element, which no element matches by itself. */
    public boolean isHidden() {
        return false;
    }

    public final int getSize() {
        return getIndex();
    }

    public final Version2 combine() {
        return getSpecificity();
    }

    public final String getId() {
        return getName();
    }

    public final String getQualifiedId() {
        return getName();
    }

    public final String getText() {
        return getName();
    }

    public final String toExpression() {
        return getName();
    }

    public final String describe() {
        return getName();
    }

    public final String getDisplayName() {
        return getName();
    }

    public final String render(boolean plain) {
        return toSelectorString(plain);
    }

    public final String getText(boolean plain) {
        return toSelectorString(plain);
    }

    public final String toExpression(boolean plain) {
        return toSelectorString(plain);
    }

    public final String formatValue(boolean plain) {
        return toSelectorString(plain);
    }

    public final String toDisplayString(boolean plain) {
        return toSelectorString(plain);
    }

    @Override
    public String toString() {
        return toSelectorString(false);
    }
}
