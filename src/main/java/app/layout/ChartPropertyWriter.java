/*
 * Encodes a layout settings object as a run of property records, where writeBody pairs each record
 * code with a numbered property of the source. Most properties go through the inherited
 * writeXFromRef helpers in a fixed sequence. A few are handled inline instead: they are shifted by
 * one, packed together into a flag word, or expanded into one record per column. wrapResult runs
 * the inherited encode and wraps the resulting bytes, and writing a single item by id is not
 * supported.
 */
package app.layout;

public final class    ChartPropertyWriter extends BinaryEncoder
{
    public ChartPropertyWriter(WorkbookParts resfactory) throws Exception {
        super(resfactory);
    }

    /**
     * Rejected for every id.
     */
    @Override
    public void writeItem(int id)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Runs the inherited encode over instance and wraps the returned bytes.
     */
    public RawBytes wrapResult(LayoutSettings2 instance) throws Exception
    {
        return new RawBytes(super.encode(instance));
    }

    @Override
    public void writeBody() throws Exception
    {
        LayoutSettings2 format = (LayoutSettings2)source;
        // When hyphenated with no own value at 2200, the looked-up value is stored through
        // setColumnSpacing before the records below are written.
        if (format.isHyphenated() && format.getOwnValue(2200) == null) {
            format.setColumnSpacing((Integer)format.lookup( 2200));
        }
        writeByteFromRef(12297, 2030);
        writeByteFromRef(12302, 2010);
        writeByteFromRef(12288, 2020);
        writeBooleanFromRef(12298, 2040);
        writeBooleanFromRef(12305, 2050);
        writeBooleanFromRef(12313, 2060);
        writeShortFromRef(20487, 2070);
        writeShortFromRef(20488, 2080);
        writeShortFromRef(20518, 2090);
        writeByteFromRef(12306, 2100);
        writeByteFromRef(12307, 2110);
        writeShortFromRef(20501, 2120);
        writeStructRefFromRef(28715, 2130);
        writeStructRefFromRef(28716, 2140);
        writeStructRefFromRef(28717, 2150);
        writeStructRefFromRef(28718, 2160);
        writeShortFromRef(36913, 2170);
        if (source.hasProperty(2180)) {
            // The value is stored one higher than it is written, so a value of 3 is written as 2.
            output.writeSprm(20507, ((Integer)source.getValueOrDefault(2180))- 1);
        }
        writeByteFromRef(12289, 2190);
        writeShortFromRef(20508, 2200);
        writeByteFromRef(12317, 2210);
        if (source.hasProperty(2220) || source.hasProperty(2230) || source.hasProperty(2240)) {
            // Three properties share one record: 2220 in the low bits, the negation of 2230 at bit
            // 3, and 2240 from bit 5, with defaults for any that are unset. Example: 2, false and
            // 1 give 2 | 8 | 32 = 42.
            int flags = ((Integer)source.getValueOrDefault(2220)) | ((!((boolean)source.getValueOrDefault( 2230)) ? 1 : 0) << 3) | ((int)((Integer)source.getValueOrDefault( 2240))<< 5);
            output.writeSprm(21039, flags);
        }
        // References 2130 to 2160 are written a second time here, under other codes and as full
        // structures.
        writeStructFromRef(53812, 2130);
        writeStructFromRef(53813, 2140);
        writeStructFromRef(53814, 2150);
        writeStructFromRef(53815, 2160);
        writeRefValueFromRef(28730, 2250);
        writeShortFromRef(45087, 2260);
        writeShortFromRef(45088, 2270);
        writeShortFromRef(45089, 2280);
        writeShortFromRef(45090, 2290);
        writeShortFromRef(36899, 2300);
        writeShortFromRef(36900, 2310);
        writeShortFromRef(45093, 2312);
        writeShortFromRef(45079, 2320);
        writeShortFromRef(45080, 2330);
        writeByteFromRef(12314, 2340);
        // Only this format's own value counts. An absent or zero value writes nothing; any other
        // value is written one less.
        Object o = source.getOwnValue( 2350);
        Integer value;
        if (o != null && (value = (Integer)o) != 0)
            output.writeSprm(20491, (int)value - 1);
        writeBooleanFromRef(12293, 2360);
        writeShortFromRef(36876, 2370);
        // Own value only, so inherited widths are not written.
        GlyphRunList widthsList = (GlyphRunList) source.getOwnValue( 2380);
        if (widthsList != null) {
            // n columns give n width records and n - 1 spacing records between them.
            for (int i = 0; i < widthsList.size(); ++i) {
                output.writeIndexedSprm(61955, i );
                output.writeShort( (short)widthsList.getItem(i).twips);
                if (i < widthsList.size() - 1) {
                    output.writeIndexedSprm(61956, i );
                    output.writeShort( (short)widthsList.getItem(i).spacing);
                }
            }
        }
        writeBooleanFromRef(12294, 2390);
        writeShortFromRef(36886, 2400);
        writeBooleanFromRef(12842, 2410);
        writeRefValueFromRef(28720, 2420);
        writeShortFromRef(20530, 2430);
        writeShortFromRef(20531, 2440);
        writeBooleanFromRef(12840, 2450);
        writeByteFromRef(12347, 2500);
        writeByteFromRef(12348, 2510);
        writeByteFromRef(12350, 2610);
        writeShortFromRef(20543, 2520);
        writeShortFromRef(20544, 2530);
        writeShortFromRef(20545, 2620);
        writeShortFromRef(20546, 2630);
        writeSubBlock(53827, 12857);
    }
}
