/*
 * Name key used to match strings and text nodes, case-insensitively unless built as
 * case-sensitive. In case-insensitive mode it keeps a hash of the upper-cased text, and
 * matchesNode compares that hash with the node's to reject mismatches before the full compare.
 */
package app.chart;

import app.chart.StringUtil;

public class CaseKey implements NameLookup {
    public String text;
    public boolean caseSensitive;
    public long hash;

    public CaseKey(String string) {
        this.text = string;
        this.caseSensitive = false;
        this.hash = (long) string.toUpperCase().hashCode();

    }

    /**
     * A case-sensitive key stores hash 0 and never reads it, because every case-sensitive branch
     * compares the text exactly.
     */
    public CaseKey(String string, boolean z) {
        this.text = string;
        this.caseSensitive = z;
        if (this.caseSensitive) {
            this.caseSensitive = true;
            this.hash = 0;
            return;
        }
        this.caseSensitive = false;
        this.hash = string.toUpperCase().hashCode();
    }

    /**
     * Reuses the node's own hash instead of recomputing one from the text.
     */
    public CaseKey(TextValue textValue) {
        this.text = textValue.text;
        this.caseSensitive = false;
        this.hash = textValue.getHash();
    }

    @Override
    public int compareKey(String target) {
        return StringUtil.compareWithCase(this.text, target, !this.caseSensitive);
    }

    @Override
    public boolean equalsName(String other) {
        if (this.caseSensitive)
            return StringUtil.equalsExact(this.text, other);
        return CellsUtils.compareIgnoreCase(this.text, other);
    }

    @Override
    public boolean matchesNode(TextValue otherNode) {
        if (this.caseSensitive)
            return StringUtil.equalsExact(this.text, otherNode.text);
        // The hash check is only a quick rejection; equal hashes still go through the full
        // case-insensitive compare.
        if (this.hash != otherNode.getHash())
            return false;
        return CellsUtils.compareIgnoreCase(this.text, otherNode.text);
    }
}
