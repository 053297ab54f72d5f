package css.property;

/** Parser for break-before: the keywords of break-after. */
public class BreakBeforeProperty extends BreakAfterProperty {
    @Override
    public String getName() {
        return "break-before";
    }

    @Override
    public int getKind() {
        return 292;
    }
}
