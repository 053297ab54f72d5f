/*
 * Parses a kerning section that starts at the ASCII marker StartKernData and ends at EndKernData
 * followed by CRLF, CR or LF. Two child rules handle kerning pairs and track kerning, and visit
 * copies each child's resulting state into the matching field.
 */
package font.opentype.layout;

public class KernTable extends ParserBase {

    public KernTable(ParserConfig source, ParserBase parent) {
        super(source, parent);
        startMarkers = new byte[][] {app.encoding.CodePageEncoding.getAscii().encodeString("StartKernData")};
        endMarkers = new byte[][] {app.encoding.CodePageEncoding.getAscii().encodeString("EndKernData\r\n"), app.encoding.CodePageEncoding.getAscii().encodeString("EndKernData\r"), app.encoding.CodePageEncoding.getAscii().encodeString("EndKernData\n")};
        super.setChildren(new Rule[] {new KernPairsHandler(source, this), new TrackKernHandler(source, this)});
    }

    public StateHolder2 horizontalKerning;
    public StateHolder2 crossStreamKerning;

    @Override
    public void visit(Object obj) {
        // A visited child of any other type leaves both fields unchanged.
        KernPairsHandler section = app.registry.ObjectConverter.castOrNull(obj, KernPairsHandler.class);
        if (section != null) {
            horizontalKerning = section.holder;
        } else {
            TrackKernHandler crossStreamSection = app.registry.ObjectConverter.castOrNull(obj, TrackKernHandler.class);
            if (crossStreamSection != null) {
                crossStreamKerning = crossStreamSection.kernState;
            }
        }
    }

    @Override
    public void onByte(int b) {
        super.onByte(b);
    }

    @Override
    public void reset() {
        // Fresh holders are set before the base reset, so state from an earlier parse is not
        // carried into the next one.
        horizontalKerning = new StateHolder2();
        crossStreamKerning = new StateHolder2();
        super.reset();
    }
}
