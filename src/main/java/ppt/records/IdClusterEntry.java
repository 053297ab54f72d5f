/*
 * Holds a pair of unsigned 32-bit numbers, a drawing group id and a current shape id, built either
 * from values or by reading them from a binary reader.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.text.StringUtils;

public class IdClusterEntry
{
	public IdClusterEntry(long drawingGroupId, long currentShapeId)
	{
		this.drawingGroupId = drawingGroupId;
		this.currentShapeId = currentShapeId;
	}

	/**
	 * Consumes 8 bytes, the group id first and the shape id second.
	 */
	public IdClusterEntry(BinaryReader reader)
	{
		this.drawingGroupId = reader.readUInt32();
		this.currentShapeId = reader.readUInt32();
	}


	/**
	 * dgid
	 */
	public long drawingGroupId;

	/**
	 * cspidCur
	 */
	public long currentShapeId;


	@Override
	public String toString()
	{
		return StringUtils.format("OfficeArtIDCL, dgid:{0}, cspidCur:{1}", this.drawingGroupId, this.currentShapeId);
	}
}
