package app.layout;

import java.util.ArrayList;
import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.DeflateFilter2;
import app.codec2.ElementVisitor;
import app.codec2.FloatRect;
import app.codec2.GeometryTile;
import app.codec2.Matrix2;
import app.codec2.TextRun2;

// Collects outline segments of visited elements into the sink, applying the
// transforms of the enclosing context stack.
public final class StyleStackRenderer extends ElementVisitor {
	public ArrayList<ParserContextHolder> stack;
	public FloatRect defaultStyle;
	public SegmentList sink;

	@Override
	public final void visitPicture(app.codec2.Brush p) {
		// This pops the context pushed by visitPictureEnd, so each push needs exactly one pop.
		stack.remove(stack.size() - 1);
	}

	// Pushes a new context; when a clip is present its first outline becomes the context's points.
	@Override
	public final void visitPictureEnd(app.codec2.Brush p) throws java.lang.Exception {
		ParserContextHolder context = new ParserContextHolder(p.transform);
		if (p.clip != null) {
			Bitmap2 cloned = new NodeCopier().copyWithOptions(p.clip, false, false);
			// The result of copyWithOptions gets a black source of zero width before
			// smoothing.
			cloned.stroke = new ByteSource(Color2.Black, 1.0f);
			cloned.stroke.width = 0.0f;
			SegmentList outlines = PathSmoother.smooth(cloned);
			// Only the first outline is kept; no outlines leaves points null.
			context.points = outlines.size() > 0 ? outlines.getSegment(0) : null;
		}

		app.chart2.ByteUtil.addItem(stack, context);
	}

	@Override
	public final void visitShapeEnd(app.codec2.Bitmap2 p) throws java.lang.Exception {
		SegmentList result;
		// Elements with a source always use PathSmoother; so do graphics that are not
		// DeflateFilter2 or whose loadShape returns null.
		if (p.stroke != null) {
			result = null;
		} else {
			DeflateFilter2 df = p.fill instanceof DeflateFilter2 ? (DeflateFilter2) p.fill : null;

			if (df == null) {
				result = null;
			} else {
				result = GeometryUtils.loadShape(df.payload, defaultStyle);
			}
		}

		if (result == null) {
			result = PathSmoother.smooth(p);
		}

		pushStyles(result);
	}

	@Override
	public final void visitBitmapData(GeometryTile p) throws java.lang.Exception {
		SegmentList result = GeometryUtils.loadShape(p.data, p.getPosition());
		pushStyles(result);
	}

	@Override
	public final void visitTextRun(TextRun2 p) {
		FloatRect key = p.getGlyphBox();
		PolygonPointList points = new PolygonPointList(key);
		SegmentList result = new SegmentList();
		app.chart2.ByteUtil.addItem(result.segments, points);
		pushStyles(result);
	}

	// Adds the top context's points, transforms every segment by the stack's
	// transforms from top to bottom and hands it to the sink.
	public final void pushStyles(SegmentList source) {
		int count = 0;
		// The stack must not be empty; the last entry is the top.
		ParserContextHolder top = (ParserContextHolder) app.helpers.Calculations.getFromSizeOffset(stack, -1);

		if (top.points != null) {
			source.mergeSegment(top.points);
		}

		for (; count < source.size(); ++count) {
			PolygonPointList result = source.getSegment(count);

			int currentIndex = stack.size();
			// Transforms are applied innermost first, from the top of the stack down to index 0.
			while (--currentIndex >= 0) {
				if (stack.get(currentIndex).matrix != null) {
					Matrix2 transformed = stack.get(currentIndex).matrix;
					if (transformed != null) {
						result.transform(transformed);
					}
				}
			}

			sink.insertSegment(source.getSegment(count));
		}
	}
}
