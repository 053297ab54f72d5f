/*
 * Decides whether one entry of a bit array matches a pattern worksheet. Subclass hooks can reject
 * the entry early; otherwise a cell built from the pattern and the entry, or a precomputed cell,
 * is aggregated, and the entry matches only when the result is the shared TRUE node.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class AbstractMatcher implements RowFilter2 {
    public Worksheet pattern;
    public Aggregator nodeFactory;
    public CellValue2 state;
    public Formattable matchResult;
    public CellCalculator context;
    public boolean matched;

    public AbstractMatcher(CellCalculator context, Aggregator nodeFactory) {
        this.state = new CellValue2();
        this.matched = false;
        this.context = context;
        this.nodeFactory = nodeFactory;
    }

    @Override
    public boolean matches(BitArray bits, int index) {
        Formattable result;
        if(this.isExcluded(bits)) {
            return false;
        }

        // Reads into the reused state object, so each call overwrites the entry left by the
        // previous call.
        CellValue2 entry = bits.readInto(index, this.state, 4);
        if(entry.type == 5 && this.isAccepted((ByteValue)entry.value)) {
            return false;
        }

        if(this.context.context.hasPrecomputed) {
            // The key packs the pattern's index, the bit array's last index and the entry's kind.
            Object precomputed = this.context.context.precomputed.cells.get(PackedCellKey.pack(this.pattern.index, bits.lastIndex(), entry.kind));
            if(precomputed == null) {
                result = this.nodeFactory.accumulate(CachedExpression.createCell(this.pattern, entry, this.context), this.context, true);
            }
            else {
                result = this.nodeFactory.accumulate((Formattable)precomputed, this.context, true);
            }
        }
        else {
            result = this.nodeFactory.accumulate(CachedExpression.createCell(this.pattern, entry, this.context), this.context, true);
        }

        this.matchResult = result;
        // This is an identity test. Any other result, errors included, returns false but is still
        // kept in matchResult.
        if(this.matchResult == BooleanNode.TRUE) {
            this.matched = true;
            return true;
        }

        return false;
    }

    public abstract boolean isAccepted(ByteValue value);

    public abstract boolean isExcluded(BitArray bits);
}
