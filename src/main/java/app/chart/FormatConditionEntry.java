package app.chart;

/**
 * One conditional-format rule as the binary sheet writer lays it out: its group, the rule, its
 * index among the group's legacy rules, the differential format built from the rule's style and
 * that format's full-colour extension properties.
 */
public class FormatConditionEntry {
    public int groupIndex;
    public FormatCondition condition;
    public int ruleIndex;
    /** The rule's differential format (DXFN), or null when the rule has no style. */
    public PacketHeader3 formatRecord;
    /** Extension properties of the format, or null when it has none. */
    public ItemList2 extension;
    /** Formula bytes (with their 2-byte length) written in place of formula1; null keeps formula1. */
    public byte[] formula;

    public FormatConditionEntry(int groupIndex, FormatCondition condition, int ruleIndex) {
        this.groupIndex = groupIndex;
        this.condition = condition;
        this.ruleIndex = ruleIndex;
        if (condition.style != null) {
            this.formatRecord = new PacketHeader3(condition.style);
            ItemList2 items = CellSpan.extensionsOf(condition.style);
            if (items.getCount() >= 1) {
                this.extension = items;
            }
        }
    }

    /** Cell-value (0) and expression (1) rules also have the older rule record. */
    public boolean isLegacy() {
        return this.condition.type == 0 || this.condition.type == 1;
    }

    /** The size of the format with its extension properties, with the 4-byte size before it. */
    public int getExtensionSize() {
        return 4 + TableStyleWriter.countOf(this.formatRecord, this.extension);
    }
}
