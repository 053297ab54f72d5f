package css.property;

/** Parser for overflow-x: the keywords of overflow-y. */
public class OverflowXProperty extends OverflowYProperty {
    @Override
    public String getName() {
        return "overflow-x";
    }

    @Override
    public int getKind() {
        return 196;
    }
}
