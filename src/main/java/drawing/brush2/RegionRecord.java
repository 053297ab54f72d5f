/*
 * Holds a region as a node count and an array of nodes, and turns a node tree into a Brush.
 * buildRegion reads each node's type code and builds leaf nodes directly as rectangle, path, empty
 * or infinite brushes. For combining nodes it builds both children first and then merges the right
 * one into the left. size() sums the node sizes over a fixed 8 bytes, and equality covers the
 * version, count and nodes.
 */
package drawing.brush2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.drawing3.Brush;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class RegionRecord extends VersionData {
    public long nodeCount;

    public RegionNodeData[] nodes;


    @Override
    public int size() {
        // Skips null entries, so two nodes of sizes 12 and 20 plus a null give 40. A null nodes
        // array makes the for-each throw NullPointerException.
        int size = 8;
        for (RegionNodeData item : this.nodes) {
            if (item != null) {
                size = item.size() + size;
            }
        }
        return size;
    }

    // Builds the region described by a node; combining nodes are built recursively from their two children.
    public final Brush buildRegion(RegionNodeData node) {
        long type = node.dataSize;
        ObjectRecord data = node.node;
        // The type code is read from dataSize and narrowed to int before the switch. Types 1 to 5
        // expect a CombineRegionData, and a node holding another type makes the cast throw
        // ClassCastException.
        switch ((int) type) {
            case 1: {
                CombineRegionData combineData = (CombineRegionData) data;
                Brush lhs = buildRegion(combineData.left);
                Brush rhs = buildRegion(combineData.right);
                // The result is the left brush, changed in place by the operation; the right brush
                // is not returned.
                lhs.intersect(rhs);
                return lhs;
            }
            case 2: {
                CombineRegionData combineData = (CombineRegionData) data;
                Brush lhs = buildRegion(combineData.left);
                Brush rhs = buildRegion(combineData.right);
                lhs.union(rhs);
                return lhs;
            }
            case 3: {
                CombineRegionData combineData = (CombineRegionData) data;
                Brush lhs = buildRegion(combineData.left);
                Brush rhs = buildRegion(combineData.right);
                lhs.xor(rhs);
                return lhs;
            }
            case 4: {
                CombineRegionData combineData = (CombineRegionData) data;
                Brush source = buildRegion(combineData.left);
                Brush exclude = buildRegion(combineData.right);
                source.exclude(exclude);
                return source;
            }
            case 5: {
                CombineRegionData combineData = (CombineRegionData) data;
                Brush source = buildRegion(combineData.left);
                Brush compl = buildRegion(combineData.right);
                source.complement(compl);
                return source;
            }
            // rectangle node
            case 268435456: {
                RectangleRecord rectData = (RectangleRecord) data;
                return new Brush(rectData.toRectangle().copy());
            }
            // path node
            case 268435457: {
                RegionNodePath pathData = (RegionNodePath) data;
                return new Brush(pathData.nodePath.toRecord());
            }
            // empty node
            case 268435458: {
                Brush brush = new Brush();
                brush.setEmpty();
                return brush;
            }
            // infinite node
            case 268435459: {
                Brush brush = new Brush();
                brush.setInfinite();
                return brush;
            }
            default:
                // Any type code outside the handled set stops the build with
                // ArgumentOutOfRangeException rather than returning an empty brush.
                throw new ArgumentOutOfRangeException();
        }
    }


    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        RegionRecord typedObj = (RegionRecord) o;
        return ValueConverter.objectsEqual(this.version, typedObj.version) && this.nodeCount == typedObj.nodeCount && ArrayUtil.arrayEquals(this.nodes, typedObj.nodes);
    }

    @Override
    public String toString() {
        TextBuilder nodeText = new TextBuilder(null);
        // Each node, null ones included, is written followed by a comma, so the list ends with a
        // trailing comma.
        for (RegionNodeData item : this.nodes) {
            StringUtils.formatInto(nodeText, null, "{0},", item);
        }
        return StringUtils.format("{0}, RegionNodeCount: {1}, RegionNodes: [{2}]", super.toString(), this.nodeCount, nodeText);
    }


    @Override
    public int hashCode() {
        // The nodeCount long is cast to int, so only its low 32 bits reach the hash, and a null
        // nodes array adds 0.
        int hash = (super.hashCode() * 397 ^ (int) this.nodeCount) * 397;
        return hash ^ (this.nodes != null ? SystemArray.wrap(this.nodes).hashCode() : 0);
    }
}
