/*
 * Writes a formatted list number into the exporter's buffer. It fetches or creates the level stack
 * for its prefix and collects the stack's values. Those values are sorted, turned into text, and
 * substituted into the format string.
 */
package app.layout;

import app.codec2.IntStack2;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;
import java.util.Stack;

public final class FormatTextWriter extends AlternatingGroup {
    public String format;

    public FormatTextWriter(String prefix, String format) {
        super(prefix);
        this.format = format;
    }

    @Override
    public final void visit(TextWriterState exporter) {
        String prefix = this.value;
        String format = this.format;
        ListLevelStack listNumber = exporter.output.getOrCreate(prefix);
        listNumber.levels.size();
        IntStack2 levelValues = new IntStack2();
        Stack levels = listNumber.levels;
        IntBox previous = null;
        // Walk the stack from the top down, skipping repeated entries.
        for (int index = levels.size() - 1; index >= 0; index--) {
            IntBox entry = (IntBox) levels.elementAt(index);
            // Entries are compared by identity only with the one just seen, so only adjacent
            // repeats are skipped. A null is remembered as the last entry but adds no value.
            if (entry != previous) {
                if (entry != null) {
                    levelValues.add(entry.value);
                }
                previous = entry;
            }
        }
        int[] values;
        if (levelValues.size > 0) {
            // Values come out in ascending order; stack values 3 then 1 give the format "1" then
            // "3".
            levelValues.sort();
            values = levelValues.toArray();
        } else {
            // If every entry is null or the stack yields nothing, the value of currentLevel() is used
            // alone.
            values = new int[]{listNumber.currentLevel().value};
        }
        String[] formattedValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            formattedValues[i] = NumberFormats.toText(values[i]);
        }
        String result = StringUtils2.format(format, formattedValues);
        // A null result from the formatter appends nothing.
        if (result != null) {
            exporter.buffer.append(result);
        }
    }
}
