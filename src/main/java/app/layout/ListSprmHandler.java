/*
 * Decodes formatting modifiers from a DOC stream into attributes of the inherited property set.
 * The accept callback receives each modifier id, a size code and a reader positioned on the
 * operand. Only size code 4 is decoded. The operand is read as an unsigned byte, a one-byte flag,
 * a short, an int or through a helper, and the result is stored under a numeric attribute key.
 * Line-style and drawing operands go to inherited readers. Indexed dimension entries live in a
 * list under one attribute, which getDimension grows on demand.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.helpers.Calculations;

/** Applies formatting modifiers read from a DOC file to the attribute set. */
public final class ListSprmHandler extends DocStructureReader implements RangeCallback {
    /**
     * Decoder built in the constructor with this handler as its callback.
     */
    public SprmDecoder listHandler;

    /**
     * The base reader is built first, then the decoder, which receives this object; context.indent
     * is dereferenced here, so the context must not be null.
     */
    public ListSprmHandler(StyleContext2 context) throws Exception {
        super(context);
        this.listHandler = new SprmDecoder(this, null, context.indent);
    }

    /**
     * Returns true when the modifier was consumed or deliberately passed over. It returns false
     * only for ids outside the switch, after reporting them. The reader is stored in this.reader
     * before dispatch; the dimension cases read their second value through that field.
     */
    @Override
    public final boolean accept(int sprmId, int sprmSize, int sprmDataType, BinaryReader2 dataReader)
            throws Exception {
        // Any other size code returns true at once, without reading the operand, setting an
        // attribute or reporting anything.
        if (sprmSize != 4) {
            return true;
        } else {
            this.reader = dataReader;
            switch (sprmId) {
                // Recognised but unsupported: a level-1 message carrying the id is reported, and
                // true keeps it off the unknown-id path.
                case 133: {
                    Object[] args = new Object[] { sprmId };
                    ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 10,
                            "Section formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.",
                            args);
                    return true;
                }
                case 12288: {
                    // Masking with 255 keeps the byte unsigned, so an operand byte 0xFF is stored
                    // as 255 rather than -1.
                    this.properties.setAttribute(2020, dataReader.readByte() & 255);
                    return true;
                }
                case 12289: {
                    this.properties.setAttribute(2190, dataReader.readByte() & 255);
                    return true;
                }
                case 12293: {
                    // Only a byte of exactly 1 counts as true; 2 or 255 give false, unlike the
                    // non-zero test under 12298.
                    this.properties.setAttribute(2360, dataReader.readByte() == 1 ? true : false);
                    return true;
                }
                case 12294: {
                    this.properties.setAttribute(2390, dataReader.readByte() == 1 ? true : false);
                    return true;
                }
                case 12297: {
                    this.properties.setAttribute(2030, dataReader.readByte() & 255);
                    return true;
                }
                case 12298: {
                    // Any non-zero byte is true here.
                    this.properties.setAttribute(2040, dataReader.readByte() != 0 ? true : false);
                    return true;
                }
                case 12302: {
                    this.properties.setAttribute(2010, dataReader.readByte() & 255);
                    return true;
                }
                case 12305: {
                    // When the flag is true, attribute 2200 is also set to 0. Ids 20508 and 28740
                    // write the same key.
                    boolean locked = dataReader.readByte() == 1 ? true : false;
                    this.properties.setAttribute(2050, locked);
                    if (locked) {
                        this.properties.setAttribute(2200, 0);
                    }
                    return true;
                }
                case 12306: {
                    // Inverted test: the attribute is true for every byte except 1.
                    this.properties.setAttribute(2100, dataReader.readByte() != 1 ? true : false);
                    return true;
                }
                case 12307: {
                    this.properties.setAttribute(2110, dataReader.readByte() & 255);
                    return true;
                }
                case 12308: {
                    this.properties.setAttribute(2650, dataReader.readByte() & 255);
                    return true;
                }
                case 12313: {
                    this.properties.setAttribute(2060, dataReader.readByte() == 1 ? true : false);
                    return true;
                }
                case 12314: {
                    this.properties.setAttribute(2340, dataReader.readByte() & 255);
                    return true;
                }
                case 12317: {
                    this.properties.setAttribute(2210, dataReader.readByte() & 255);
                    return true;
                }
                case 12347: {
                    this.properties.setAttribute(2500, dataReader.readByte() & 255);
                    return true;
                }
                case 12348: {
                    this.properties.setAttribute(2510, dataReader.readByte() & 255);
                    return true;
                }
                case 12350: {
                    this.properties.setAttribute(2610, dataReader.readByte() & 255);
                    return true;
                }
                // Two ids share one attribute key and the same exact-1 test.
                case 179:
                case 12840: {
                    this.properties.setAttribute(2450, dataReader.readByte() == 1 ? true : false);
                    return true;
                }
                case 12842: {
                    this.properties.setAttribute(2410, dataReader.readByte() == 1 ? true : false);
                    return true;
                }
                case 12857: {
                    // Read and ignored.
                    dataReader.readByte();
                    return true;
                }
                case 20491: {
                    // The short is stored plus one with no mask, so an operand of 0 is stored as
                    // 1; compare the masked reads under 36886 and 45079.
                    this.properties.setAttribute(2350, dataReader.readShort() + 1);
                    return true;
                }
                case 20507: {
                    this.properties.setAttribute(2180, dataReader.readShort() + 1);
                    return true;
                }
                case 20518: {
                    // The helper reads the operand from dataReader and stores it under the given
                    // key; the same pattern repeats below with other keys.
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2090);
                    return true;
                }
                case 20543: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2520);
                    return true;
                }
                case 20487: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2070);
                    return true;
                }
                case 20501: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2120);
                    return true;
                }
                case 20508: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2200);
                    return true;
                }
                case 20530: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2430);
                    return true;
                }
                case 20531: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2440);
                    return true;
                }
                case 20544: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2530);
                    return true;
                }
                case 20545: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2620);
                    return true;
                }
                case 20546: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2630);
                    return true;
                }
                case 20488: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2080);
                    return true;
                }
                case 21039: {
                    // Splits one unsigned 16-bit operand into three fields: bits 0-2, a flag that
                    // is true only when bits 3-4 are both clear, and bits 5-7. Bits above 7 are
                    // ignored. Example: 0x2D is binary 0010 1101, so 2220 gets 5, bits 3-4 are 01
                    // so 2230 is false, and 2240 gets 1.
                    int ln = dataReader.readShort() & 65535;
                    this.properties.setAttribute(2220, ln & 7);
                    this.properties.setAttribute(2230, (ln & 24) >> 3 == 0 ? true : false);
                    this.properties.setAttribute(2240, (ln & 224) >> 5);
                    return true;
                }
                case 28715: {
                    // For ids 28715-28718 the second argument to readLineStyle is 2. The
                    // 53812-53815 group targets the same four keys, 2130-2160, with 3.
                    this.readLineStyle(2130, 2);
                    return true;
                }
                case 28716: {
                    this.readLineStyle(2140, 2);
                    return true;
                }
                case 28717: {
                    this.readLineStyle(2150, 2);
                    return true;
                }
                case 28718: {
                    this.readLineStyle(2160, 2);
                    return true;
                }
                case 28720: {
                    this.properties.setAttribute(2420, dataReader.readInt());
                    return true;
                }
                case 28730: {
                    this.properties.setAttribute(2250, dataReader.readInt());
                    return true;
                }
                case 28740: {
                    // Third writer of key 2200, besides 20508 and the reset under 12305.
                    this.properties.setAttribute(2200, dataReader.readInt());
                    return true;
                }
                case 36876: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2370);
                    return true;
                }
                case 36886: {
                    this.properties.setAttribute(2400, dataReader.readShort() & 65535);
                    return true;
                }
                case 36899: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2300);
                    return true;
                }
                case 36900: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2310);
                    return true;
                }
                case 36913: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2170);
                    return true;
                }
                case 45079: {
                    this.properties.setAttribute(2320, dataReader.readShort() & 65535);
                    return true;
                }
                case 45080: {
                    this.properties.setAttribute(2330, dataReader.readShort() & 65535);
                    return true;
                }
                case 45087: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2260);
                    return true;
                }
                case 45088: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2270);
                    return true;
                }
                case 45089: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2280);
                    return true;
                }
                case 45090: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2290);
                    return true;
                }
                case 45093: {
                    WordCalculations.writeLongAsInt(dataReader, this.properties, 2312);
                    return true;
                }
                case 53812: {
                    this.readLineStyle(2130, 3);
                    return true;
                }
                case 53813: {
                    this.readLineStyle(2140, 3);
                    return true;
                }
                case 53814: {
                    this.readLineStyle(2150, 3);
                    return true;
                }
                case 53815: {
                    this.readLineStyle(2160, 3);
                    return true;
                }
                case 53827: {
                    this.readDrawingObject(new LayoutSettings2(), true);
                    return true;
                }
                case 61955: {
                    // The first byte selects a dimension entry by index, and missing entries are
                    // created. The following short sets its twips. Example: byte 2 on an empty
                    // list creates entries 0, 1 and 2 and updates entry 2.
                    Dimension t = this.getDimension(dataReader.readByte() & 255);
                    t.twips = this.reader.readShort();
                    return true;
                }
                case 61956: {
                    Dimension t = this.getDimension(dataReader.readByte() & 255);
                    // Same lookup as 61955, but the short goes to spacing, so one entry's two
                    // values can arrive in separate modifiers.
                    t.spacing = this.reader.readShort();
                    return true;
                }
                default: {
                    // The only branch that returns false; it reports at a different level from 133
                    // and leaves the operand unread.
                    Object[] args = new Object[] { sprmId };
                    ChartXmlWriter.reportMessage(this.docContext.pageFormat, 16777216, 10,
                            "Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", args);
                    return false;
                }
            }
        }
    }

    /**
     * Returns the entry at dimensionId from the list stored under attribute 2380, creating the
     * list the first time this property set has no value of its own. Existing entries are returned
     * as they are, so repeated calls for one index yield the same Dimension object.
     */
    public final Dimension getDimension(int dimensionId) {
        Object dims = this.properties.getOwnValue(2380);
        if (dims == null) {
            dims = new GlyphRunList();
            this.properties.setAttribute(2380, dims);
        }
        GlyphRunList list = (dims instanceof GlyphRunList) ? (GlyphRunList) dims : null;
        // Grow the list until the requested index exists.
        while (list.size() <= dimensionId) {
            // Each pass appends one entry, so the loop stops once the size exceeds dimensionId.
            // Both callers in accept mask the id to 0-255, so it is never negative.
            Dimension t = new Dimension();
            ByteUtil.addRecord(list.items, t);
        }
        return list.items.get(dimensionId);
    }
}
