package css.value;

/**
 * A counters() value: the counter's name, its list style (may be null) and the text put between
 * the nested counters' numbers.
 */
public class CountersValue extends CounterValue {
    public final Keyword separator;

    public CountersValue(Keyword name, Keyword style, Keyword separator) {
        super(name, style);
        this.separator = separator;
    }

    @Override
    public String describe() {
        return "counters(" + name.text + ", \"" + separator.text + "\"" + (style == null ? "" : ", " + style.text) + ")";
    }
}
