/*
 * Reads and writes an OfficeArt property table held in an EntryCollector keyed by each entry's
 * value. readData makes two passes. First it reads header.instance slots, each a 16-bit id word
 * plus a 32-bit int, and creates one entry per slot. Then each valid entry reads its trailing
 * data, in collector order. writeData mirrors this: it sets header.instance to the entry count,
 * writes every slot, then writes the trailing data of valid entries in the same order.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;

/**
 * Record holding the property table of an OfficeArt shape. Each property is
 * a 16-bit word (id in the low 14 bits, complex flag in the top bit) followed
 * by a 32-bit value; the data of complex properties follows the table.
 */
public final class OfficeArtPropertyReader extends Box
{
    public EntryCollector collector;

    /**
     * Creates a new instance of <code>OfficeArtPropertyReader</code>.
     */
    public OfficeArtPropertyReader()
    {
        this(false);
    }

    public OfficeArtPropertyReader(boolean special12)
    {
        // special12 selects record type 61730 instead of 61451; the second argument is passed
        // unchanged.
        super(special12 ? 61730 : 61451, 3);
        collector = new EntryCollector();
    }

    @Override
    public final void readData(BinaryReader2 reader) throws Exception
    {
        // Clearing first means a reused instance holds only the properties of the record just
        // read.
        collector.entries.clear();
        int count = header.instance;

        for (int n = 0; n < count; n++)
        {
            // The 0xffff mask stops the short's sign bit from spreading. The 0x3fff mask then
            // keeps only the id, dropping bits 14 and 15.
            int word = reader.readShort() & 0xffff;
            int id = word & 0x3fff;
            boolean complex = (word & 0x8000) != 0;
            int length = reader.readInt();
            SizedElement2 entry;

            if (!complex)
            {
                // For a simple property, the 32-bit word read as length is the property's value
                // itself.
                entry = new FixedSizeNode(id, length);
            }
            else
            {
                // Clears the low 6 bits, grouping ids in blocks of 64. For example, id 454 gives
                // group 448 and adjusted 454, so a StringRecord; id 463 gives a
                // ShapePathData array.
                int group = id & ~0x3f;

                if (group == 448 || group == 1344 || group == 1408 || group == 1472 || group == 1536 || group == 1600)
                {
                    // Maps ids in the five later 64-wide groups onto 448 to 511. Id 1350 is in
                    // group 1344, so 1350 minus 896 gives 454, a StringRecord; id 1359 gives 463,
                    // a ShapePathData.
                    int adjusted = id - (group - 448);

                    if (adjusted == 454)
                        entry = new StringRecord(id, length);
                    else if (adjusted == 463)
                        entry = new ShapePathData(id, length);
                    else
                    {
                        ChartXmlWriter.logWarning(source, 16777216, 10, "Unknown OfficeArt property found 0x{0:x4}, ignored.", id);
                        // Unknown ids are kept as raw bytes (ByteArrayRecord), not dropped.
                        entry = new ByteArrayRecord(id, length);
                    }
                }
                else
                {
                    switch (id)
                    {
                        case 325:
                        case 326:
                        case 337:
                        case 338:
                        case 341:
                        case 342:
                        case 343:
                        case 407:
                        case 899:
                        case 1284:
                        case 1288:
                            entry = new ShapePathData(id, length);
                            break;
                        case 192:
                        case 197:
                        case 261:
                        case 272:
                        case 391:
                        case 896:
                        case 897:
                        case 909:
                        case 910:
                        case 919:
                        case 922:
                        case 1921:
                        case 1922:
                        case 1923:
                        case 1924:
                        case 1925:
                        case 1926:
                        case 1927:
                        case 1928:
                            entry = new StringRecord(id, length);
                            break;
                        case 780:
                            entry = new BlobRecord(id, length);
                            break;
                        case 898:
                            entry = new HyperlinkField3(id, length);
                            break;
                        case 1792:
                            entry = new GuidRecord(id, length);
                            break;
                        default:
                            ChartXmlWriter.logWarning(source, 16777216, 10, "Unknown OfficeArt property found 0x{0:x4}, ignored.", id);
                            entry = new ByteArrayRecord(id, length);
                            break;
                    }
                }
            }

            // The first entry for a key is kept; later ones with the same key are logged and not
            // stored.
            if (collector.entries.containsKey(entry.value))
                ChartXmlWriter.logWarning(source, 16777216, 10, "OfficeArt property with duplicated Id {0} was read, ignored.", id);
            else
                collector.entries.put(entry.value, entry);
        }

        // Complex property data follows the table.
        for (int i = 0; i < collector.entries.count; i++)
        {
            SizedElement2 node = collector.entries.valueAt(i);

            // Only entries reporting isValid read trailing data. They read it in the collector's
            // index order, which must match the order in which the data was written.
            if (node.isValid())
                ((VisitableNode) node).visitInline(reader);
        }
    }

    @Override
    public final void writeData(StreamWriter2 writer) throws Exception
    {
        // Sets the count that readData loops over.
        header.instance = collector.entries.count;
        DataWriter raw = writer.stream;

        raw.sink.flush();

        for (int i = 0; i < collector.entries.count; i++)
        {
            SizedElement2 node = collector.entries.valueAt(i);
            int value = node.value;
            // Bit 14 is set for ids 260, 261, 390, 391, 453 and 454; readData's 0x3fff mask drops
            // it again.
            boolean fComplex = (value == 260) || (value == 261) || (value == 390) || (value == 391) || (value == 453) || (value == 454);

            if (fComplex)
                value |= (1 << 14);

            // Valid entries get bit 15, the complex flag readData tests. For example, a valid 454
            // becomes 454 + 16384 + 32768 = 49606, written as a short with the same bits.
            if (node.isValid())
                value |= (1 << 15);

            raw.writeShort((short) value);
            // Valid entries write their level as the length; others write size().
            int len = (node.isValid()) ? ((VisitableNode) node).level : node.size();
            raw.writeInt(len);
        }

        // Writes the data of the complex properties after the table.
        for (int i = 0; i < collector.entries.count; i++)
        {
            SizedElement2 node = collector.entries.valueAt(i);

            // The second pass writes trailing data in the same order as the slots, as readData
            // expects.
            if (node.isValid())
                ((VisitableNode) node).visitBlock(raw);
        }

        raw.sink.flush();
    }
}
