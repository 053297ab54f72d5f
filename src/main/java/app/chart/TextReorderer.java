/*
 * The constructor runs a whole formatting pass. It takes the given chars, or the context label
 * when they are null, applies settings, and collects the chars. It then parses symbols one by one
 * into a TextRunBuilder, ends the line either at the full buffer or just past the decimal
 * position, and prepares the output. round returns zero for near-zero values and otherwise rounds
 * to state.precision significant digits. buildOutput records where the first decimal separator is.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

// manages placement of digits and decimal separators
public class TextReorderer extends PatternFormatter {
    public TextReorderer(MarkupParser context, String chars) {
        super(context);
        char[] input = (chars != null) ? chars.toCharArray() : context.label.toCharArray();
        int size = input.length;

        applySettings(this.context.context);
        StringBuilder builder = new StringBuilder(size + 0);
        collectChars(input, 0, size, builder);
        input = ByteUtil.toText(builder).toCharArray();
        // The builder is cleared here and reused as the TextRunBuilder's first buffer.
        builder.setLength(0);
        size = input.length;

        // parse symbols
        StringBuilder output = new StringBuilder(size + 0);
        TextRunBuilder reorderer = new TextRunBuilder(this.context, builder, output);
        // -1 marks that no decimal separator has been seen yet.
        this.state.decimalPos = (short) -1;
        int pos = 0;
        while (pos < size) {
            // parseSymbol returns the next read position, and the loop depends on it moving
            // forward.
            pos = parseSymbol(input, pos, size, reorderer);
        }

        // finish the line
        if (this.state.decimalPos < 0) {
            reorderer.finishLine(true, reorderer.lineBuffer.length());
        } else {
            // A decimal position of 3 ends the line at 4, just after the separator.
            reorderer.finishLine(false, this.state.decimalPos + 1);
        }

        prepare(reorderer, ByteUtil.toText(output));
    }

    @Override
    public double round(double value) {
        if (NumberFormatter.isNearZero(value))
            return 0;
        return CellsUtils.roundSignificantCopy(value, state.precision);
    }

    @Override
    public char[] buildOutput(char[] chars, int[] output1, int[] output2) {
        // locate decimal sign
        for (int i = 0; i < chars.length; i++) {
            // Only the first match is recorded; with none, both output arrays stay unchanged and
            // chars is returned as given.
            if (chars[i] == decimalSeparator) {
                output1[1] = i;
                output2[1] = 1;
                break;
            }
        }
        return chars;
    }


}
