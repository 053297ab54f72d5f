package css.property;

/** Parser for background-position: position keywords, lengths and percentages, as for object-position. */
public class BackgroundPositionProperty extends ObjectPosition {
    @Override
    public String getName() {
        return "background-position";
    }

    @Override
    public int getKind() {
        return 23;
    }
}
