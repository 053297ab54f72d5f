package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.codec2.ByteBuffer2;
import app.helpers.Calculations;
import java.util.Iterator;

public class RecordWriter extends AbstractStreamTask
{

    /**
     * c supplies the book, d the settings used when building anchors, and e the records to write.
     */
    public RecordWriter(ChunkHeader c, LayoutSource d, ChartContext2 e)
    {
        context = c;
        header = d;
        records = e;
    }

    @Override
    public void prepare()
        throws Exception
    {
        // Records are written in the order of records.state, each according to its type. Types not
        // handled here are skipped with no output. The whole sequence is closed by end record 403.
        Iterator v1 = records.state.iterator();
        do
        {
            if(!v1.hasNext())
                break;
            RecordBase p = (RecordBase)v1.next();
            switch(p.getRecordType())
            {
            case 0: // '\0'
            {
                // Record 412 payload is the header followed by 16 bytes from obj.bytes, in a fixed
                // 30-byte buffer, so the header must fit in 14 bytes.
                ByteWindow obj = (ByteWindow)p;
                BookContext book = context.book;
                byte abyte0[] = new byte[30];
                int i = new RecordHeader3(obj).writeHeader(abyte0);
                System.arraycopy(obj.bytes, 0, abyte0, i, 16);
                ByteBuffer2 stream = this.stream;
                byte abyte1[] = new byte[8];
                // The 412 header, sized to the payload length, goes out before the payload bytes.
                CellsCalculations.writeNestedEncoded(abyte1, 0, 412, abyte1, abyte0.length, stream, abyte1, 0);
                stream.write(abyte0, 0, abyte0.length);
                continue;
            }

            case 1: // '\001'
            {
                BasicItem o = (BasicItem)p;
                (new BasicItemWriter(o, context.book)).writeTo(stream);
                continue;
            }

            case 2: // '\002'
            {
                writeHyperlink((FunctionEntry)p);
                continue;
            }

            case 11: // '\013'
            {
                // This is a container: its own record, then only its type 2 and type 6 children in
                // order, with others skipped. End record 406 follows even when there are no
                // children.
                NodeIterable r = (NodeIterable)p;
                (new NodeWriter(r, context.book)).writeTo(stream);
                if(r.children != null && r.children.getCount() > 0)
                {
                    for(Iterator iterator = r.children.iterator(); iterator.hasNext();)
                    {
                        RecordBase p_ = (RecordBase)iterator.next();
                        switch(p_.getRecordType())
                        {
                        case 2: // '\002'
                        {
                            writeHyperlink((FunctionEntry)p_);
                            break;
                        }

                        case 6: // '\006'
                        {
                            writeDataRecord((DataItem)p_);
                            break;
                        }
                        }
                    }
                }

                BiffRecord.writeEndRecord(406, stream);
                continue;
            }

            // Type 10 emits only record 418 with value 1; nothing from the item is written.
            case 10: // '\n'
            {
                TypedItem w = (TypedItem)p;
                BookContext book = context.book;
                ByteBuffer2 stream = this.stream;
                byte abyte2[] = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(abyte2, 0, 418, 1, stream, abyte2, 0);
                continue;
            }

            // Record 414 holds the header, 2 bytes of index, then the text. The buffer size is
            // derived from the text length.
            case 7: // '\007'
            {
                StringToken s = (StringToken)p;
                BookContext book = context.book;
                byte abyte3[] = new byte[Calculations.lengthProductOffset(s.text, 2, 20)];
                int j = new RecordHeader3(s).writeHeader(abyte3);
                int k = CellsCalculations.copyBytesSum(s.index, 0, abyte3, j, 2, j, 2);
                AreaRenderer.writeString(abyte3, k, s.text);
                ByteBuffer2 stream = this.stream;
                byte abyte4[] = new byte[8];
                CellsCalculations.writeNestedEncoded(abyte4, 0, 414, abyte4, abyte3.length, stream, abyte4, 0);
                stream.write(abyte3, 0, abyte3.length);
                continue;
            }

            case 5: // '\005'
            {
                SimpleField l = (SimpleField)p;
                (new SimpleFieldWriter(l, context.book)).writeTo(stream);
                continue;
            }

            // Record 407 holds the header, two 16-byte blocks, then 2 bytes of flags at header
            // length plus 32, all within 48 bytes. Children are handled as for type 11 and closed
            // by 408.
            case 8: // '\b'
            {
                SmartTagProperties m = (SmartTagProperties)p;
                BookContext book = context.book;
                byte abyte5[] = new byte[48];
                int l1 = new RecordHeader3(m).writeHeader(abyte5);
                AreaRenderer.writeQuad(m.firstBlock, abyte5, l1);
                l1 += 16;
                AreaRenderer.writeQuad(m.secondBlock, abyte5, l1);
                System.arraycopy(ByteUtil.intToBytes(m.flags), 0, abyte5, l1 + 16, 2);
                ByteBuffer2 stream = this.stream;
                byte abyte8[] = new byte[8];
                CellsCalculations.writeNestedEncoded(abyte8, 0, 407, abyte8, abyte5.length, stream, abyte8, 0);
                stream.write(abyte5, 0, abyte5.length);
                // With no children, end record 408 is still written so every begin keeps its end.
                if(m.children == null || m.children.getCount() <= 0)
                {
                    BiffRecord.writeEndRecord(408, stream);
                    continue;
                }
                Iterator iterator2 = m.children.iterator();
                do
                {
                    if(!iterator2.hasNext())
                        break;
                    RecordBase p1 = (RecordBase)iterator2.next();
                    switch(p1.getRecordType())
                    {
                    case 2: // '\002'
                    {
                        writeHyperlink((FunctionEntry)p1);
                        break;
                    }

                    case 6: // '\006'
                    {
                        writeDataRecord((DataItem)p1);
                        break;
                    }
                    }
                } while(true);
                BiffRecord.writeEndRecord(408, stream);
                continue;
            }

            case 6: // '\006'
            {
                writeDataRecord((DataItem)p);
                continue;
            }

            // Record 413 holds the title and then the name. The name's offset depends on the title
            // length, so both strings size the buffer.
            case 12: // '\f'
            {
                AnnotationRecord x = (AnnotationRecord)p;
                BookContext book = context.book;
                byte abyte6[] = new byte[Calculations.lengthProductOffset(x.title, 2, Calculations.lengthProductOffset(x.name, 2, 22))];
                int l = new RecordHeader3(x).writeHeader(abyte6);
                AreaRenderer.writeString(abyte6, l, x.title);
                AreaRenderer.writeString(abyte6, Calculations.lengthProductSum(x.title, 2, 4, l), x.name);
                x.name.length();
                ByteBuffer2 stream = this.stream;
                byte abyte7[] = new byte[8];
                CellsCalculations.writeNestedEncoded(abyte7, 0, 413, abyte7, abyte6.length, stream, abyte7, 0);
                stream.write(abyte6, 0, abyte6.length);
                continue;
            }

            // Record 421 holds the header, a 4-byte width, 4-byte flags, then a 16-byte style
            // block, within 38 bytes.
            case 3: // '\003'
            {
                StyleFlags2 j = (StyleFlags2)p;
                BookContext book = context.book;
                byte abyte9[] = new byte[38];
                int i1 = new RecordHeader3(j).writeHeader(abyte9);
                i1 = CellsCalculations.copyBytesSum(j.width, 0, abyte9, i1, 4, i1, 4);
                int j1 = CellsCalculations.copyBytesSum(j.flags, 0, abyte9, i1, 4, i1, 4);
                AreaRenderer.writeQuad(j.style, abyte9, j1);
                ByteBuffer2 stream = this.stream;
                byte abyte10[] = new byte[8];
                CellsCalculations.writeNestedEncoded(abyte10, 0, 421, abyte10, abyte9.length, stream, abyte10, 0);
                stream.write(abyte9, 0, abyte9.length);
                continue;
            }
            }
        } while(true);
        BiffRecord.writeEndRecord(403, stream);
    }

    /**
     * Writes the four 32-bit parts in the order AreaRenderer.readQuad reads them (first row, last row, first column, last column) into 16 bytes starting at i. The array must hold at
     * least i + 16 bytes.
     */
    public static void writeGuid(CellRect u, byte abyte0[], int i)
    {
        byte abyte1[] = ByteUtil.intToBytes(u.firstRow);
        System.arraycopy(abyte1, 0, abyte0, i, 4);
        abyte1 = ByteUtil.intToBytes(u.lastRow);
        System.arraycopy(abyte1, 0, abyte0, i + 4, 4);
        abyte1 = ByteUtil.intToBytes(u.firstCol);
        System.arraycopy(abyte1, 0, abyte0, i + 8, 4);
        abyte1 = ByteUtil.intToBytes(u.lastCol);
        System.arraycopy(abyte1, 0, abyte0, i + 12, 4);
    }

    /**
     * The order is fixed: entry record, optional aux record, optional sub record, first anchor,
     * second anchor, then end record 410.
     */
    public final void writeHyperlink(FunctionEntry k)
        throws Exception
    {
        ChartSeriesWriter hz1 = new ChartSeriesWriter(k, context.book);
        hz1.writeTo(stream);
        if(hz1.auxRecord != null)
            hz1.auxRecord.writeTo(stream);
        if(hz1.subRecord != null)
            hz1.subRecord.writeTo(stream);
        if(k.firstAnchor != null)
            writeAnchor(k.firstAnchor);
        if(k.secondAnchor != null)
            writeAnchor(k.secondAnchor);
        BiffRecord.writeEndRecord(410, stream);
    }

    /**
     * Data record, then its optional anchor, then end record 420.
     */
    public final void writeDataRecord(DataItem q)
        throws Exception
    {
        (new DataRecordWriter(q, context.book)).writeTo(stream);
        if(q.anchor != null)
            writeAnchor(q.anchor);
        BiffRecord.writeEndRecord(420, stream);
    }

    /**
     * Value codes are built against the layout settings and wrapped between begin record 505 and
     * end record 506.
     */
    public final void writeAnchor(ConfigEntry k)
        throws Exception
    {
        BiffRecord.writeRecordValue(505, 1, 4, stream);
        ValueCodes g3 = new ValueCodes();
        g3.buildValue(k.content, k.options, header.settings);
        g3.writeTo(stream);
        BiffRecord.writeEndRecord(506, stream);
    }

    public ChunkHeader context;
    public LayoutSource header;
    public ChartContext2 records;
}
