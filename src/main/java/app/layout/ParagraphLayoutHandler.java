/*
 * Builds glyph lines from visitor callbacks and then lays them out. visitHint sizes the line and
 * spec arrays, resets the bounds, and composes combinedTransform from outerTransform (when
 * present) and then baseTransform. Within a line, visitStart opens a fresh block list, visitPoints
 * opens a fresh frame, visitComposite appends transformed points to that frame, and visitOutline
 * turns the frame into a block. visitSubset gathers the current blocks into the next line, and
 * start passes every line through lineLayouter before moving them into runs. The callbacks share
 * these fields, so visitHint must come before visitSubset, and visitPoints must come before
 * visitComposite and visitOutline.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GlyphVisitor;
import app.codec2.LongArray;
import app.codec2.PathBuilder;
import app.codec2.PathNode;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableEntries;
import app.codec2.TableRecord;
import app.codec2.Transform3D;
import java.util.ArrayList;

public final class ParagraphLayoutHandler
  extends GlyphVisitor
{
  /**
   * Packed points of the frame being built; it is null outside a visitPoints and visitOutline
   * pair.
   */
  public LongArray frameBuilder;
  public Transform3D combinedTransform;
  public Transform3D baseTransform;
  public Transform3D outerTransform;
  public float offsetX;
  public float offsetY;
  public int lineIndex;
  public ArrayList<PathBuilder> blocks;
  public ArrayList<PathNode> runs;
  public Bitmap2[] lines;
  public TableRecord[] lineSpecs;
  public RecordProcessor lineLayouter;
  /**
   * Union of the bounds of each line whose record style is non-empty; lineLayouter receives it for
   * every line.
   */
  public FloatRect bounds = FloatRect.EMPTY;
  public BoundsCalculator boundsCalculator;
  
  public ParagraphLayoutHandler(Transform3D base, Transform3D outer, float dx, float dy, RecordProcessor layouter)
  {
    baseTransform = base;
    outerTransform = outer;
    lineLayouter = layouter;
    offsetX = dx;
    offsetY = dy;
    boundsCalculator = new BoundsCalculator();
  }
  
  @Override
  public final void start()
    throws Exception
  {
    for (int i = 0;; i++)
    {
      Bitmap2[] currentLines = lines;
      if (i >= currentLines.length) {
        break;
      }
      // Each line is replaced by what lineLayouter returns for it, given its own record, the
      // combined transform and the bounds gathered over all subsets.
      currentLines[i] = lineLayouter.process(currentLines[i], lineSpecs[i], combinedTransform, bounds);
    }
    java.util.Collections.addAll(runs = new ArrayList<>(lines.length), lines);
    // From here the lines live only in runs, and a second start before another visitHint throws on
    // the null array.
    lines = null;
  }
  
  @Override
  public final void visitComposite(Point2 point)
    throws Exception
  {
    Point2 transformed = baseTransform.transform(point);
    // Only baseTransform applies here; the offset is added after the transform, and both
    // coordinates are packed into one long.
    frameBuilder.add(FontUtils.packPoint((float)transformed.x + offsetX, (float)transformed.y + offsetY));
  }
  
  @Override
  public final void visitOutline(PointPath path)
    throws Exception
  {
    PathBuilder block = new PathBuilder();
    // As ProjectionFilter: a two-point list is an edge and stays open; longer lists are faces.
    block.closed = frameBuilder.size > 2;
    block.setPoints(frameBuilder.toArray(), false);
    ByteUtil.addItem(blocks, block);
    frameBuilder = null;
  }
  
  @Override
  public final void visitStart(TableRecord record)
    throws Exception
  {
    blocks = new ArrayList<>();
  }
  
  @Override
  public final void visitPoints(PointPath path)
    throws Exception
  {
    frameBuilder = new LongArray();
  }
  
  @Override
  public final void visitHint(TableEntries entries)
    throws Exception
  {
    lines = new Bitmap2[entries.count()];
    combinedTransform = new Transform3D();
    lineSpecs = new TableRecord[entries.count()];
    bounds = new FloatRect();
    Transform3D outer = outerTransform;
    if (outer != null) {
      combinedTransform.multiply(outer);
    }
    // outer is multiplied in before base, and this product is the transform lineLayouter receives.
    combinedTransform.multiply(baseTransform);
    lineIndex = 0;
  }
  
  @Override
  public final void visitSubset(TableRecord record)
    throws Exception
  {
    Bitmap2 line = new Bitmap2();
    for (PathBuilder block : blocks) {
      // Every block collected since the last visitStart goes into this line, so a block stays in
      // the list for later subsets unless visitStart runs again.
      line.addPath(block);
    }
    lines[lineIndex] = line;
    lineSpecs[lineIndex] = record;
    if (PathSmoother.isNonEmpty(record.style))
    {
      FloatRect lineBounds = boundsCalculator.calculate(line);
      // While bounds still match EMPTY, the line's bounds replace them outright; after that, each
      // contributing line is unioned in.
      if (!FloatRect.sameBounds(bounds, FloatRect.EMPTY)) {
        lineBounds = FloatRect.union(bounds, lineBounds);
      }
      bounds = lineBounds;
    }
    lineIndex += 1;
  }
}
