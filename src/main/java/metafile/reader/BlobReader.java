/*
 * Parses one path from the stream into an EmfPlusPath. It reads a version word, a point count,
 * flags, a reserved field, the points and one type byte per point, then padding up to a four-byte
 * boundary. Flags bits 11 and 14 choose how the points are decoded, and bit 11 also chooses how
 * the type bytes are wrapped.
 */
package metafile.reader;

import metafile.emfplus.records.AbstractData;
import metafile.emfplus.records.EmfPlusPath;
import metafile.emfplus.records.MetafileVersion;
import metafile.emfplus.records.PackedData;
import metafile.emfplus.records.PathPointFlags;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryReader;
import app.util.refs.ArrayUtil;
import app.office.util.CodecUtils;

public class BlobReader extends ReaderBase
{

	public SizedRecord read(BinaryReader reader)
	{
		EmfPlusPath path = new EmfPlusPath();
		MetafileVersion version = new MetafileVersion();
		version.setFromInt(reader.readInt32());
		path.version = version;
		path.pointCount = reader.readUInt32();
		path.flags = reader.readInt16();
		path.reserved = reader.readInt16();
		// Bit 11 wins: when bits 11 and 14 are both set, readRelativePointArray is used and bit 14
		// is ignored.
		path.pathPoints = ArrayUtil.isBitSet(path.flags, 11) ? CodecUtils.readRelativePointArray(path.pointCount, reader)
				: ArrayUtil.isBitSet(path.flags, 14) ? CodecUtils.readCompressedPointArray(path.pointCount, reader)
				: CodecUtils.readPointFArray(path.pointCount, reader);
		AbstractData[] pointTypes;

		if (ArrayUtil.isBitSet(path.flags, 11))
		{
			// The unsigned count is cast to int. Each type byte is masked with 0xFF so it stays in
			// 0..255 instead of turning negative.
			int pointCount = (int) path.pointCount;
			PathPointFlags[] pathPointTypes = new PathPointFlags[pointCount];
			pointTypes = pathPointTypes;
			for (int i = 0; i < pointCount; ++i)
			{
				PathPointFlags pathPointFlags = new PathPointFlags();
				pathPointFlags.value = reader.readByte() & 0xFF;
				pathPointTypes[i] = pathPointFlags;
			}
		}
		else
		{
			int pointCount =(int) path.pointCount;
			PackedData[] pathPointTypes = new PackedData[pointCount];
			pointTypes = pathPointTypes;

			for (int i = 0; i < pointCount; ++i)
			{
				PackedData packedData = new PackedData();
				packedData.setData(reader.readByte() & 0xFF);
				pathPointTypes[i] = packedData;
			}
		}

		path.pathPointTypes = pointTypes;
		// pad up to the next four-byte boundary
		int alignmentPadding = 4 - (int) reader.stream.getPosition() & 3;
		// (4 - position) & 3 gives the number of bytes to the next multiple of four. For example,
		// position 13 gives 3 and 14 gives 2, and an aligned position gives 0, so nothing is read.
		if (alignmentPadding > 0)
		{
			path.alignmentPadding = reader.readBytes(alignmentPadding);
		}
		return path;
	}
}
