package css.property;

/** Parser for min-height: as for min-width. */
public class MinHeightProperty extends MinWidthProperty {
    @Override
    public String getName() {
        return "min-height";
    }

    @Override
    public int getKind() {
        return 175;
    }
}
