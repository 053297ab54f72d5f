package css.property;

/** Parser for overflow-wrap, the newer name of word-wrap. */
public class OverflowWrapProperty extends WordWrapProperty {
    @Override
    public String getName() {
        return "overflow-wrap";
    }

    @Override
    public int getKind() {
        return 195;
    }
}
