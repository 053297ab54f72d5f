package app.chart;

/** The rules of a calculated item. */
public class RuleList extends ItemList15<RuleEntry> {
}
