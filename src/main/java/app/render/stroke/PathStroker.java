/*
 * Turns the path held in a RenderState into stroke outlines, all computed in the constructor. The
 * path is first scanned for non-finite coordinates; if any is found, strokes stays empty.
 * Otherwise the path is split into figures at each move segment. For each non-empty figure,
 * prepareGeometry builds the items and caps, and the items are replayed through an optional dash
 * flattener (applyDash) and an outline renderer (makeOutline). The results go into three
 * recorders, each wrapped in the context transform, and the three recorded paths become one
 * ItemSlots entry. The shared pen's custom caps are swapped for the figure's own caps during this
 * work and put back in a finally block.
 */
package app.render.stroke;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;

import app.draw.tool.ShapeFactory;
import app.draw.tool.ToolSession;
import app.drawing3.FloatPoint;
import app.drawing3.Pen;
import path.flatten.PathFlattener;
import app.core.modules.engine.geometry.PathIterator;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.graphics.transform.TransformingGraphics;
import f.g.b.yf0.stroke.MiterStroker;
import f.g.b.yf0.stroke.NoOpStroker;
import f.g.b.yf0.stroke.OffsetStroker;
import f.g.b.yf0.stroke.Stroker;
import app.model.ItemList;
import app.model.ItemSlots;
import f.g.b.yf0.tangent.Alignment;
import app.path.PathBuilder;
import app.path.PathItem;
import app.path.PathItemList;
import app.path.PathState;
import app.path.PathTracker;
import app.path.curve.PathRenderer;
import f.g.b.yf0.render.RenderContext;
import app.util.refs.ArrayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PathStroker {
	/**
	 * Public and not final; the helper methods read dashPattern, transform and closed from it at
	 * call time, so replacing it later does not change strokes.
	 */
	public RenderState context;
	public final ItemList strokes;

	public PathStroker(RenderState context) {
		this.context = context;

		GraphicsPath path = context.path;

		GraphicsPath[] subpaths;
		RenderContext pathData = path.getNative();

		// Six floats hold the up to three points that currentSegment writes for one segment.
		float[] points = new float[6];
		PathIterator pi = pathData.createPen(null);

		boolean finite = true;

		// a path with any non-finite coordinate produces no strokes
		loop:
		for (; !pi.isDone(); pi.next()) {
			// Types 0 and 1 carry one point, 2 carries two and 3 carries three; any other type has
			// no case, so its coordinates are not checked.
			int type = pi.currentSegment(points);

			switch (type) {
				case 0:
				case 1:
					if (!isFinite(points[0]) || !isFinite(points[1])) {
						finite = false;
						break loop;
					}

					break;
				case 2:
					if (!isFinite(points[2]) || !isFinite(points[3])) {
						finite = false;
						break loop;
					}

					if (!isFinite(points[0]) || !isFinite(points[1])) {
						finite = false;
						break loop;
					}

					break;
				case 3:
					if (!isFinite(points[4]) || !isFinite(points[5])) {
						finite = false;
						break loop;
					}

					if (!isFinite(points[2]) || !isFinite(points[3])) {
						finite = false;
						break loop;
					}

					if (!isFinite(points[0]) || !isFinite(points[1])) {
						finite = false;
						break loop;
					}

					break;
			}
		}

		if (!finite) {
			strokes = new ItemList();
			return;
		}

		// split the path into its figures, each starting at a move segment
		if (path.pathData.getPointCount() < 2) {
			subpaths = new GraphicsPath[]{(GraphicsPath) path.copy()};
		} else {
			byte[] types = path.getPathTypes();
			// Sized to the type count, which is the most move segments there can be.
			int[] indexes = new int[types.length];
			int count = 0;
			for (int i = 0; i < types.length; i++) {
				if (types[i] == 0) {
					indexes[count++] = i;
				}
			}
			// If there are no move segments at all, count is 0, the loop below adds nothing and no
			// strokes are produced; any points before the first move are dropped.
			if (count == 1) {
				subpaths = new GraphicsPath[]{(GraphicsPath) path.copy()};
			} else {
				FloatPoint[] pathPoints = path.getPathPoints();
				ArrayList<GraphicsPath> list = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					// Each figure runs up to the next move or to the end. For types [0,1,1,0,1],
					// indexes is [0,3], giving lengths 3 and 2.
					int len = (i == count - 1 ? types.length : indexes[i + 1]) - indexes[i];
					byte[] ts = new byte[len];
					FloatPoint[] ps = new FloatPoint[len];
					for (int j = 0; j < len; j++) {
						ps[j] = pathPoints[indexes[i] + j].duplicate();
						ts[j] = types[indexes[i] + j];
					}

					list.add(new GraphicsPath(ps, ts));
				}

				subpaths = list.toArray(new GraphicsPath[list.size()]);
			}
		}

		ItemList dashes = new ItemList();

		for (GraphicsPath subpath : subpaths) {
			// A figure whose iterator is done at once has no segments and is skipped.
			if (subpath.getNative().createPen(null).isDone()) {
				continue;
			}

			Pen lf = context.dashPattern.lineFormat;
			CompoundPath oldStartCap = null, oldEndCap = null;

			// Type 255 has a custom cap, read here so it can be restored later; an
			// ArgumentException leaves nothing to restore.
			if (lf.startCap == 255)
				try {
					oldStartCap = lf.getCustomStartCap();
				} catch (ArgumentException e) {
					oldStartCap = null;
				}

			if (lf.endCap == 255) {
				try {
					oldEndCap = lf.getCustomEndCap();
				} catch (ArgumentException e) {
					oldEndCap = null;
				}
			}

			try {
				subpath.flattenDefault();
				PathState src = prepareGeometry(subpath);

				// prepareGeometry sets these paints only for open figures, so closed figures keep
				// the pen's caps.
				if (lf.startCap == 255 && src.fillPaint != null)
					lf.setCustomStartCap(src.fillPaint);

				if (lf.endCap == 255 && src.strokePaint != null)
					lf.setCustomEndCap(src.strokePaint);

				boolean isClosed = subpath.hasClosedFigures();


				// The left sink goes both to DashedPathRenderer and straight to makeOutline;
				// center and right reach only DashedPathRenderer.
				PathRecorder leftRecorder = new PathRecorder();
				PathSink left = wrapWithTransform(leftRecorder);

				PathRecorder centerRecorder = new PathRecorder();
				PathSink center = wrapWithTransform(centerRecorder);

				PathRecorder rightRecorder = new PathRecorder();
				PathSink right = wrapWithTransform(rightRecorder);


				// This PathSink is the app.path.curve type, not the interface in this package.
				app.path.curve.PathSink pr = new DashedPathRenderer(context, subpath, isClosed, src, center, right, left);
				PathSink out = makeOutline(subpath, left, pr);
				// Data flows from the replay into the dash flattener, if one is present, then into
				// PathRenderer, which writes to left and pr.
				out = applyDash(subpath, out);
				ArrayUtil.replayItems(src.path, out);
				// The end of the figure: what is still open is outlined and capped.
				out.close();

				ItemSlots slots = new ItemSlots();
				// Slot order is first = left, second = center, third = right.
				slots.first = leftRecorder.path;
				slots.second = centerRecorder.path;
				slots.third = rightRecorder.path;

				dashes.items.add(slots);
			} finally {
				// restore the pen's own custom caps
				if (oldStartCap != null && lf.startCap == 255) {
					lf.setCustomStartCap(oldStartCap);
				}

				if (oldEndCap != null && lf.endCap == 255) {
					lf.setCustomEndCap(oldEndCap);
				}
			}
		}

		strokes = dashes;
	}

	/**
	 * The sink is returned unchanged for dash style 0, or for style 5 whose pattern has a single
	 * entry. Otherwise it is wrapped in a PathFlattener that uses a width-scaled pattern and
	 * offset.
	 */
	public final PathSink applyDash(GraphicsPath subpath, PathSink sink)
	{
		Pen lf = context.dashPattern.lineFormat;

		if (lf.dashStyle == 0 || (lf.dashStyle == 5 && lf.getDashPattern().length == 1)) {
			return sink;
		}

		boolean isClosed = subpath.hasClosedFigures();

		float off = lf.dashOffset * lf.width;

		// For closed figures with a dash cap, the offset moves ahead by the pattern length times
		// width, minus one width. Pattern [3,1], width 2 and dashOffset 0 give off = 4*2-2 = 6.
		if (lf.dashCap != 0 && isClosed) {
			float dashLen = 0;
			float[] dashPattern = lf.getDashPattern();
			for (float v : dashPattern) dashLen += v;
			off += dashLen * lf.width - lf.width;
		}

		float[] dashPattern = lf.getDashPattern();
		// An odd-length pattern gets a trailing gap of 0 so dashes and gaps pair up: [2,1,1]
		// becomes [2,1,1,0].
		float[] pattern = new float[dashPattern.length % 2 == 0 ? dashPattern.length : dashPattern.length + 1];

		for (int i = 0; i < dashPattern.length; i++) {
			pattern[i] = dashPattern[i];
		}

		// Widths below 1 are treated as 1, so thin pens keep the pattern at its unscaled size.
		float scale = Math.max(lf.width, 1f);
		for (int i = 0; i < pattern.length; i++) {
			pattern[i] *= scale;

			// With a dash cap, each dash shrinks by the width (never below 0.01) and each gap
			// grows by the same amount, so every pair keeps its length. Width 2 turns [3,1] into
			// [6,2], then [4,4].
			if (lf.dashCap != 0) {
				if ((i & 1) == 0) {
					pattern[i] = Math.max(pattern[i] - lf.width, 0.01f);
				} else {
					pattern[i] += lf.width;
				}
			}
		}

		return new PathFlattener(off, pattern, sink);
	}

	/**
	 * One Stroker is built per compound band, or a single one without a compound array; all of
	 * them go to a PathRenderer that writes to left and pr.
	 */
	public final PathSink makeOutline(GraphicsPath path, PathSink left, app.path.curve.PathSink pr)
	{
		Alignment source = ArrayUtil.createOutlineSource(context.dashPattern, path, false);

		// A composite source contributes its children; any other source is its only provider.
		List<Alignment> providers =
				source.isComposite() ? source.getChildren() : Collections.<Alignment>singletonList(source);

		Pen lineFormat = context.dashPattern.lineFormat;

		float half = lineFormat.width / 2f;

		List<Stroker> strokers;

		if (lineFormat.hasCompoundArray()) {
			strokers = new ArrayList<>();
			float[] compoundArray = lineFormat.compoundArray;

			// Entries are taken in pairs from even indexes, and a final unpaired entry is ignored.
			// With half = 5 and the pair (0.2, 0.6), the widths are 0.3*2*5 = 3 and 0.1*2*5 = 1.
			for (int i = 0; i < compoundArray.length - 1; i++) {
				if ((i & 1) == 0) {
					float startLine = compoundArray[i];
					float endLine = compoundArray[i + 1];

					float wDashed = Math.abs(0.5f - startLine) * 2.0f * half;
					float wGaps = Math.abs(0.5f - endLine) * 2.0f * half;

					strokers.add(createJoin(lineFormat, wDashed, wGaps));
				}
			}
		} else {
			Stroker join = createJoin(lineFormat, half, half);
			strokers = Arrays.asList(join);
		}

		return new PathRenderer(context.dashPattern, context.closed, left, pr, providers, strokers);
	}

	/**
	 * False for NaN and for either infinity.
	 */
	public final boolean isFinite(float v) {
		return !Float.isNaN(v) && !Float.isInfinite(v);
	}

	public final PathSink wrapWithTransform(PathRecorder pathRecorder) {
		PathSink left;
		AffineMatrix ctm = context.transform;
		// A null or identity transform needs no wrapper, so the recorder receives segments
		// directly.
		if (ctm == null || ctm.isIdentity()) {
			left = pathRecorder;
		} else {
			left = new TransformingGraphics(pathRecorder, ctm);
		}
		return left;
	}

	/**
	 * Joins 0 and 3 share a MiterStroker, and only join 2 uses the widths and the pen's transform.
	 * Any other join value throws InvalidEnumArgumentException.
	 */
	public final Stroker createJoin(Pen lf, float w, float w2) {
		switch (lf.lineJoin) {
			case 0:
			case 3:
				return new MiterStroker(lf);
			case 1:
				return new NoOpStroker();
			case 2:
				AffineMatrix ctm = lf.getTransform();
				return new OffsetStroker(w, w2, ctm);
		}

		throw new InvalidEnumArgumentException("LineJoin");
	}

	/**
	 * A closed figure is replayed as it is when solid, or reordered around its last point when
	 * dashed. An open figure gets its start and end caps built.
	 */
	public final PathState prepareGeometry(GraphicsPath path)
	{
		DashPattern dashPattern = context.dashPattern;

		PathItemList pilResult;

		if (path.hasClosedFigures()) {
			if (dashPattern.lineFormat.dashStyle == 0) {
				PathBuilder civ = new PathBuilder();
				RenderContext srcPath = path.getNative();
				ArrayUtil.replayPath(srcPath, civ);
				pilResult = civ.path;
			} else {
				RenderContext srcPath = path.getNative();
				PathTracker recorder = new PathTracker();
				recorder.path = new PathItemList();
				recorder.lastPoint = null;
				ArrayUtil.replayPath(srcPath, recorder);
				// A replay that never set lastPoint falls back to the origin.
				if (recorder.lastPoint == null)
					recorder.lastPoint = new FloatPoint(0.0f, 0.0f);

				FloatPoint start;
				Iterator it = recorder.path.reverseIterator();

				// If the last item ends at lastPoint (within 0.0001) and another item precedes it,
				// the start moves back to that item's end and both trailing items are removed;
				// otherwise only the last item is.
				int removeCount = 1;

				start = ((PathItem) it.next()).endPoint();
				if (it.hasNext()) {
					if (ArrayUtil.nearlyEqual(start, recorder.lastPoint, 0.0001f)) {
						start = ((PathItem) it.next()).endPoint();
						removeCount = 2;
					}
				}

				// A start within 0.0001 of lastPoint is snapped to it exactly.
				if (ArrayUtil.nearlyEqual(start, recorder.lastPoint, 0.0001f)) {
					start = recorder.lastPoint;
				}

				// A fresh reverse iterator removes the same trailing items that were inspected
				// above.
				it = recorder.path.reverseIterator();
				for (int i = 0; i < removeCount; i++) {
					it.next();
					it.remove();
				}

				// The line is added first and the move then goes in front of it, so the list
				// begins move(start), line(lastPoint) and ends with close.
				recorder.path.items.addFirst(PathItem.lineItem(recorder.lastPoint.getX(), recorder.lastPoint.getY()));
				recorder.path.items.addFirst(PathItem.moveItem(start.getX(), start.getY()));
				recorder.path.items.addLast(PathItem.closeItem());
				pilResult = recorder.path;
			}

			PathState result = new PathState();
			result.path = pilResult;
			// Closed figures carry no cap points or cap paints.
			result.controlPoint1 = null;
			result.endPoint = null;
			return result;
		} else {
			ShapeFactory sf = new ShapeFactory();
			PathBuilder pb = new PathBuilder();
			RenderContext srcPath = path.getNative();
			ArrayUtil.replayPath(srcPath, pb);
			PathItemList pil = pb.path;

			PathState result = new PathState();
			Pen lf = dashPattern.lineFormat;
			CompoundPath customStartcap = null, customEndCap = null;

			if (lf.startCap == 255) {
				try {
					customStartcap = lf.getCustomStartCap();
				} catch (ArgumentException e) {
					customStartcap = null;
				}
			}

			ToolSession buildStartCap = sf.createBuilder(dashPattern, lf.startCap, customStartcap, pil);

			result.fillPaint = buildStartCap.settings;

			// The capped path is reversed so the end-cap builder works on the figure's far end as
			// its start.
			pil = buildStartCap.path.reverse();

			if (lf.endCap == 255) {
				try {
					customEndCap = lf.getCustomEndCap();
				} catch (ArgumentException e) {
					customEndCap = null;
				}
			}

			ToolSession buildEndCap = sf.createBuilder(dashPattern, lf.endCap, customEndCap, pil);

			// The path is reversed back to its forward direction, and the end cap's end point is
			// negated below to match.
			buildEndCap.path = buildEndCap.path.reverse();

			if (buildEndCap.end != null) {
				buildEndCap.end.setX(-buildEndCap.end.getX());
				buildEndCap.end.setY(-buildEndCap.end.getY());
			}

			result.strokePaint = buildEndCap.settings;
			result.path = buildEndCap.path;
			// Both builders' points map to the result: the start cap gives startPoint and
			// controlPoint1, and the end cap gives controlPoint2 and endPoint.
			result.startPoint = buildStartCap.start;
			result.controlPoint1 = buildStartCap.end;
			result.controlPoint2 = buildEndCap.start;
			result.endPoint = buildEndCap.end;
			return result;
		}
	}
}
