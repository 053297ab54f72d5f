package app.layout;

/** A chart style entry's numbered theme reference (cs:lnRef, cs:fillRef, cs:effectRef): idx, its colour and the mods list. */
public final class StringArrayProp implements Cloneable {
    public int index;
    public FillTransform transform;
    public String[] values;

    public final Object copy() {
        try {
            StringArrayProp result = (StringArrayProp) clone();
            if (values != null)
                result.values = values.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
