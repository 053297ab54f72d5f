/*
 * Serializes a worksheet record, reached through the ExternalLinkRelations given to the
 * constructor, into a byte stream as a sequence of binary records. writeTo writes either the
 * record's pre-serialized bytes or, in order, two leading records, the format items with their
 * rules and areas, each child entry with its values, the row records and a closing int.
 * writeDimensions builds a fixed header plus settings-dependent records in one buffer sized
 * beforehand, then writes header records. Both methods size byte blocks in a first pass and fill
 * them in a second, so each pass must count the same bytes per value.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;
import app.helpers.Calculations;
import java.util.ArrayList;

public class SheetWriter
{
    /**
     * The record being written; the constructor sets it from recordSet.part.
     */
    public AbstractRecord worksheet;

    /**
     * Supplies the external links that writeDimensions sizes and writes.
     */
    public ExternalLinkRelations recordSet;

    /**
     * Convenience constructor
     * @param recordSet the associated record set
     */
    public SheetWriter(ExternalLinkRelations recordSet) {
        this.recordSet = recordSet;
        this.worksheet = this.recordSet.part;
    }

    /**
     * Writes all fields to a stream
     * @param buffer the DataStream to contain this object
     * @throws Exception
     */
    public void writeTo(ByteStream buffer) throws Exception
    {
        int i, j;

        // All output goes through os, either as raw bytes on os.stream or through each record's
        // writeTo(os).
        DataStreamWriter os = new DataStreamWriter(buffer);
        // Scratch buffer for hidden row values, shared by all rows and reallocated only when a row
        // needs more bytes.
        byte[] buf2 = null;

        // pre-serialized data is written as is
        if (this.worksheet.extraData != null)
        {
            // Nothing else is written in this case, including the closing int.
            os.stream.write(this.worksheet.extraData, 0, this.worksheet.extraData.length);
            return;
        }

        // When the record is not pre-serialized, these two records come before everything else.
        new ArgNode(this.worksheet).writeTo(os);

        new Overlap(this.worksheet).writeTo(os);

        if (this.worksheet.formats != null)
        {
            // Each format item writes a PaletteRecord, then its rules, then its area, then a
            // closing ParentNode.
            for(PivotFormat snf : this.worksheet.formats.items)
            {
                new PaletteRecord(snf).writeTo(os);

                // rules and their filters
                if (snf.rules != null)
                {
                    for(j=0; j < snf.rules.getCount(); j++)
                    {
                        RuleEntry orr = snf.rules.get(j);
                        new ObjectRefRecord2(orr).writeTo(os);

                        // Each rule record is followed directly by its filter records.
                        for(int k=0; k<orr.getFilterList().getCount(); k++)
                        {
                            RuleFilter c = orr.getFilterList().get(k);
                            new ColorRecord(c).writeTo(os);
                        }
                    }
                }

                // an item read without its area record (240) writes none
                if (snf.shape != null)
                {
                    new LayoutRecord(snf.shape).writeTo(os);

                    // area filters, each followed by one 6-byte record per item
                    for(j=0; j < snf.shape.children.size(); j++)
                    {
                        MergeRegion co = (MergeRegion)snf.shape.children.get(j);
                        new FlagRecord(co).writeTo(os);

                        // The header is built once per area filter: bytes 0 to 2 are fixed, byte 3
                        // stays zero, and bytes 4 and 5 are overwritten for each item, so every
                        // item writes the same six bytes apart from its own value.
                        byte[] hdr = new byte[6];
                        hdr[0] = (byte)0xF5;
                        hdr[1] = (byte)0x00;
                        hdr[2] = (byte)0x02;

                        for(i=0; i<co.itemsA.size(); i++)
                        {
                            // Only the first two bytes of the item's intToBytes encoding are
                            // copied into the slot.
                            byte[] buf = ByteUtil.intToBytes((Integer)co.itemsA.get(i));
                            System.arraycopy(buf, 0, hdr, 4, 2);
                            os.stream.write(hdr, 0, hdr.length);
                        }
                    }
                }

                new ParentNode(snf).writeTo(os);
            }
        }

        // len is reused as the byte count of each value block below and of each row's hidden data.
        int len = 0;

        // child entries and their values
        if (this.worksheet.children != null)
        {
            for(i=0; i<this.worksheet.children.size(); i++)
            {
                CellEntry2 oe = (CellEntry2)this.worksheet.children.get(i);
                // Every child starts with a CacheFieldRecord and a NumberRecord. Calculated
                // children then add a PaletteRecord and one ObjectRefRecord2 per reference, and
                // never get a tail.
                new CacheFieldRecord(oe).writeTo(os);

                new NumberRecord(oe.sqlType).writeTo(os);

                if (oe.isCalculated() )
                {
                    new PaletteRecord(oe).writeTo(os);

                    for (CellRef or : (ArrayList<CellRef>) oe.itemRefs)
                    {
                        new ObjectRefRecord2(or).writeTo(os);
                    }
                }
                else
                {
                    if (oe.isGrouped())
                    {
                        // A grouped field without grouping or group items writes only its two
                        // leading records; continue also skips its tail bytes.
                        if (oe.grouping == null || oe.grouping.items == null) continue;

                        // The per-type sizes in this pass must match what writeValues fills in. A
                        // null holder or value takes 4, simple text 6, and other text goes through
                        // hashStringSum with 6 and the running len. Double, Integer, Long and
                        // DateValue take 12, Short and Boolean 6, and any other type adds nothing.
                        // Example: null, 1.5, true gives 4 + 12 + 6 = 22.
                        len = 0;

                        for (Object p : oe.grouping.items)
                        {
                            ValueHolder2 v = (ValueHolder2)p;
                            if ( v == null)    { len += 4;  continue; }
                            if ( v.value == null)     { len += 4;  continue; }
                            if ( v.value instanceof String )
                            {
                                boolean[] rk = new boolean[1];
                                    rk[0] = false;

                                    if (!AlignmentTable.isSimpleText( (String)v.value, rk ) || rk[0] )
                                    {
                                        // For text that is not simple, or where isSimpleText sets
                                        // the flag, hashStringSum takes the running total and
                                        // returns the new one instead of adding a fixed 6.
                                        len = CellsCalculations.hashStringSum((String)v.value, 6, len);
                                        continue;
                                    }

                                    len += 6; continue;
                            }

                            if ( v.value instanceof Double )           { len += 12; continue; }
                            if ( v.value instanceof Short )    { len += 6; continue; }

                            if ( v.value instanceof Integer ||
                                    v.value instanceof Long ||
                                    v.value instanceof DateValue    )  { len += 12; continue; }

                            // boolean
                            if ( (v.value instanceof Boolean) )      { len += 6; continue; }
                        }

                        // writeValues fills the block in place, and the block is then written to
                        // its counted length.
                        byte[] data = new byte[len];
                        oe.writeValues(data, oe.grouping.items);
                        os.stream.write(data, 0, len);

                        // The grouping record sits between the grouping items block and the scale
                        // values block.
                        new FlagsRecord2(oe.grouping).writeTo(os);

                        // scale values followed by the entry's own values
                        ArrayList<ValueHolder2> ovl = new ArrayList<ValueHolder2>();

                        // The three leading values depend on the grouping unit. A numeric range uses
                        // startNumber, endNumber and interval; a date unit uses startDate, endDate and
                        // interval as a Short.
                        if ( oe.grouping.groupBy == GroupBy.RANGE )
                        {
                            ValueHolder2 vrow = new ValueHolder2();
                            vrow.value = oe.grouping.startNumber;
                            ovl.add(vrow);

                            vrow = new ValueHolder2();
                            vrow.value = oe.grouping.endNumber;
                            ovl.add(vrow);

                            vrow = new ValueHolder2();
                            vrow.value = oe.grouping.interval;
                            ovl.add(vrow);

                            // With null cells, only the three scale values are written.
                            if (oe.cells != null) {
                                ovl.addAll(oe.cells);
                            }
                        }
                        else
                        {
                            ValueHolder2 vrow = new ValueHolder2();
                            vrow.value = oe.grouping.startDate;
                            ovl.add(vrow);

                            vrow = new ValueHolder2();
                            vrow.value = oe.grouping.endDate;
                            ovl.add(vrow);

                            vrow = new ValueHolder2();
                            // The interval is narrowed through int to short, so it takes the
                            // 6-byte Short size here instead of 12.
                            vrow.value = (short)(int)oe.grouping.interval;
                            ovl.add(vrow);

                            if (oe.cells != null) {
                                ovl.addAll(oe.cells);
                            }
                        }

                        // This second size pass covers the scale values and the cells together.
                        len = 0;
                        for (Object p : ovl)
                        {
                            ValueHolder2 v = (ValueHolder2)p;
                            if ( v == null)    { len += 4;  continue; }
                            if ( v.value == null)     { len += 4;  continue; }
                            if ( v.value instanceof String )
                            {
                                boolean[] rk = new boolean[1];
                                rk[0] = false;
                                if (!AlignmentTable.isSimpleText( (String)v.value, rk ) || rk[0] )
                                {
                                    len = CellsCalculations.hashStringSum((String)v.value, 6, len);
                                    continue;
                                }

                                len += 6; continue;
                            }

                            if ( v.value instanceof Double )           { len += 12; continue; }
                            if ( v.value instanceof Short )    { len += 6; continue; }

                            if ( v.value instanceof Integer ||
                                    v.value instanceof Long ||
                                    v.value instanceof DateValue    )  { len += 12; continue; }

                            // boolean
                            if ( (v.value instanceof Boolean) )      { len += 6; continue; }
                        }

                        data = new byte[len];
                        oe.writeValues(data, ovl);
                        os.stream.write(data, 0, len);
                    }
                    else
                    {
                        // An ungrouped entry with no cells writes only its two leading records,
                        // and the continue also skips formulaData.
                        if ( oe.cells == null ) continue;

                        len = 0;
                        for (Object p : oe.cells)
                        {
                            ValueHolder2 v = (ValueHolder2)p;
                            if ( v == null)    { len += 4;  continue; }
                            if ( v.value == null)     { len += 4;  continue; }

                            if ( v.value instanceof String )
                            {
                                boolean[] rk = new boolean[1];
                                    rk[0] = false;

                                    if (!AlignmentTable.isSimpleText( (String)v.value, rk ) || rk[0] )
                                    {
                                        len = CellsCalculations.hashStringSum((String)v.value, 6, len);
                                        continue;
                                    }

                                    len += 6; continue;
                            }

                            if ( v.value instanceof Double )           { len += 12; continue; }
                            if ( v.value instanceof Short )    { len += 6; continue; }

                            if ( v.value instanceof Integer ||
                                    v.value instanceof Long ||
                                    v.value instanceof DateValue    )  { len += 12; continue; }

                            // boolean
                            if ( (v.value instanceof Boolean) )      { len += 6; continue; }
                        }

                        byte[] data = new byte[len];
                        oe.writeValues(data, oe.cells);
                        os.stream.write(data, 0, len);
                    }

                    // extra data
                    if (oe.formulaData != null && oe.formulaData.length > 0)
                    {
                        // Only ungrouped entries with cells and grouped entries with grouping
                        // items reach this point; the raw bytes are appended after their value
                        // blocks.
                        os.stream.write(oe.formulaData, 0, oe.formulaData.length);
                    }
                }
            } // for i
        } // if

        // row records
        FlagTable cv = this.worksheet.getSettings();

        // Row records are written only when the settings and their row list exist; otherwise
        // output goes straight to the closing int.
        if ( cv != null &&
                cv.rows != null)
        {
            // Visible columns go into one fixed header record per row, hidden columns into a
            // variable data block. Slots are two bytes when 256 or more columns are visible, or
            // when any ungrouped child of cv.sheet holds 256 or more values; otherwise they are
            // one byte.
            int vcnt = cv.countVisible();
            boolean useInt = vcnt >= 256 ? true : false;

            if (!useInt)
            {
                // Checked only when fewer than 256 columns are visible; the first qualifying child
                // stops the scan.
                for (i=0; i < cv.sheet.children.size(); i++)
                {
                    CellEntry2 oer = (CellEntry2)cv.sheet.children.get(i);
                    if (oer.cells != null && oer.cells.size() >= 256 && oer.grouping == null)    { useInt = true; break; }
                }
            }

            byte[] buf3 = null;

            // With two-byte slots, the payload length goes into bytes 2 and 3 from the first two
            // bytes of its intToBytes encoding: 300 visible columns give a 604-byte header with
            // length 600. With one-byte slots, byte 2 holds the count, so 3 visible columns give a
            // 7-byte header with byte 2 set to 3.
            if ( useInt ) { buf3 = new byte[4+(vcnt*2)]; System.arraycopy(ByteUtil.intToBytes(buf3.length - 4), 0, buf3, 2, 2); }
            else          { buf3 = new byte[4 + vcnt]; buf3[2] = (byte)vcnt; }

            // buf3 is shared by every row; its first four bytes stay the same while the slots are
            // rewritten for each row.
            buf3[0] = (byte)0xC8;

            for(i=0; i<cv.rows.size(); i++)
            {
                Object[] vv = (Object[])cv.rows.get(i);
                // In the first pass over the row, len sums the hidden columns' sizes and n counts
                // the filled visible slots.
                len = 0;
                int n = 0;

                for(j=0; j<vv.length; j++)
                {
                    if (!cv.visibleFlags[j])
                    {
                        if (vv[j] == null)    { len += 4; continue; }
                        // A hidden value whose type code matches none of the tests below adds no
                        // bytes.
                        int tc = ByteUtil.typeCode(vv[j].getClass());

                        // Integer, Double and DateValue fields take 12 bytes
                        if ( tc == 9 ||
                             tc == 14 ||
                             tc == 16 )
                        {
                            len += 12; continue;
                        }

                        // size of String field
                          if (  tc == 18) len = CellsCalculations.hashStringSum((String)vv[j], 6, len);

                        // size of Boolean field
                        if ( tc == 3 ) len += 6;
                    }
                    else
                    {
                        if (vv[j] == null) continue;

                        if (useInt)
                        {
                            if ( vv[j] instanceof Double )
                            {
                                // A Double is truncated to int before its two-byte slot is filled,
                                // so 3.9 stores 3.
                                System.arraycopy(ByteUtil.intToBytes((int)(double)(Double)vv[j]), 0, buf3, 4 + (n * 2), 2);
                            }
                            else
                            {
                                // Any visible value that is not a Double must be an Integer for
                                // this cast.
                                System.arraycopy(ByteUtil.intToBytes((Integer)vv[j]), 0, buf3, 4 + (n * 2), 2);
                            }
                        }
                        else
                        {
                            // One-byte slots take the value's byte form from toByteValue.
                            byte b = ByteUtil.toByteValue(vv[j]);
                            buf3[4 + n] = b;
                        }

                        n++;
                    }
                }

                // The row's header goes out before its hidden-value block.
                os.stream.write(buf3, 0, buf3.length);

                // buf2 only grows; when it is larger than this row needs, only its first len bytes
                // are written.
                if (buf2 == null) buf2 = new byte[len];
                else if (buf2.length < len) buf2 = new byte[len];

                // The second pass writes hidden values into buf2, advancing n by the same sizes
                // the first pass added to len.
                n=0;
                for(j=0; j < vv.length; j++)
                {
                    if ( cv.visibleFlags[j] ) continue;

                    if (vv[j] == null)    { CellEntry2.writeEmpty(buf2, n); n += 4; continue; }
                    int tc = ByteUtil.typeCode(vv[j].getClass());

                    // Integer field, written as a 12-byte double
                    if ( tc == 9 )
                    {
                        // An Integer is stored in the 12-byte double layout, matching its 12-byte
                        // count above.
                        CellEntry2.writeDouble(buf2, n, ((Integer)vv[j]).intValue());
                        n += 12; continue;
                    }

                    // Double field
                    if ( tc == 14 )
                    {
                        CellEntry2.writeDouble(buf2, n, (Double)vv[j]);
                        n += 12; continue;
                    }

                    // DateValue field
                    if ( tc == 16 )
                    {
                        CellEntry2.writeDateTime(buf2, n, (DateValue)vv[j]);
                        n += 12; continue;
                    }

                    // String field
                    if (  tc == 18)
                    {
                        // writeString returns the bytes it wrote, which must equal what
                        // hashStringSum counted for the same text.
                        n += CellEntry2.writeString(buf2, n, (String)vv[j]);
                        continue;
                    }

                    // Boolean field
                    if (  tc == 3 )
                    {
                        CellEntry2.writeBoolean(buf2, n, (Boolean)vv[j]);
                        n += 6;
                    }
                } // for j

                os.stream.write(buf2, 0, len);
            }// for
        }

        // A closing int of 10 ends the output on every path except the pre-serialized one.
        os.writeInt(10);
    } // writeTo

    /**
     * Writes the sheet dimensions to a stream.
     * @param os the stream to write to
     * @throws Exception
     */
    public void writeDimensions(DataStreamWriter os) throws Exception
    {
        int i, j;
        byte[] buf;

        // len is the full buffer size for the settings type, counted before anything is written.
        // For type 4, one rule with three values and no links or labels gives 10 + 10 + 12 = 32:
        // two 6-byte records, a 10-byte record, then the rule's 4 + 2 × 3 bytes.
        int len = 0;
        byte kind = this.worksheet.settings.type();

        switch(kind)
        {
            case 4:
                CompositeTransform dc = (CompositeTransform)this.worksheet.settings;
                len = 10;
                for (i=0; i<this.recordSet.externalLinks.length; i++)        len += this.recordSet.externalLinks[i].size();
                for (i=0; i<dc.rules.length; i++)
                    len += 4 + (dc.rules[i].values == null ? 0 : 2 *  dc.rules[i].values.length);
                if (dc.labels != null)
                {
                    for (i=0; i<dc.labels.length; i++)
                {
                j = dc.labels[i].length;
                    len += 6;
                    for(int k=0; k<j; k++)                    len = CellsCalculations.hashStringSum(dc.labels[i][k], 6, len);
                }
                }
                len += 12;
                break;
                // Type 1 holds the two 6-byte records and the first external link, which is
                // written at offset 12.
                case 1:        len = 12 + this.recordSet.externalLinks[0].size();  break;
                // Any other type keeps only the two 6-byte records in the buffer; its raw data is
                // written separately.
                default:  len = 12;
        }

        buf = new byte[len];
        kind = this.worksheet.settings.type();
        // The stream id is written as a short, so only its low 16 bits are kept.
        int k1 = this.worksheet.streamId;

        // sheet index record
        buf[0] = (byte)0xD5; buf[1] = (byte)0x00; buf[2] = (byte)0x02; buf[3] = (byte)0x00;
        System.arraycopy(ByteUtil.shortToBytes((short)k1), 0, buf, 4, 2);

        // settings type record
        buf[6] = (byte)0xE3; buf[7] = (byte)0x00; buf[8] = (byte)0x02; buf[9] = (byte)0x00;
        System.arraycopy(ByteUtil.shortToBytes((short)kind), 0, buf, 10, 2);

        switch(kind)
        {
        case 4:
            CompositeTransform dc = (CompositeTransform)this.worksheet.settings;

            int dx;
            // The flag word sets the top bit when enabled and holds the label count in the low
            // bits, so enabled with 2 labels gives 0x8002.
            dx = dc.enabled ? 0x8000 : 0x0000;
            dx |= (dc.labels == null ? 0 : dc.labels.length);
            dx = (short)dx;

            buf[12] = (byte)0xD0; buf[13] = (byte)0x00; buf[14] = (byte)0x06; buf[15] = (byte)0x00;
            System.arraycopy(ByteUtil.shortToBytes((short) dc.rules.length), 0, buf, 16, 2);
            // This field comes from the first rule's values, so type 4 needs at least one rule,
            // with non-null values in the first.
            System.arraycopy(ByteUtil.shortToBytes((short) dc.rules[0].values.length), 0, buf, 18, 2);
            System.arraycopy(ByteUtil.shortToBytes((short)dx), 0, buf, 20, 2);
            dx = 22;

            // Each link writes at dx and returns its byte count, which must equal the size()
            // counted above.
            for (i=0; i<this.recordSet.externalLinks.length; i++)        dx += this.recordSet.externalLinks[i].write(buf, dx);

            // rule records
            for(i=0; i<dc.rules.length; i++)
            {
                // A rule record is D2 00, a two-byte byte count of its values, then each value as
                // a short; a rule without values writes a zero length.
                buf[dx++] = (byte)0xD2; buf[dx++] = (byte)0x00;

                if (dc.rules[i].values == null)
                {
                    buf[dx++] = (byte)0x00; buf[dx++] = (byte)0x00;
                }
                else
                {
                    System.arraycopy(ByteUtil.shortToBytes((short)(2 * dc.rules[i].values.length)), 0, buf, dx, 2);
                    dx += 2;
                    for (j=0; j<dc.rules[i].values.length; j++)
                    {
                        System.arraycopy(ByteUtil.shortToBytes((short)dc.rules[i].values[j]), 0, buf, dx, 2);
                        dx += 2;
                    }
                }
            } // for i

            // buf.length equals len, so k1 and dx both end up at the current offset, where the
            // label records begin.
            k1 = dx - len + buf.length;
            dx = k1;

            // label records
            if (dc.labels != null)
            {
                for(k1=0; k1<dc.labels.length; k1++)
                {
                j = dc.labels[k1].length;

                    // Each label record has a fixed four-byte start, a string count, then the
                    // strings, matching the 6 plus string sizes counted for it in the size pass.
                    buf[dx++] = (byte)0xD1; buf[dx++] = (byte)0x00;
                    buf[dx++] = (byte)0x02; buf[dx++] = (byte)0x00;
                    System.arraycopy(ByteUtil.shortToBytes((short)j), 0, buf, dx, 2); dx += 2;

                    // write labels
                    for (i=0; i<j; i++)
                {
                        dx += CellEntry2.writeString(buf, dx, dc.labels[k1][i]);
                }
                }
            }

            break;
            case 1:
            // Only the first link is written for type 1, right after the two leading records.
            this.recordSet.externalLinks[0].write(buf, 12);
            break;
            default:
            // other settings carry their own raw data
            os.stream.write(buf, 0, buf.length);
            // Settings of any other type must be a GenericCodec for this cast; its raw bytes
            // follow the buffer, and the method returns before any header records.
            byte[] raw = ((GenericCodec)this.recordSet.part.settings).data;
            if (raw != null)
            {
                os.stream.write(raw, 0, raw.length);
            }
            return;
        }

        os.stream.write(buf, 0, buf.length);

        // header records
        RecordList3 oe = worksheet.header;
        // Header records kept on the worksheet are replayed in order; the three default headers
        // are written only when there are none.
        if ( oe.getCount() > 0)
        {
            for(i =0; i < oe.getCount(); i++)
            {
                RecordWriter.writeEntry(os, oe.getRecord(i));
            }

            return;
        } // if header records were read

        // default header records
        AbstractRecord ws = this.worksheet;
        RecordWriter.writeHeader(os, 3, 0, null, ws, null);
        RecordWriter.writeHeader(os, 3, 52, null, ws, null);
        RecordWriter.writeHeader(os, 3, 0xff, null, ws, null);
    } // writeDimensions
}
