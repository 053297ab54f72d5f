/*
 * Writes a region node tree depth-first: each node's 32-bit tag comes first, followed by two child
 * nodes, a rectangle, a length-prefixed path, or nothing.
 */
package f.g.b.yf0.writer;

import app.io2.BinaryWriter;
import drawing.brush2.CombineRegionData;
import drawing.brush2.RectangleRecord;
import drawing.brush2.RegionNodeData;
import drawing.brush2.RegionNodePath;
import drawing.brush2.SizedObject;

/**
 * Writes region nodes.
 */
public class NodeWriter extends BaseWriter {

    /**
     * The tag is taken from dataSize and decides how obj.node is cast; children are written
     * through fresh NodeWriter instances, so no state is shared between levels.
     */
    public void write(SizedObject h, BinaryWriter writer) {
        RegionNodeData obj = (RegionNodeData) h;
        writer.writeUInt32((int) (obj.dataSize & 0xffffffffL));
        switch ((int) obj.dataSize) {
            // Tags 1 to 5 share one layout: the left subtree is written in full before the right,
            // so a reader has to recurse in the same order.
            case 1: {
                CombineRegionData record = (CombineRegionData) obj.node;
                new NodeWriter().write(record.left, writer);
                new NodeWriter().write(record.right, writer);
                break;
            }
            case 2: {
                CombineRegionData record = (CombineRegionData) obj.node;
                new NodeWriter().write(record.left, writer);
                new NodeWriter().write(record.right, writer);
                break;
            }
            case 3: {
                CombineRegionData record = (CombineRegionData) obj.node;
                new NodeWriter().write(record.left, writer);
                new NodeWriter().write(record.right, writer);
                break;
            }
            case 4: {
                CombineRegionData record = (CombineRegionData) obj.node;
                new NodeWriter().write(record.left, writer);
                new NodeWriter().write(record.right, writer);
                break;
            }
            case 5: {
                CombineRegionData record = (CombineRegionData) obj.node;
                new NodeWriter().write(record.left, writer);
                new NodeWriter().write(record.right, writer);
                break;
            }
            // A rectangle leaf is four floats in x, y, width, height order, 16 bytes in all.
            case 268435456: {
                RectangleRecord record = (RectangleRecord) obj.node;
                writer.writeFloat(record.x);
                writer.writeFloat(record.y);
                writer.writeFloat(record.width);
                writer.writeFloat(record.height);
                break;
            }
            // A path leaf: the length is written as stored, not measured from the bytes
            // ObjectWriter then emits.
            case 268435457: {
                RegionNodePath record = (RegionNodePath) obj.node;
                writer.writeUInt32(record.length);
                new ObjectWriter().write(record.nodePath, writer);
                break;
            }
            // Any other tag is written with no node data after it.
            default:
                break;
        }
    }
}
