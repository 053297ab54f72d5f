/*
 * Writes a record list as binary records into the buffer that AbstractStreamTask opens before it
 * calls prepare. Records are handled in list order, and the record type picks the layout. Most
 * types write a header record carrying the payload length, then a payload that starts with a
 * RecordHeader3 header. Container types write their hyperlink and data children and then an end
 * record. The whole list ends with end record 403. The static writeEntry and writeHeader methods
 * write record 2148 to a DataStreamWriter on their own.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.codec2.ByteBuffer2;
import app.helpers.Calculations;
import java.util.Iterator;

public class RecordWriter extends AbstractStreamTask
{

    /**
     * c supplies the book, d the revision headers whose workbook the anchors' formats take their
     * colours from, and e the revision log whose records are written.
     */
    public RecordWriter(ChunkHeader c, LayoutSource d, Context2 e)
    {
        context = c;
        header = d;
        records = e;
    }

    @Override
    public void prepare()
        throws Exception
    {
        // Record types with no case here write nothing and are skipped without error.
        Iterator recordIterator = records.state.iterator();
        do
        {
            if(!recordIterator.hasNext())
                break;
            RecordBase record = (RecordBase)recordIterator.next();
            switch(record.getRecordType())
            {
            case 0: // '\0'
            {
                ByteWindow obj = (ByteWindow)record;
                Workbook book = context.workbook;
                // The payload is 30 bytes, so the RecordHeader3 header must take at most 14 bytes
                // to leave room for the 16 copied bytes.
                byte payload[] = new byte[30];
                int i = new RecordHeader3(obj).writeHeader(payload);
                System.arraycopy(obj.bytes, 0, payload, i, 16);
                ByteBuffer2 stream = this.stream;
                byte headerBuffer[] = new byte[8];
                // Writes record 412 with the payload length into the stream, then the payload
                // follows.
                CellsCalculations.writeNestedEncoded(headerBuffer, 0, 412, headerBuffer, payload.length, stream, headerBuffer, 0);
                stream.write(payload, 0, payload.length);
                continue;
            }

            case 1: // '\001'
            {
                FontDescriptor o = (FontDescriptor)record;
                (new RecordPacket(o, context.workbook)).writeTo(stream);
                continue;
            }

            case 2: // '\002'
            {
                writeHyperlink((FunctionEntry)record);
                continue;
            }

            case 11: // '\013'
            {
                // The node record comes first. Only children of types 2 and 6 are written, and
                // others are ignored. End record 406 is written even when there are no children.
                TypedNode r = (TypedNode)record;
                (new NodeWriter(r, context.workbook)).writeTo(stream);
                if(r.info != null && r.info.getCount() > 0)
                {
                    for(Iterator iterator = r.info.iterator(); iterator.hasNext();)
                    {
                        RecordBase child = (RecordBase)iterator.next();
                        switch(child.getRecordType())
                        {
                        case 2: // '\002'
                        {
                            writeHyperlink((FunctionEntry)child);
                            break;
                        }

                        case 6: // '\006'
                        {
                            writeDataRecord((ContentNode)child);
                            break;
                        }
                        }
                    }
                }

                BiffRecord.writeEndRecord(406, stream);
                continue;
            }

            case 10: // '\n'
            {
                // Writes only record 418 with the value 1. There is no payload.
                TypedItem w = (TypedItem)record;
                Workbook book = context.workbook;
                ByteBuffer2 stream = this.stream;
                byte headerBuffer[] = new byte[8];
                CellsCalculations.writeEncodedBytesAlt(headerBuffer, 0, 418, 1, stream, headerBuffer, 0);
                continue;
            }

            case 7: // '\007'
            {
                StringToken s = (StringToken)record;
                Workbook book = context.workbook;
                // The payload size comes from the text length. After the header, 2 bytes of the
                // index are written, then the string at the returned offset k.
                byte payload[] = new byte[Calculations.lengthProductOffset(s.text, 2, 20)];
                int j = new RecordHeader3(s).writeHeader(payload);
                int k = CellsCalculations.copyBytesSum(s.index, 0, payload, j, 2, j, 2);
                AreaRenderer.writeString(payload, k, s.text);
                ByteBuffer2 stream = this.stream;
                byte headerBuffer[] = new byte[8];
                CellsCalculations.writeNestedEncoded(headerBuffer, 0, 414, headerBuffer, payload.length, stream, headerBuffer, 0);
                stream.write(payload, 0, payload.length);
                continue;
            }

            case 5: // '\005'
            {
                AuthorTag l = (AuthorTag)record;
                (new SimpleFieldWriter(l, context.workbook)).writeTo(stream);
                continue;
            }

            case 8: // '\b'
            {
                ShapeNode2 m = (ShapeNode2)record;
                Workbook book = context.workbook;
                // 48 bytes hold the header, two 16-byte quads and 2 bytes of stroke width. l1
                // moves on only once, so the width sits 32 bytes past the header, and the header
                // may take at most 14 bytes.
                byte payload[] = new byte[48];
                int l1 = new RecordHeader3(m).writeHeader(payload);
                AreaRenderer.writeQuad(m.leftEdge, payload, l1);
                l1 += 16;
                AreaRenderer.writeQuad(m.rightEdge, payload, l1);
                System.arraycopy(ByteUtil.intToBytes(m.strokeWidth), 0, payload, l1 + 16, 2);
                ByteBuffer2 stream = this.stream;
                byte headerBuffer[] = new byte[8];
                CellsCalculations.writeNestedEncoded(headerBuffer, 0, 407, headerBuffer, payload.length, stream, headerBuffer, 0);
                stream.write(payload, 0, payload.length);
                // With no style children the record is closed at once. Either way it ends with
                // record 408.
                if(m.styleNode == null || m.styleNode.getCount() <= 0)
                {
                    BiffRecord.writeEndRecord(408, stream);
                    continue;
                }
                Iterator iterator2 = m.styleNode.iterator();
                do
                {
                    if(!iterator2.hasNext())
                        break;
                    RecordBase child = (RecordBase)iterator2.next();
                    switch(child.getRecordType())
                    {
                    case 2: // '\002'
                    {
                        writeHyperlink((FunctionEntry)child);
                        break;
                    }

                    case 6: // '\006'
                    {
                        writeDataRecord((ContentNode)child);
                        break;
                    }
                    }
                } while(true);
                BiffRecord.writeEndRecord(408, stream);
                continue;
            }

            case 6: // '\006'
            {
                writeDataRecord((ContentNode)record);
                continue;
            }

            case 12: // '\f'
            {
                AnnotationRecord x = (AnnotationRecord)record;
                Workbook book = context.workbook;
                // The size nests both strings. The name's offset is worked out from the title
                // length and the header size l, so it lands right after the title.
                byte payload[] = new byte[Calculations.lengthProductOffset(x.title, 2, Calculations.lengthProductOffset(x.name, 2, 22))];
                int l = new RecordHeader3(x).writeHeader(payload);
                AreaRenderer.writeString(payload, l, x.title);
                AreaRenderer.writeString(payload, Calculations.lengthProductSum(x.title, 2, 4, l), x.name);
                ByteBuffer2 stream = this.stream;
                byte headerBuffer[] = new byte[8];
                CellsCalculations.writeNestedEncoded(headerBuffer, 0, 413, headerBuffer, payload.length, stream, headerBuffer, 0);
                stream.write(payload, 0, payload.length);
                continue;
            }

            case 3: // '\003'
            {
                StyleFlags2 j = (StyleFlags2)record;
                Workbook book = context.workbook;
                // 38 bytes hold the header, 4 bytes of width, 4 bytes of flags and a 16-byte quad,
                // so the header may take at most 14 bytes. Each copyBytesSum result is used as the
                // next field's offset.
                byte payload[] = new byte[38];
                int i1 = new RecordHeader3(j).writeHeader(payload);
                i1 = CellsCalculations.copyBytesSum(j.width, 0, payload, i1, 4, i1, 4);
                int j1 = CellsCalculations.copyBytesSum(j.flags, 0, payload, i1, 4, i1, 4);
                AreaRenderer.writeQuad(j.style, payload, j1);
                ByteBuffer2 stream = this.stream;
                byte headerBuffer[] = new byte[8];
                CellsCalculations.writeNestedEncoded(headerBuffer, 0, 421, headerBuffer, payload.length, stream, headerBuffer, 0);
                stream.write(payload, 0, payload.length);
                continue;
            }
            }
        } while(true);
        // Written once after the last record, to close the list.
        BiffRecord.writeEndRecord(403, stream);
    }

    /**
     * Writes the four 32-bit parts in the order AreaRenderer.readQuad reads them (first row, last row, first column, last column) into 16 bytes starting at i. The array must hold at
     * least i + 16 bytes.
     */
    public static void writeGuid(CellRect u, byte bytes[], int i)
    {
        // With i = 0, the first row goes to bytes 0 to 3, the last row to 4 to 7, the first column
        // to 8 to 11 and the last column to 12 to 15.
        byte part[] = ByteUtil.intToBytes(u.firstRow);
        System.arraycopy(part, 0, bytes, i, 4);
        part = ByteUtil.intToBytes(u.lastRow);
        System.arraycopy(part, 0, bytes, i + 4, 4);
        part = ByteUtil.intToBytes(u.firstCol);
        System.arraycopy(part, 0, bytes, i + 8, 4);
        part = ByteUtil.intToBytes(u.lastCol);
        System.arraycopy(part, 0, bytes, i + 12, 4);
    }

    /**
     * Used both for top-level type 2 records and for type 2 children of containers. Order: the
     * serialized record, its optional value and key nodes, each anchor present, then end record
     * 410.
     */
    public final void writeHyperlink(FunctionEntry k)
        throws Exception
    {
        RecordSerializer serializer = new RecordSerializer(k, context.workbook);
        serializer.writeTo(stream);
        if(serializer.valueNode != null)
            serializer.valueNode.writeTo(stream);
        if(serializer.keyNode != null)
            serializer.keyNode.writeTo(stream);
        if(k.firstAnchor != null)
            writeAnchor(k.firstAnchor);
        if(k.secondAnchor != null)
            writeAnchor(k.secondAnchor);
        BiffRecord.writeEndRecord(410, stream);
    }

    /**
     * Writes the container record, then the owner's anchor if it has one, and closes with record
     * 420.
     */
    public final void writeDataRecord(ContentNode q)
        throws Exception
    {
        (new ContainerRecord(q, context.workbook)).writeTo(stream);
        if(q.owner != null)
            writeAnchor(q.owner);
        BiffRecord.writeEndRecord(420, stream);
    }

    public final void writeAnchor(ConfigEntry k)
        throws Exception
    {
        // Anchors open with record 505 and close with 506. Their settings are written against the
        // header's workbook, not the context's.
        BiffRecord.writeRecordValue(505, 1, 4, stream);
        ChartDataWriter writer = new ChartDataWriter();
        writer.writeRecords(k.settings, k.required, header.workbook);
        writer.writeTo(stream);
        BiffRecord.writeEndRecord(506, stream);
    }

    /**
     * Writes a pivot-cache extension record (2148) kept from the file: the future-record header
     * (its type and no flags), then the kept bytes (class, type and data).
     */
    public static void writeEntry(DataStreamWriter os, byte[] entry) throws Exception {
        os.writeUInt16(2148);
        // The length covers the repeated type and flags words (4 bytes) plus the kept bytes.
        os.writeUInt16(4 + entry.length);
        os.writeUInt16(2148);
        os.writeUInt16(0);
        os.writeBytes(entry);
    }

    /**
     * Writes a pivot-cache extension record (2148) of class sxc and type sxd: the future-record
     * header, class and type, then body when given, else 6 data bytes (the cache's id for type 0,
     * zeros otherwise); text, when given, follows as a counted string.
     */
    public static void writeHeader(DataStreamWriter os, int sxc, int sxd, byte[] body, AbstractRecord cache, String text) throws Exception {
        if (body == null) {
            body = new byte[6];
            if (sxd == 0 && cache != null) {
                System.arraycopy(ByteUtil.intToBytes(cache.streamId), 0, body, 0, 4);
            }
        }
        byte[] textBytes = null;
        if (text != null) {
            // Two more bytes than the field size of the text.
            textBytes = new byte[2 + AreaRenderer.stringFieldSize(text)];
            AreaRenderer.writeStringField(textBytes, 0, text);
        }
        os.writeUInt16(2148);
        // Six bytes for the repeated type, the flags and the class and type bytes, plus the body
        // and text. With no body given and no text the length is 12.
        os.writeUInt16(6 + body.length + (textBytes == null ? 0 : textBytes.length));
        os.writeUInt16(2148);
        os.writeUInt16(0);
        // sxc and sxd are each cut to their low byte.
        os.stream.write(new byte[] {(byte) sxc, (byte) sxd}, 0, 2);
        os.writeBytes(body);
        if (textBytes != null) {
            os.writeBytes(textBytes);
        }
    }

    public ChunkHeader context;
    public LayoutSource header;
    public Context2 records;
}
