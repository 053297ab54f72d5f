package css.property;

/** Parser for counter-increment: counter names with optional integers, or none, as for counter-reset. */
public class CounterIncrementProperty extends CounterResetProperty {
    @Override
    public String getName() {
        return "counter-increment";
    }

    @Override
    public int getKind() {
        return 84;
    }
}
