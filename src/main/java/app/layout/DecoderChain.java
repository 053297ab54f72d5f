/*
 * Routes decoded property records by kind: kind 1 goes to the text handler and kind 5 to the
 * second handler, which is prepared on first use. Other kinds are passed over. The constructor
 * hands this object to the stream decoder as its callback and builds both handlers from the same
 * style state.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class DecoderChain implements RangeCallback {
    public ParaProps rootState;
    public StyleFlags sideState;
    public ParagraphProps imageCodec;
    public SprmDecoder streamDecoder;
    public DocSprmHandler textDecoder;
    public DocSprmHandler2 imageDecoder;

    public DecoderChain(StyleContext2 state) throws Exception {
        this.streamDecoder = new SprmDecoder(this, state.shading, state.indent);
        // Nesting is allowed only when the state's indent value is 257 or more.
        this.streamDecoder.allowNested = state.indent >= 257;
        this.textDecoder = new DocSprmHandler(state);
        this.imageDecoder = new DocSprmHandler2(state);
    }

    @Override
    public final boolean accept(int start, int kind, int sprm, BinaryReader2 z) throws Exception {
        switch (kind) {
            case 1:
                return this.textDecoder.accept(start, kind, sprm, z);
            case 5:
                // Set up the second handler lazily on first use.
                if (this.imageCodec == null) {
                    this.imageCodec = new ParagraphProps();
                    DocSprmHandler2 decoder = this.imageDecoder;
                    ParagraphProps ia = this.imageCodec;
                    // One ParagraphProps serves as both properties and cellFormat, so settings
                    // made through either land in the same object.
                    decoder.properties = ia;
                    decoder.cellFormat = ia;
                    decoder.sprmValue = 0;
                    // The cell applier is built from the handler's own context indent, and
                    // property 4140 is seeded with 1536 before any record is applied.
                    decoder.tableState = new CellPropertyApplier(decoder.docContext.indent);
                    ((ParagraphProps) decoder.properties).setProperty(4140, 1536);
                }
                return this.imageDecoder.accept(start, kind, sprm, z);
            default:
                // Kinds other than 1 and 5 return true with nothing done.
                return true;
        }
    }
}
