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

/**
 * Collects glyph outlines into per-line bitmaps, then lays each line out in start(). The expected
 * order is visitHint, then per line visitStart, visitPoints/visitComposite/visitOutline for each
 * path, then visitSubset, with start last.
 */
public final class ParagraphLayoutHandler
  extends GlyphVisitor
{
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
  public FloatRect bounds = FloatRect.EMPTY;
  public BoundsCalculator boundsCalculator;
  
  public ParagraphLayoutHandler(Transform3D paramTransform1, Transform3D paramTransform2, float paramFloat1, float paramFloat2, RecordProcessor paramRecordProcessor)
  {
    baseTransform = paramTransform1;
    outerTransform = paramTransform2;
    lineLayouter = paramRecordProcessor;
    offsetX = paramFloat1;
    offsetY = paramFloat2;
    boundsCalculator = new BoundsCalculator();
  }
  
  @Override
  public final void start()
    throws Exception
  {
    for (int i = 0;; i++)
    {
      Bitmap2[] localObject = lines;
      if (i >= localObject.length) {
        break;
      }
      // Every line is processed with the bounds of all visible lines, so start must follow the
      // last visitSubset.
      localObject[i] = lineLayouter.process(localObject[i], lineSpecs[i], combinedTransform, bounds);
    }
    java.util.Collections.addAll(runs = new ArrayList<>(lines.length), lines);
    // Clearing lines means a second start without a new visitHint throws.
    lines = null;
  }
  
  @Override
  public final void visitComposite(Point2 paramPathPoint2)
    throws Exception
  {
    Point2 localPathPoint2 = baseTransform.transform(paramPathPoint2);
    // The offset is added after baseTransform, in output space.
    frameBuilder.add(FontUtils.packPoint((float)localPathPoint2.x + offsetX, (float)localPathPoint2.y + offsetY));
  }
  
  @Override
  public final void visitOutline(PointPath paramPointPath)
    throws Exception
  {
    PathBuilder localPathBuilder = new PathBuilder();
    // As ProjectionFilter: a two-point list is an edge and stays open; longer lists are faces.
    localPathBuilder.closed = frameBuilder.size > 2;
    localPathBuilder.setPoints(frameBuilder.toArray(), false);
    ByteUtil.addItem(blocks, localPathBuilder);
    // frameBuilder is cleared, so each path needs its own visitPoints before any points are added.
    frameBuilder = null;
  }
  
  @Override
  public final void visitStart(TableRecord paramTableRecord)
    throws Exception
  {
    blocks = new ArrayList<>();
  }
  
  @Override
  public final void visitPoints(PointPath paramPointPath)
    throws Exception
  {
    frameBuilder = new LongArray();
  }
  
  @Override
  public final void visitHint(TableEntries paramTableEntries)
    throws Exception
  {
    lines = new Bitmap2[paramTableEntries.count()];
    combinedTransform = new Transform3D();
    // Both arrays are sized by the entry count, so a visitSubset beyond that count throws.
    lineSpecs = new TableRecord[paramTableEntries.count()];
    bounds = new FloatRect();
    Transform3D localTransform = outerTransform;
    if (localTransform != null) {
      combinedTransform.multiply(localTransform);
    }
    // The outer transform, when present, is multiplied in first and the base transform second.
    combinedTransform.multiply(baseTransform);
    lineIndex = 0;
  }
  
  @Override
  public final void visitSubset(TableRecord paramTableRecord)
    throws Exception
  {
    Bitmap2 localBitmap2 = new Bitmap2();
    for (PathBuilder block : blocks) {
      localBitmap2.addPath(block);
    }
    lines[lineIndex] = localBitmap2;
    lineSpecs[lineIndex] = paramTableRecord;
    // Hidden lines are stored but do not grow bounds.
    if (PathSmoother.isNonEmpty(paramTableRecord.style))
    {
      FloatRect localFloatRect = boundsCalculator.calculate(localBitmap2);
      // While bounds still equals EMPTY, the first visible box is taken as it is. After that, each
      // box is unioned in.
      if (!FloatRect.sameBounds(bounds, FloatRect.EMPTY)) {
        localFloatRect = FloatRect.union(bounds, localFloatRect);
      }
      bounds = localFloatRect;
    }
    lineIndex += 1;
  }
}
