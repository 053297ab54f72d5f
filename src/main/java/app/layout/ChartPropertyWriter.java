package app.layout;

/**
 * Encodes a settings object as a sequence of property records. Each write call pairs an output
 * code with a source key, and the order of the calls is the output order.
 */
public final class    ChartPropertyWriter extends BinaryEncoder
{
    public ChartPropertyWriter(WorkbookParts resfactory) throws Exception {
        super(resfactory);
    }

    @Override
    public void writeItem(int id)
    {
        // This encoder writes only the body, never single items.
        throw new UnsupportedOperationException();
    }

    public RawBytes wrapResult(LayoutSettings2 instance) throws Exception
    {
        return new RawBytes(super.encode(instance));
    }

    @Override
    public void writeBody() throws Exception
    {
        LayoutSettings2 format = (LayoutSettings2)source;
        // When the format has no own value for key 2200, the looked-up value is copied into it
        // before the writes below.
        if (format.isHyphenated() && !format.hasOwnValue(2200)) {
            format.setColumnSpacing((Integer)format.lookup( 2200));
        }
        writeByteProperty(12297, 2030);
        writeByteProperty(12302, 2010);
        writeByteProperty(12288, 2020);
        writeBooleanProperty(12298, 2040);
        writeBooleanProperty(12305, 2050);
        writeBooleanProperty(12313, 2060);
        writeShortProperty(20487, 2070);
        writeShortProperty(20488, 2080);
        writeShortProperty(20518, 2090);
        writeUnsignedByteProperty(12306, 2100);
        writeByteProperty(12307, 2110);
        writeShortProperty(20501, 2120);
        writeLegacyBorderProperty(28715, 2130);
        writeLegacyBorderProperty(28716, 2140);
        writeLegacyBorderProperty(28717, 2150);
        writeLegacyBorderProperty(28718, 2160);
        writeShortProperty(36913, 2170);
        if (source.hasProperty(2180)) {
            // Stored values are 1-based and written 0-based, so 3 is written as 2.
            output.writeSprm(20507, ((Integer)source.getEffectiveValue(2180))- 1);
        }
        writeByteProperty(12289, 2190);
        writeShortProperty(20508, 2200);
        writeByteProperty(12317, 2210);
        if (source.hasProperty(2220) || source.hasProperty(2230) || source.hasProperty(2240)) {
            // Packs three keys into one value: key 2220 in the low bits, the negation of key 2230
            // at bit 3, and key 2240 from bit 5. Example: 2, false and 1 give 2 | 8 | 32 = 42. All
            // three are read once any one of them is present.
            int flags = ((Integer)source.getEffectiveValue(2220)) | ((int)(!((boolean)source.getEffectiveValue( 2230)) ? 1 : 0) << 3) | ((int)((Integer)source.getEffectiveValue( 2240))<< 5);
            output.writeSprm(21039, flags);
        }
        // Keys 2130 to 2160 are written a second time here, under different codes from the legacy
        // forms above.
        writeBorderProperty(53812, 2130);
        writeBorderProperty(53813, 2140);
        writeBorderProperty(53814, 2150);
        writeBorderProperty(53815, 2160);
        writeIntProperty(28730, 2250);
        writeShortProperty(45087, 2260);
        writeShortProperty(45088, 2270);
        writeShortProperty(45089, 2280);
        writeShortProperty(45090, 2290);
        writeShortProperty(36899, 2300);
        writeShortProperty(36900, 2310);
        writeShortProperty(45093, 2312);
        writeSignedShortProperty(45079, 2320);
        writeSignedShortProperty(45080, 2330);
        writeByteProperty(12314, 2340);
        Object o = source.getStoredValue( 2350);
        Integer value;
        // An absent value or 0 writes nothing; any other value is written less 1.
        if (o != null && (value = (Integer)o) != 0)
            output.writeSprm(20491, (int)value - 1);
        writeBooleanProperty(12293, 2360);
        writeShortProperty(36876, 2370);
        GlyphRunList widthsList = (GlyphRunList) source.getStoredValue( 2380);
        if (widthsList != null) {
            // n widths give n thickness records and n - 1 line style records between them.
            for (int i = 0; i < widthsList.size(); ++i) {
                output.writeIndexedSprm(61955, i );
                output.writeShort( (short)widthsList.getItem(i).thickness);
                if (i < widthsList.size() - 1) {
                    output.writeIndexedSprm(61956, i );
                    output.writeShort( (short)widthsList.getItem(i).lineStyle);
                }
            }
        }
        writeBooleanProperty(12294, 2390);
        writeSignedShortProperty(36886, 2400);
        writeBooleanProperty(12842, 2410);
        writeIntProperty(28720, 2420);
        writeShortProperty(20530, 2430);
        writeShortProperty(20531, 2440);
        writeBooleanProperty(12840, 2450);
        writeByteProperty(12347, 2500);
        writeByteProperty(12348, 2510);
        writeByteProperty(12350, 2610);
        writeShortProperty(20543, 2520);
        writeShortProperty(20544, 2530);
        writeShortProperty(20545, 2620);
        writeShortProperty(20546, 2630);
        writeCopiedProperty(53827, 12857);
    }
}
