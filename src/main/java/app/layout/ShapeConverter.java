/*
 * Turns a shape into a Brush and records where the shape and its anchored children sit.
 * convertShape prepares the document layout, takes the page layout map, builds a converter over
 * that map and calls convert. convert returns what resolve already has for the shape. Otherwise it
 * renders the drawing, builds an outline or a wrap geometry, stores an ElementLayout for each
 * anchored child and for the shape in entries, then resolves again.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.FloatRect;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts a drawing shape into a {@link Brush} and records the layout of the
 * shape and of its anchored children.
 */
public final class ShapeConverter extends RefMapBase
{

	public static Brush convertShape(PlotShapeState root) throws Exception
	{
		ShapeNode sh = root.shape;
		Map<ShapeNode, ElementLayout> shapeMap = new HashMap<ShapeNode, ElementLayout>();
		boolean shouldDrawSubshapes = false;

		// If the shape's document is not a Document, no layout is prepared, shapeMap stays empty
		// and subshapes are not drawn.
		Document doc = (Document)(Document.class.isInstance(sh.getDocument()) ? sh.getDocument() : null);
		if (doc != null)
		{
			DocumentLayout layout = doc.ensureLayout(sh.hasGroupedChild());
			if (layout != null)
			{
				ShapeNode rootShape = sh.findRootShape();
				RenderOptions opts = doc.renderSettings;

				// showLabels is switched on only while getShapeRect measures the root shape, then
				// set back to its earlier value.
				boolean previousShowLabels = opts.showLabels;
				opts.showLabels = true;

				layout.getShapeRect(rootShape);

				doc.renderSettings.showLabels = previousShowLabels;
			}
			shapeMap = doc.getPageLayoutMap();

			// Alignment 1 makes the converter's third constructor argument 1; any other alignment
			// makes it 0.
			shouldDrawSubshapes = doc.renderSettings.alignment == 1;
		}

		int subShapeFlags = 0;
		FormulaMarker initialTransform = null;
		ShapeConverter walker = new ShapeConverter(sh.getDocument().settings, subShapeFlags, shouldDrawSubshapes ? 1 : 0, initialTransform, shapeMap);

		return walker.convert(root, true);
	}

	public BoundsCalculator m_fontProvider;

	public int m_overlay = 0;

	public int m_backColor = 0;

	public FormulaMarker m_transform;

	public ShapeConverter(Visitor3 conv, int overlay, int backColor, FormulaMarker initialTransform, Map<ShapeNode, ElementLayout> shapeMap)
	{
		super(conv, shapeMap);
		m_overlay = overlay;
		m_backColor = backColor;
		m_transform = initialTransform;
	}

	public final Brush convert(PlotShapeState root, boolean rootShape) throws Exception
	{
		ShapeNode sh = root.shape;
		if (sh == null)
		{
			throw new IllegalArgumentException("DmlShape");
		}

		// If the shape is already resolved, its brush is returned without rendering it again.
		Brush canvas = resolve(root, true);
		if (canvas != null)
		{
			return canvas;
		}

		// The render state carries this converter's overlay as depth, backColor as generation and
		// the current transform.
		RenderState2 samples = new RenderState2();
		samples.paintStyle = new LogForwarder(parent);
		samples.depth = m_overlay;
		samples.generation = m_backColor;
		samples.transform = m_transform;
		FieldPair drawing = DrawingRenderer.renderDrawing(sh, samples);

		if (drawing != null)
		{
			drawing.left.accept(new ChildListWalker());
		}

		// With no rendered drawing, the layout wraps an empty brush and later gets empty bounds
		// and no outline.
		ElementLayout rmdc = new ElementLayout((drawing != null) ? drawing.left : new Brush());
		PolygonPointList geo = null;

		if (drawing != null)
		{
			long[] polygone;
			if (sh.getPathPoints() == null)
			{
				polygone = null;
			}
			else
			{
				polygone = sh.getPathPoints();
				// Path points whose bounds are empty are replaced by the corners of the rendered
				// drawing rectangle.
				if (FontUtils.boundsOf(polygone).isEmpty())
				{
					polygone = FontUtils.cornersOf(drawing.right);
				}
				else if (sh.isFirstInChain())
				{
					BoundsCalculator fb = new BoundsCalculator();
					FloatRect pathBounds = fb.computeBounds(drawing.left);

					if (root.isSpecialKind())
					{
						DrawingShape ds = (DrawingShape)(DrawingShape.class.isInstance(sh) ? sh : null);
						// Wrap mode 2 lets the text box grow in width, and layout flows 0 and 4 are
						// the horizontal ones.
						if (ds != null && ds.isFirstInChain() && ds.getGeometry().getPaperSize() != 2 && (ds.getGeometry().getMode() == 0 || ds.getGeometry().getMode() == 4))
						{
							// The new rectangle keeps y and height from the rendered bounds. For
							// example, a width of 100 with insets of 5 and 5 gives x 5 and width
							// 90.
							pathBounds = new FloatRect((float) ds.getGeometry().getLeft(), pathBounds.y, (float)(ds.getWidth() - ds.getGeometry().getLeft() - ds.getGeometry().getRight()), pathBounds.height);
						}
					}

					polygone = FontUtils.cornersOf(pathBounds);
				}
				else
				{
					Matrix2 m = new Matrix2();
					// The size key holds two floats. The low 32 bits are read as float bits, and
					// each value is divided by the 21600-unit shape space to get a scale factor.
					float zx = Float.intBitsToFloat((int)sh.getSizeKey()) / 21600f;
					float zy = ByteUtil.highBitsToFloat(sh.getSizeKey()) / 21600f;
					// The points are centred on the origin, scaled, rotated, and moved to the
					// scaled centre. For example, with zx 2 and no rotation, x 21600 becomes
					// 10800, then 21600, then 43200. polygone is transformed in place.
					m.translate(-10800f, -10800f, 1);
					m.scale(zx, zy, 1);
					m.rotate((float)sh.getRotation(), 1);
					m.translate(10800f * zx, 10800f * zy, 1);
					m.transformPoints(polygone, polygone.length);
				}
			}

			WrapGeometryBuilder gb;
			// Wrap geometry is built only when there are no path points and the wrap type is 4 or 5.
			if (polygone == null && root.isSpecialKind())
			{
				gb = new WrapGeometryBuilder(parent);
			}
			else
			{
				gb = null;
			}

			if (gb != null)
			{
				Brush c = drawing.left;
				FloatRect rect = drawing.right;
				if (c == null)
				{
					throw new NullPointerException("canvas");
				}
				// The builder is reset and configured with wrap type 3 before getWrapGeometry is
				// called.
				gb.pendingPaths.clear();
				gb.polygonData = null;
				gb.wrapType = 3;
				gb.shapePath = c;
				gb.bounds = rect;
				geo = gb.getWrapGeometry();
			}
			else if (polygone != null)
			{
				geo = new PolygonPointList(polygone);
			}
		}
		rmdc.renderer = geo;
		rmdc.bounds = (drawing != null) ? drawing.right : FloatRect.EMPTY;

		// Each anchored child gets its own layout: its path node is wrapped in a Brush, its bounds
		// are measured, and a rectangular outline is made from those bounds.
		for (Iterator<?> it = samples.anchors.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry<ShapeNode, PathNode> e = (Map.Entry<ShapeNode, PathNode>)it.next();
			ShapeNode sh2 = e.getKey();

			PathNode g = e.getValue();
			Brush gfx = new Brush();
			gfx.add(g);

			// The BoundsCalculator is created on first use and then reused for later anchors and
			// later convert calls.
			if (m_fontProvider == null)
			{
				m_fontProvider = new BoundsCalculator();
			}
			FloatRect rect = m_fontProvider.computeBounds(gfx);

			ElementLayout r = new ElementLayout(gfx);
			r.bounds = rect;
			r.renderer = new PolygonPointList(rect);
			entries.put(sh2, r);
		}
		// The shape's own entry is stored after the children's entries.
		entries.put(sh, rmdc);

		// Resolving again now finds this shape in entries.
		canvas = resolve(root, true);

		if (!rootShape)
		{
			// Register the whole tree, starting at the topmost shape.
			ShapeNode parent = sh;
			// Parent nodes are followed until isRoot holds.
			while (!parent.isRoot())
			{
				parent = (ShapeNode)parent.getParentNode();
			}
			addRecursive(parent);
		}
		return canvas;
	}
}
