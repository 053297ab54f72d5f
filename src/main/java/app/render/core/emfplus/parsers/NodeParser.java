/*
 * Parses one region node and, recursively, its children. A 32-bit type selects a combination of
 * two nested nodes, a rectangle, or a path read by PaletteParser. Combine types read the left
 * subtree in full before the right one, so recursion depth follows the nesting in the data. A type
 * matching no case leaves the node's child null and reads nothing more, without an error.
 */
package app.render.core.emfplus.parsers;

import app.io2.BinaryReader;
import drawing.brush2.CombineRegionData;
import drawing.brush2.PathData;
import drawing.brush2.RectangleRecord;
import drawing.brush2.ObjectRecord;
import drawing.brush2.RegionNodeData;
import drawing.brush2.RegionNodePath;
import drawing.brush2.SizedObject;

public class NodeParser extends RecordParser {
    public SizedObject readNode(BinaryReader reader) {
        RegionNodeData regionNode = new RegionNodeData();
        long type = reader.readUInt32() & 4294967295L;
        // The node type is kept in the field named dataSize; the switch below casts it to int.
        regionNode.dataSize = type;
        long count = regionNode.dataSize;
        ObjectRecord child = null;
        // node types 1..5 combine two child nodes; the stored operation is the type minus one
        switch ((int) count) {
            case 1: {
                CombineRegionData combine = new CombineRegionData();
                // Each child uses a new NodeParser; the left call returns only after its whole
                // subtree is consumed, so the right child starts at the next byte.
                combine.left = (RegionNodeData) new NodeParser().readNode(reader);
                combine.right = (RegionNodeData) new NodeParser().readNode(reader);
                combine.operation = 0;
                child = combine;
                break;
            }
            case 2: {
                CombineRegionData combine = new CombineRegionData();
                combine.left = (RegionNodeData) new NodeParser().readNode(reader);
                combine.right = (RegionNodeData) new NodeParser().readNode(reader);
                combine.operation = 1;
                child = combine;
                break;
            }
            case 3: {
                CombineRegionData combine = new CombineRegionData();
                combine.left = (RegionNodeData) new NodeParser().readNode(reader);
                combine.right = (RegionNodeData) new NodeParser().readNode(reader);
                combine.operation = 2;
                child = combine;
                break;
            }
            case 4: {
                CombineRegionData combine = new CombineRegionData();
                combine.left = (RegionNodeData) new NodeParser().readNode(reader);
                combine.right = (RegionNodeData) new NodeParser().readNode(reader);
                combine.operation = 3;
                child = combine;
                break;
            }
            case 5: {
                CombineRegionData combine = new CombineRegionData();
                combine.left = (RegionNodeData) new NodeParser().readNode(reader);
                combine.right = (RegionNodeData) new NodeParser().readNode(reader);
                combine.operation = 4;
                child = combine;
                break;
            }
            // Rectangle node: four values read in x, y, width, height order.
            case 268435456: {
                RectangleRecord rectangle = new RectangleRecord();
                rectangle.x = reader.readInt16();
                rectangle.y = reader.readInt16();
                rectangle.width = reader.readInt16();
                rectangle.height = reader.readInt16();
                child = rectangle;
                break;
            }
            case 268435457: {
                RegionNodePath path = new RegionNodePath();
                // length is read and stored before the path, which is parsed from the very next
                // byte.
                path.length = reader.readInt32();
                path.nodePath = (PathData) new PaletteParser().readPalette(reader);
                child = path;
                break;
            }
        }
        // Any type not matched above, including 0, reaches here with child still null.
        regionNode.node = child;
        return regionNode;
    }
}
