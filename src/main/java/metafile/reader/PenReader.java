/*
 * Decodes a custom line cap object: a version, a cap type, then a type-specific body stored in
 * capData. Type 0 reads the cap's fixed fields and then, depending on flag bits, a fill path and a
 * line path through BlobReader. Type 1 reads a block of floats and counts into a ParagraphFormat.
 * Any other type stores null and reads nothing more.
 */
package metafile.reader;

import metafile.emfplus.records.CustomLineCapData;
import metafile.emfplus.records.CustomLineCapData2;
import metafile.emfplus.records.CompositeData;
import metafile.emfplus.records.EmfPlusPath;
import metafile.emfplus.records.ShapeData;
import metafile.emfplus.records.NestedData;
import metafile.emfplus.records.NullData;
import metafile.emfplus.records.ParagraphFormat;
import metafile.emfplus.records.PointF2;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryReader;
import app.office.util.CodecUtils;

public class PenReader extends ReaderBase
{
	public SizedRecord read(BinaryReader elementReader)
	{
		CustomLineCapData customLineCapData = new CustomLineCapData();
		customLineCapData.version = CodecUtils.readBinaryValue(elementReader);
		customLineCapData.capType = elementReader.readInt32();
		NullData nullData;
		// Unknown cap types set capData to null instead of throwing, unlike the brush and image
		// readers.
		switch (customLineCapData.capType)
		{
			case 0:
				CustomLineCapData2 customLineCapData2 = new CustomLineCapData2();
				customLineCapData2.customLineCapDataFlags = elementReader.readUInt32() & 0xFFFFFFFFL;
				customLineCapData2.baseCap = 0xFFFFFFFFL & elementReader.readUInt32();
				customLineCapData2.baseInset = elementReader.readSingle();
				customLineCapData2.strokeStartCap = elementReader.readUInt32();
				customLineCapData2.strokeEndCap = elementReader.readUInt32();
				// The unsigned join value is cast to int.
				customLineCapData2.strokeJoin = (int) elementReader.readUInt32();
				customLineCapData2.strokeMiterLimit = elementReader.readSingle();
				customLineCapData2.widthScale = elementReader.readSingle();
				PointF2 fillHotSpot = new PointF2();
				fillHotSpot.x = elementReader.readSingle();
				fillHotSpot.y = elementReader.readSingle();
				customLineCapData2.fillHotSpot = fillHotSpot;
				PointF2 strokeHotSpot = new PointF2();
				strokeHotSpot.x = elementReader.readSingle();
				strokeHotSpot.y = elementReader.readSingle();
				customLineCapData2.strokeHotSpot = strokeHotSpot;
				// Bit 0 adds a fill path and bit 1 a line path. When both are set, the fill path
				// is read first, matching its position in the stream.
				long customLineCapDataFlags = customLineCapData2.customLineCapDataFlags;
				CompositeData compositeData = new CompositeData();
				if ((customLineCapDataFlags & 1L) > 0L)
				{
					ShapeData fillPath = new ShapeData();
					// Each path is preceded by a 32-bit value, stored in count, before BlobReader
					// parses the path itself.
					fillPath.count = elementReader.readInt32();
					fillPath.payload = (EmfPlusPath) new BlobReader().read(elementReader);
					compositeData.fill = fillPath;
				}
				if ((customLineCapDataFlags & 2L) > 0L)
				{
					NestedData lineClipPath = new NestedData();
					lineClipPath.count = elementReader.readInt32();
					lineClipPath.content = (EmfPlusPath) new BlobReader().read(elementReader);
					compositeData.transform = lineClipPath;
				}
				customLineCapData2.optionalData = compositeData;
				nullData = customLineCapData2;
				break;
			case 1:
				ParagraphFormat paraFmt = new ParagraphFormat();
				paraFmt.leftMargin = elementReader.readSingle();
				paraFmt.rightMargin = elementReader.readSingle();
				paraFmt.firstIndent = elementReader.readSingle();
				int s = elementReader.readInt32();
				// Any positive int sets keepTogether; zero or negative values clear it.
				paraFmt.keepTogether = s > 0;
				paraFmt.firstLength = elementReader.readUInt32() & 0xFFFFFFFFL;
				paraFmt.secondLength = (0xFFFFFFFFL & elementReader.readUInt32());
				paraFmt.tabCount = (int) elementReader.readUInt32();
				paraFmt.tracking = elementReader.readSingle();
				paraFmt.trailingMargin = elementReader.readSingle();
				PointF2 leadingStop = new PointF2();
				leadingStop.x = elementReader.readSingle();
				leadingStop.y = elementReader.readSingle();
				paraFmt.leadingStop = leadingStop;
				PointF2 trailingStop = new PointF2();
				trailingStop.x = elementReader.readSingle();
				trailingStop.y = elementReader.readSingle();
				paraFmt.trailingStop = trailingStop;
				nullData = paraFmt;
				break;
			default:
				nullData = null;
				break;
		}
		customLineCapData.capData = nullData;
		return customLineCapData;
	}
}
