/*
 * Defines the codec contract used with worksheets, record types and formula parsing, plus a static
 * factory that picks the concrete codec from a one-byte type.
 */
package app.chart;

public abstract class Codec {
    /**
     * Byte 1 gives an ExternalReference and byte 4 a CompositeTransform, both built on the given
     * record; any other byte gives a GenericCodec that keeps that byte.
     */
    public static Codec create(final AbstractRecord workbook2, final byte b) {
        switch (b) {
            default: {
                return new GenericCodec(b);
            }
            case 1: {
                return new ExternalReference(workbook2);
            }
            case 4: {
                return new CompositeTransform(workbook2);
            }
        }
    }

    public abstract void decode(final int p0, final int p1, final Worksheet p2);

    public abstract void encode(final int p0, final int p1, final Worksheet p2);

    public abstract String[] names(final FormulaRenderer p0);

    public abstract void reset();

    public abstract FormulaParser3 transform(final FormulaParser3 p0, final int p1);

    public abstract byte type();
}
