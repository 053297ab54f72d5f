package app.chart;

/** One filter of a rule: the field, the kind of its items and how many there are. */
public class RuleFilter {
    public int field;
    public int itemType;
    public int itemCount;
}
