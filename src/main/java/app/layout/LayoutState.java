/*
 * Holds the state of laying text out into shapes. fillSegments pairs each pending line with one or
 * two shape paths and a bounds box, then appends the resulting sub-paths to segments. index
 * advances once per line and selects both the shape indices and the per-line widths. readFlags
 * packs three boolean properties into a bit mask.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.GraphicsObject;
import app.codec2.PathBuilder;
import app.codec2.TextMeasurer;
import java.util.ArrayList;

public final class LayoutState {
    public int index;
    public TextLayout2 sourceSet;
    public TextLayout layout;
    public PropertyReader props;
    public ByteSource sink;
    public TextMeasurer outline;
    public GraphicsObject rendering;
    public Visitor3 cache;
    public long startTime;
    public Brush content;
    public FloatRect bounds;
    public float[] widths;
    public int count;
    public boolean complete;
    public ArrayList<Bitmap2[]> segments;
    public ArrayList<Bitmap2[]> pending;

    public LayoutState() {
        this.startTime = 0L;
        this.bounds = FloatRect.EMPTY;
    }

    public final void fillSegments(ArrayList<Bitmap2[]> pending, boolean inNormalMode, int ascentLimit) throws Exception {
        // An empty list returns early, leaving any earlier segments untouched.
        if (pending.size() == 0) {
            return;
        }

        this.segments = new ArrayList<>();
        // An even ascentLimit uses two shape paths per line; an odd one uses a single path.
        PathBuilder[] shapePaths = ascentLimit % 2 == 0 ? new PathBuilder[2] : new PathBuilder[1];

        for(int lineIndex = 0; lineIndex < pending.size(); ++lineIndex) {
            Bitmap2[] items = pending.get(lineIndex);
            // When the shape count is even, shapes are taken in pairs: index 3 picks shapes[6] and
            // shapes[7]. With an odd count, both slots use the same shape.
            shapePaths[0] = this.layout.shapes[this.layout.shapes.length % 2 == 0 ? this.layout.shapeIndices[lineIndex] * 2 : this.layout.shapeIndices[lineIndex]];
            if (shapePaths.length == 2) {
                shapePaths[1] = this.layout.shapes[this.layout.shapes.length % 2 == 0 ? this.layout.shapeIndices[lineIndex] * 2 + 1 : this.layout.shapeIndices[lineIndex]];
            }

            FloatRect shapeBounds;
            // Normal mode uses the stored bounds. Otherwise the low 32 bits of packedSize give the
            // width and the high bits the height; if that width is below the bounds width, the
            // bounds' x and width are used, else x is 0.
            if (inNormalMode) {
                shapeBounds = this.bounds;
            } else {
                long boundsNibble = this.layout.packedSize;
                int floatXBits = (int)boundsNibble;
                float ilBack = Float.intBitsToFloat(floatXBits);
                float ilTop = ByteUtil.highFloat(boundsNibble);
                float ilWidth = Float.intBitsToFloat(floatXBits);
                float ilX;
                if (ilWidth < this.bounds.width) {
                    ilX = this.bounds.x;
                    ilBack = this.bounds.width;
                } else {
                    ilX = 0.0F;
                }

                shapeBounds = new FloatRect(ilX, 0.0F, ilBack, ilTop);
            }

            // With no properties, the width is replaced by this line's entry in widths, taken at
            // the current index.
            if (this.props.getCount() == 0) {
                shapeBounds = new FloatRect(shapeBounds.x, shapeBounds.y, this.widths[this.index], shapeBounds.height);
            }

            Brush temp = new Brush();
            temp.addPaths(items);
            Bitmap2[] subPaths = app.codec2.UnplacedHelpers.buildSubPaths(temp, shapeBounds, shapePaths, true);
            java.util.Collections.addAll(this.segments, subPaths);
            // index advances per line across calls, so widths and shapeIndices must have an entry
            // for every line fed in so far.
            ++this.index;
        }

    }

    /**
     * Bit 0 comes from property 250, bit 1 from 251 and bit 2 from 252; for example, true, false,
     * true gives 5. Each property must be a non-null Boolean, or the unboxing throws.
     */
    public static int readFlags(PropertyReader reader) {
        int flags = (Boolean)reader.getProperty(250) ? 1 : 0;
        if ((Boolean)reader.getProperty(251)) {
            flags |= 2;
        }

        if ((Boolean)reader.getProperty(252)) {
            flags |= 4;
        }

        return flags;
    }
}
