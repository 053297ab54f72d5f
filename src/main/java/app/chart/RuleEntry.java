package app.chart;

/** A rule of a pivot cache field or calculated item (record 246), with its filters (248). */
public class RuleEntry {
    public int kind;
    public int flags;
    public int filterCount;
    public RuleFilterList filters;

    /** Created on first call. */
    public RuleFilterList getFilterList() {
        if (this.filters == null) {
            this.filters = new RuleFilterList();
        }
        return this.filters;
    }
}
