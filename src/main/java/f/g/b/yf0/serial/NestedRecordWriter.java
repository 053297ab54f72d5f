/*
 * Writes a region node tree depth first: each node's 32-bit type, then its payload. Rectangle
 * nodes carry four floats. Path nodes carry a length followed by a path written by
 * ImageRecordWriter. Combination nodes recurse into their left and right children in that order.
 * Any other type value writes only the type field and nothing after it.
 */
package f.g.b.yf0.serial;

import metafile.emfplus.records.CombinationNode;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RegionNode;
import metafile.emfplus.records.RegionNodePath;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryWriter;

/**
 * Writes nested region records.
 */
public class NestedRecordWriter extends RecordWriter {

    /**
     * Writes nested region records.
     *
     * @param writer writer
     */
    public void write(SizedRecord value, BinaryWriter writer) {
        RegionNode record = (RegionNode) value;

        writer.writeInt32((int) (record.type & 0xffffffff));
        // The type is switched as an int, so the path and rectangle node values must match after
        // narrowing.
        switch ((int) record.type) {
            // rectangle node
            case 0x10000000:
                FloatRectangle rect = (FloatRectangle) record.data;

                writer.writeFloat(rect.x);
                writer.writeFloat(rect.y);
                writer.writeFloat(rect.width);
                writer.writeFloat(rect.height);
                break;
            // path node
            case 0x10000001:
                RegionNodePath path = (RegionNodePath) record.data;

                // The stored path.length is written as-is; nothing here measures the bytes the
                // path writer then produces.
                writer.writeInt32(path.length);

                ImageRecordWriter pathWriter = new ImageRecordWriter();
                pathWriter.write(path.path, writer);
                break;
            // combination nodes: both operands follow
            case 1: {
                CombinationNode p = (CombinationNode) record.data;
                // A fresh writer per child shares no state. Each level of nesting adds one stack
                // frame, so a tree of depth 10 nests 10 calls.
                new NestedRecordWriter().write(p.left, writer);
                new NestedRecordWriter().write(p.right, writer);
                break;
            }
            case 2: {
                CombinationNode p = (CombinationNode) record.data;
                new NestedRecordWriter().write(p.left, writer);
                new NestedRecordWriter().write(p.right, writer);
                break;
            }
            case 3: {
                CombinationNode p = (CombinationNode) record.data;
                new NestedRecordWriter().write(p.left, writer);
                new NestedRecordWriter().write(p.right, writer);
                break;
            }
            case 4: {
                CombinationNode p = (CombinationNode) record.data;
                new NestedRecordWriter().write(p.left, writer);
                new NestedRecordWriter().write(p.right, writer);
                break;
            }
            case 5: {
                CombinationNode p = (CombinationNode) record.data;
                new NestedRecordWriter().write(p.left, writer);
                new NestedRecordWriter().write(p.right, writer);
                break;
            }
        }
    }
}
