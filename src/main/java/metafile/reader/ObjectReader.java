/*
 * Parses a region node tree, recursing for combining nodes. Types 1 to 5 each read a left child
 * and then a right child with fresh ObjectReader instances, and store them in a CombinationNode
 * whose operation is the type minus one. 0x10000000 reads a rectangle of four floats, and
 * 0x10000001 reads a length followed by a path through BlobReader. Children are read depth-first,
 * so all of the left subtree's bytes come before the right's.
 */
package metafile.reader;

import metafile.emfplus.records.CombinationNode;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RegionNode;
import metafile.emfplus.records.RegionNodePath;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryReader;
import metafile.emfplus.records.EmfPlusPath;

public class ObjectReader extends ReaderBase
{
	public SizedRecord read(BinaryReader reader)
	{
		RegionNode regionNode = new RegionNode();
		regionNode.type = (reader.readUInt32() & 0xFFFFFFFFL);

		RegionNode rightNode;
		ObjectReader nodeReader;

		// Any other type leaves data unset and consumes nothing beyond the type word.
		switch (((int) regionNode.type))
		{
			case 1:
				CombinationNode and = new CombinationNode();
				// The left child must be read before the right, because both come from the same
				// stream in sequence.
				and.left = (RegionNode) new ObjectReader().read(reader);

				try
				{
					nodeReader = new ObjectReader();
					rightNode = (RegionNode) nodeReader.read(reader);
				}
				catch (Throwable localThrowable)
				{
					throw localThrowable;
				}

				and.right = rightNode;
				and.operation = 0;
				regionNode.data = and;
				break;
			case 2:
				CombinationNode or = new CombinationNode();
				or.left = (RegionNode) new ObjectReader().read(reader);
				nodeReader = new ObjectReader();
				or.right = (RegionNode) nodeReader.read(reader);
				or.operation = 1;
				regionNode.data = or;
				break;
			case 3:
				CombinationNode xor = new CombinationNode();
				xor.left = (RegionNode) new ObjectReader().read(reader);
				nodeReader = new ObjectReader();
				xor.right = (RegionNode) nodeReader.read(reader);
				xor.operation = 2;
				regionNode.data = xor;
				break;
			case 4:
				CombinationNode exclude = new CombinationNode();
				exclude.left = (RegionNode) new ObjectReader().read(reader);
				nodeReader = new ObjectReader();
				exclude.right = (RegionNode) nodeReader.read(reader);
				exclude.operation = 3;
				regionNode.data = exclude;
				break;
			case 5:
				CombinationNode complement = new CombinationNode();
				complement.left = (RegionNode) new ObjectReader().read(reader);
				nodeReader = new ObjectReader();
				complement.right = (RegionNode) nodeReader.read(reader);
				complement.operation = 4;
				regionNode.data = complement;
				break;
			case 0x10000000:
				FloatRectangle rect = new FloatRectangle();
				rect.x = reader.readSingle();
				rect.y = reader.readSingle();
				rect.width = reader.readSingle();
				rect.height = reader.readSingle();
				regionNode.data = rect;
				break;
			case 0x10000001:
				RegionNodePath region = new RegionNodePath();
				// The length precedes the path and is stored as read.
				region.length = reader.readInt32();
				region.path = (EmfPlusPath) new BlobReader().read(reader);
				regionNode.data = region;
				break;
		}

		return regionNode;
	}
}
