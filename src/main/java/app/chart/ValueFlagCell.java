/*
 * Matches values for a calculation and, for rows whose byte 0 has the CharStyle.isBit20 bit set,
 * returns hasValue as the exclusion result. When hasValue isn't passed as true and the
 * calculator's worksheet is protected, the constructor derives a per-sheet answer from that
 * sheet's protection entries. It caches the answer in context.protectionBits, two bits per sheet
 * and four sheets per byte, so later instances for the same sheet skip the scan.
 */
package app.chart;

public class ValueFlagCell extends AbstractMatcher {
    public boolean hasValue;

    public ValueFlagCell(CellCalculator cellCalculator_, Aggregator aggregator, boolean hasValue) {
        super(cellCalculator_, aggregator);
        if (!hasValue) {
            Worksheet worksheet = cellCalculator_.worksheet;
            if (worksheet != null && worksheet.isProtected()) {
                int sheetIndex = cellCalculator_.index;
                int byteIndex = sheetIndex >> 2;
                // Two bits per sheet: the upper marks "computed", the lower holds the result.
                byte mask = (byte)(128 >> (sheetIndex % 4 << 1));
                byte[] bits = cellCalculator_.context.protectionBits;
                byte current;
                if (bits == null) {
                    // The cache rounds the sheet count up to whole bytes: 5 sheets need (5 + 3) >>
                    // 2 = 2 bytes.
                    cellCalculator_.context.protectionBits = new byte[cellCalculator_.context.worksheets.getCount() + 3 >> 2];
                    current = 0;
                } else {
                    current = bits[byteIndex];
                    int currentBits = current & 0xff;
                    int maskBits = mask & 0xff;
                    // A set computed bit means the answer is already cached, and the result bit
                    // just below it is returned.
                    if ((currentBits & maskBits) != 0) {
                        if ((maskBits >> 1 & currentBits) != 0) {
                            hasValue = true;
                            this.hasValue = hasValue;
                            return;
                        }
                        hasValue = false;
                        this.hasValue = hasValue;
                        return;
                    }
                }

                byte updated = (byte)(current | mask);
                Worksheet worksheet_ = cellCalculator_.context.worksheets.items.get(sheetIndex);
                // The sheet fetched by index is checked again. An unprotected sheet is cached as
                // computed with a false result.
                if (worksheet_.isProtected()) {
                    CellFormat protection = worksheet_.getSheetProtection();
                    boolean matched;
                    search: {
                        if (protection.entries.getCount() != 0) {
                            for (KeyInfo keyInfo : (Iterable<KeyInfo>)protection.entries) {
                                int kind = keyInfo.kind;
                                // Any entry of kind 5 matches outright, and so does a kind 2 entry
                                // whose LineStyle value is 0 or 1. Entries of other kinds are
                                // skipped.
                                if (kind != 5) {
                                    if (kind != 2) {
                                        continue;
                                    }
                                    int value = ((LineStyle)keyInfo.payload).value;
                                    if (value != 0 && value != 1) {
                                        continue;
                                    }
                                }
                                matched = true;
                                break search;
                            }
                            // With no direct match, the whole protection is visited and the
                            // tracker's flagged value decides the result.
                            FlagTracker tracker = new FlagTracker();
                            protection.visit(tracker);
                            matched = tracker.flagged;
                        } else {
                            matched = false;
                        }
                    }

                    if (matched) {
                        cellCalculator_.context.protectionBits[byteIndex] = (byte)((byte)((mask & 0xff) >> 1) | updated);
                        hasValue = true;
                    } else {
                        cellCalculator_.context.protectionBits[byteIndex] = updated;
                        hasValue = false;
                    }
                } else {
                    cellCalculator_.context.protectionBits[byteIndex] = updated;
                    hasValue = false;
                }
            }
        }

        this.hasValue = hasValue;
    }

    @Override
    public boolean isAccepted(ByteValue value_) {
        // The value is resolved against the context on first use, so hasMatchingFormat sees the
        // resolved state.
        if (!value_.isResolved()) {
            value_.resolve(this.context);
        }

        return value_.hasMatchingFormat();
    }

    @Override
    public boolean isExcluded(BitArray bits) {
        // Only rows with the isBit20 bit set can be excluded, and only when hasValue is true.
        return CharStyle.isBit20(bits.getByte(0)) ? this.hasValue : false;
    }
}
