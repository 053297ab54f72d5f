/*
 * Parses a metrics text block bounded by the ASCII markers "StartFontMetrics" and
 * "EndFontMetrics", delegating its sections to four child rules. As each child finishes, visit
 * folds its result into the shared output state: text-line metrics become plain items, while
 * character metrics, composites and kerning become keyed TypedValue entries. reset must run before
 * a parse so that output starts empty.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class AfmTableWriter extends ParserBase {
    /**
     * Receives every child's result; replaced with a new holder on each reset.
     */
    public StateHolder2 output;

    @Override
    public void reset() {
        // Built before delegating to the base reset, so entries from an earlier parse are never
        // carried over.
        output = new StateHolder2();
        super.reset();
    }

    @Override
    public void visit(Object obj) {
        // Dispatches on the runtime type of the finished child, and an object matching none of the
        // four types is ignored.
        TextLineParser textParser = ObjectConverter.castOrNull(obj, TextLineParser.class);
        if (textParser != null) {
            output.state.addItem(textParser.metrics);
        } else {
            CharMetricsParser charsParser = ObjectConverter.castOrNull(obj, CharMetricsParser.class);
            if (charsParser != null) {
                TypedValue element = new TypedValue();
            element.key = "StartCharMetrics";
            element.value = charsParser.stateHolder.state;
            element.valueType = 3;
            output.state.getInnerList().add2(element);
            } else {
            CompositeHandler composites = ObjectConverter.castOrNull(obj, CompositeHandler.class);
            if (composites != null) {
                TypedValue element2 = new TypedValue();
                element2.key = "StartComposites";
                element2.value = composites.holder.state;
                element2.valueType = 3;
                output.state.getInnerList().add2(element2);
            } else {
            KernTable table = ObjectConverter.castOrNull(obj, KernTable.class);
            if (table != null) {
                TypedValue element3 = new TypedValue();
                // A kern table yields two entries, always in this order: the horizontal pairs
                // under StartKernPairs, then the cross-stream values under StartTrackKern.
                element3.key = "StartKernPairs";
                element3.value = table.horizontalKerning;
                element3.valueType = 3;
                output.state.getInnerList().add2(element3);
                TypedValue track = new TypedValue();
                track.key = "StartTrackKern";
                track.value = table.crossStreamKerning;
                track.valueType = 3;
                output.state.getInnerList().add2(track);
            }
            }
            }
        }
    }

    public AfmTableWriter(ParserConfig config) {
        super(config, null);
        // Child rules are tried in this array order: character metrics, kerning, composites, then
        // plain text lines.
        super.setChildren(new Rule[] {new CharMetricsParser(config, this), new KernTable(config, this), new CompositeHandler(config, this), new TextLineParser(config, this)});
        // Markers are stored as ASCII bytes because matching is done on raw input bytes, not on
        // decoded text.
        startMarkers = new byte[][]{ CodePageEncoding.getAscii().encodeString("StartFontMetrics") };
        endMarkers = new byte[][]{ CodePageEncoding.getAscii().encodeString("EndFontMetrics") };
    }

    @Override
    public void onByte(int bytesPassed) {
        super.onByte(bytesPassed);
    }

    public final void readHeader() {
        byte[][] tokenOut = { null };
        int[] positionOut = { 0 };
        // Single-element arrays act as out parameters for the token and the position reported by
        // matchStart.
        boolean found = matchStart(0, tokenOut, positionOut);
        byte[] token = tokenOut[0];
        int position = positionOut[0];
        if (found) {
            int[] nextOut = { 0 };
            // Scanning starts at the position matchStart reported, and only when a start marker
            // was found at offset 0.
            super.scan(position, nextOut);
            int next = nextOut[0];
        }
    }
}
