package app.chart;

/** The filters of a rule. */
public class RuleFilterList extends ItemList15<RuleFilter> {
}
