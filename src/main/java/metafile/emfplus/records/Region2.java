/*
 * Region record holding a version, a node count and an array of nodes; buildPath recursively turns
 * a node and its children into a Brush. Leaf codes yield a rectangle, a path, an empty brush or an
 * infinite brush. Codes 1 to 5 build the left child first and then combine it in place with the
 * right child. size sums 8 fixed bytes and every non-null node, and equals, hashCode and toString
 * cover version, count and nodes.
 */
package metafile.emfplus.records;

import app.drawing3.Brush;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Region2 extends Versioned {
    public long nodeCount;

    public RegionNode[] nodes;

    @Override
    public int size() {
        // nodes itself must be non-null. Null slots are skipped, so one 12-byte node plus one null
        // slot measures 8 + 12 = 20.
        int size = 8;
        for (RegionNode node : nodes) {
            if (null != node) {
                size += node.size();
            }
        }

        return size;
    }

    /// <summary>
    ///     Builds the region described by the given node, combining child nodes recursively.
    /// </summary>
    public final Brush buildPath(RegionNode regionNode) {
        long type = regionNode.type;
        BaseData data = regionNode.data;
        // The long code is narrowed to int before matching. Each case then casts data to the type
        // that its code requires, so a mismatched data object throws ClassCastException.
        switch (((Long) type).intValue()) {
            case 268435456: {
                FloatRectangle r;
                r = (FloatRectangle) data;
                return new Brush(r.toRectangle().copy());
            }
            case 268435457: {
                RegionNodePath r;
                r = (RegionNodePath) data;
                return new Brush(r.path.toPathData());
            }
            case 268435458: {
                Brush brush = new Brush();
                brush.setEmpty();
                return brush;
            }
            case 268435459: {
                Brush brush = new Brush();
                brush.setInfinite();
                return brush;
            }
            case 1: {
                CombinationNode r;
                r = (CombinationNode) data;
                // For code 1 the left subtree's brush is built first and then intersected with the
                // right one, so the returned object is the left result modified in place.
                Brush combined = buildPath(r.left);
                try {
                    Brush brush = buildPath(r.right);
                    combined.intersect(brush);
                } finally {
                }
                return combined;
            }
            case 2: {
                CombinationNode r = (CombinationNode) data;
                Brush combined = buildPath(r.left);
                // Codes 2 to 5 follow the same pattern with union, xor, exclude and complement.
                // For a code-2 node over a rectangle and a path, the rectangle's brush absorbs the
                // path and is returned.
                combined.union(buildPath(r.right));
                return combined;
            }
            case 3: {
                CombinationNode r;
                r = (CombinationNode) data;
                Brush combined = buildPath(r.left);
                combined.xor(buildPath(r.right));
                return combined;
            }
            case 4: {
                CombinationNode r;
                r = (CombinationNode) data;
                Brush combined = buildPath(r.left);
                combined.exclude(buildPath(r.right));
                return combined;
            }
            case 5: {
                CombinationNode r;
                r = (CombinationNode) data;
                Brush combined = buildPath(r.left);
                combined.complement(buildPath(r.right));
                return combined;
            }
            default:
                // Any other code, including an unknown leaf code, is rejected with
                // ArgumentOutOfRangeException.
                throw new ArgumentOutOfRangeException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        Region2 other = (Region2) obj;
        return ValueConverter.objectsEqual(version, other.version)
                && nodeCount == other.nodeCount
                && app.chart2.ArrayUtil.arraysEqual(nodes, other.nodes);
    }

    @Override
    public String toString() {
        TextBuilder nodesStr = new TextBuilder(null);
        RegionNode[] nodeArray = nodes;
        int count = nodeArray.length;

        // Each node is followed by a comma, so the list text ends with one.
        for (int index = 0; index < count; ++index) {
            RegionNode node = nodeArray[index];
            StringUtils.formatInto(nodesStr, null, "{0},", new Object[]{node});
        }

        return StringUtils.format("{0}, RegionNodeCount: {1}, RegionNodes: [{2}]", new Object[]{super.toString(), nodeCount, nodesStr});
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = hashCode * 397 ^ (int) nodeCount;
        hashCode = hashCode * 397 ^ (nodes != null ? java.util.Arrays.hashCode(nodes) : 0);
        return hashCode;
    }
}
