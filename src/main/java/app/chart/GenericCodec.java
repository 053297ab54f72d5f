package app.chart;

/**
 * The codec of a cache source type that is not interpreted (types other than 1,
 * worksheet range, and 4, consolidation): it has no names (null), changes no formula and moves no cells.
 * The source's records that follow (types 2 and 8) are kept as read, in data, to be written back.
 */
public class GenericCodec extends Codec {
    public final byte sourceType;
    public byte[] data;

    public GenericCodec(byte sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void decode(int row, int column, Worksheet sheet) {
    }

    @Override
    public void encode(int row, int column, Worksheet sheet) {
    }

    @Override
    public String[] names(FormulaRenderer renderer) {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public FormulaParser3 transform(FormulaParser3 parser, int index) {
        return parser;
    }

    @Override
    public byte type() {
        return sourceType;
    }
}
