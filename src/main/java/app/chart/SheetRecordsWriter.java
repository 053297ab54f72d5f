/*
 * Writes a CellSpan's binary records to the inherited stream during prepare. The order is a file
 * header, optional renderer cells, a record holding the view count, then for each view a header
 * with optional text, label and window records. After that come a trailer, a fixed-value record,
 * an optional title and subtitle block and a closing record. The constructor only stores the
 * CellSpan.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class SheetRecordsWriter extends AbstractStreamTask
{
    public CellSpan wb;


    @Override
	public void prepare() throws Exception
    {

        FileHeaderEncoder fhw = new FileHeaderEncoder(wb);
        fhw.write(stream);

        // Cell records are written only when a renderer exists and has a nonzero length.
        boolean isColBandExist = wb.renderer != null && wb.renderer.getLength() != 0;
        if (isColBandExist)
        {
            RecordEncoder.writeCells(wb.renderer, stream);
        }

        int sheetCount = wb.view.getCount();
        byte[] sheetCountBytes = ByteUtil.toBytes(sheetCount);

        byte[] bs = new byte[8];
        // The inner writeShortAt return is used as the next offset and the outer return as the
        // number of header bytes to write, so the id and the count's byte length come first.
        stream.write(bs, 0, BiffRecord.writeShortAt(bs, BiffRecord.writeShortAt(bs, 0, 0x0159), sheetCountBytes.length));

        stream.write(sheetCountBytes, 0, sheetCountBytes.length);

        for(int i = 0; i < sheetCount; )
        {
            DefinedRange sv = wb.view.getItem(i);

            (new RecordHeader5(sv)).write(stream);

            if (sv.encodedText != null)
            {
                (new ByteArrayRecord2(sv)).write(stream);
            }

            if (sv.encodedLabel != null)
            {
                (new ExtraDataPacket(sv)).write(stream);
            }

            if (sv.holder != null)
            {
                (new WindowInfoRecord(sv.holder)).write(stream);
                BiffRecord.writeEmptyRecord(0x015e, stream);
            }

            // Closes the sheet entry and yields the next sheet index.
            bs = new byte[8];
            // The loop header has no increment; i moves on only through the value this call
            // returns.
            i = CellsCalculations.writeBytesSum(bs, 0, 0x015c, 1, stream, bs, 0, i, 1);
        }

        // Record id followed by one zero byte.
        bs = new byte[8];
        stream.write(bs, 0, BiffRecord.writeShortAt(bs, 0, 0x015a) + 1);

        (new TrailerRecord(wb)).write(stream);

        BiffRecord.writeRecordValue(0x0023, 0x0e02, 0x04, stream);
        if (StringUtil.isEmpty(wb.title) == false ||
            StringUtil.isEmpty(wb.subtitle) == false)
        {
            if (StringUtil.isEmpty(wb.title) == false ||
                StringUtil.isEmpty(wb.subtitle) == false)
            {
                // For a 3-character title and a null subtitle, size = 8 + 6 + 0 + 4 + 0 = 18,
                // since each character takes 2 bytes.
                int size = 4 + 4;
                size += wb.title == null ? 0 : wb.title.length() * 2;
                size += 4;
                size += wb.subtitle == null ? 0 : wb.subtitle.length() * 2;
                bs = new byte[size];
                // The title starts at offset 4, and the returned position is where the subtitle is
                // written.
                int pos = AreaRenderer.writeString(bs, 0x04, wb.title);
                AreaRenderer.writeString(bs, pos, wb.subtitle);

                byte[] temp = new byte[8];
                CellsCalculations.writeNestedEncoded(temp, 0, 0x0457, temp, size, stream, temp, 0);
                stream.write(bs, 0, size);
            }

            BiffRecord.writeEmptyRecord(0x0024, stream);
        }

        bs = new byte[8];
        CellsCalculations.writeEncodedBytesAlt(bs, 0, 0x0158, 1, stream, bs, 0);
    }

    public SheetRecordsWriter(CellSpan wb)
    {
        this.wb = wb;
    }

}
