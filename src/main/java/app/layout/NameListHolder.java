package app.layout;

/** A chart style entry's theme font reference (cs:fontRef): the font collection index, its colour and the mods list. */
public final class NameListHolder implements Cloneable {
    public int value;
    public FillTransform transform;
    public String[] names;

    public final Object copy() {
        try {
            NameListHolder result = (NameListHolder) clone();
            if (names != null)
                result.names = names.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
