/*
 * Draws SVG content as editable shapes in a group shape. render parses the markup with parseSvg,
 * walks down first children to the svg element, and lets processRoot set viewSize and coordMatrix
 * from the viewport and viewBox. processChildren then walks the tree depth first, and
 * processElement sends image elements to addPicture and the seven shape tags to addPath. addPath
 * turns the element's path into EMU points and point codes, and createShape builds the shape and
 * copies stroke and fill onto it. targetGroup, pos, viewSize, coordMatrix and the LengthContext
 * are shared across these calls, so processRoot must run before any child is drawn.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;
import com.aspose.slides.internal.geometry.PathBuilder;
import globalization.CultureInfo;
import app.media.chunks.NameTable2;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.svg.DefaultSvgOptions;
import com.aspose.slides.internal.svg.LengthContext;
import com.aspose.slides.internal.svg.ReferenceResolver;
import com.aspose.slides.internal.svg.SvgEvaluator;
import com.aspose.slides.internal.svg.SvgOptions;
import com.aspose.slides.internal.svg.SvgProcessing;
import com.aspose.slides.internal.svg.TransformBuilder;
import com.aspose.slides.internal.svgdom.PaintedElement;
import com.aspose.slides.internal.svgdom.SvgDocument;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgpaint.Gradient;
import com.aspose.slides.internal.svgpaint.GradientStop;
import com.aspose.slides.internal.svgparser.SvgParser;
import com.aspose.slides.internal.svgshapes.ShapeElement;
import com.aspose.slides.internal.svgstructure.ImageElement;
import com.aspose.slides.internal.svgstructure.SvgRootElement;
import com.aspose.slides.internal.svgtypes.SvgPaintParser;
import com.aspose.slides.internal.svgtypes.ViewBox;
import com.aspose.slides.ms.System.Doubles;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;
import java.util.IdentityHashMap;

class SvgRenderer
{
	/**
	 * The index in this table picks the handler in processElement: 0 is image and 1 to 7 are drawn
	 * as paths; any other result matches no case, so the element itself draws nothing.
	 */
	private static final NameTable2 shapeTags = new NameTable2(
		"image","circle","ellipse","line","rect","polyline","polygon","path");

	/**
	 * Group that receives every shape and picture; set by render.
	 */
	private IGroupShape targetGroup;
	/**
	 * Target rectangle copied from render's bounds: its X and Y offset every created shape, and
	 * its width and height set the base scale of coordMatrix.
	 */
	private RectangleF pos = new RectangleF();
	/**
	 * Viewport size from processRoot; copies of it are passed wherever transforms, paths and image
	 * bounds are resolved.
	 */
	private FloatSize viewSize = new FloatSize();
	/**
	 * Style table handed to SvgProcessing.applyStyles during parsing.
	 */
	private Dictionary<String, Dictionary<String, String>> styles = new Dictionary<String, Dictionary<String, String>>();

	private SvgOptions options;
	private ReferenceResolver refResolver;
	private SvgEvaluator evaluator;
	/**
	 * Length context shared with sizeEvaluator, so the viewport set in processRoot also governs
	 * transform building.
	 */
	private LengthContext state;
	private TransformBuilder sizeEvaluator;
	/**
	 * Maps SVG user units onto pos; stays the identity from the constructor until processRoot
	 * replaces it.
	 */
	private Matrix2 coordMatrix;

	// transforms the points, moves them relative to the bounds and converts them to EMU (12700 per point)
	private List<Long> toEmuPoints(FloatPoint[] points, RectangleF bounds, Matrix2 transform)
	{
		List<Long> tmpLst = new List<Long>();
		// Worked example: a transformed point (110, 20) with bounds at (100, 10) becomes (10, 10)
		// and is stored as 127000, 127000; the list holds x and y interleaved, two entries per
		// point, and the points array itself is changed in place.
		transform.transformPoints(points);

		for (int i = 0; i < points.length; i++)
		{
			points[i].setX(points[i].getX() - bounds.getX());
			points[i].setY(points[i].getY() - bounds.getY());
			tmpLst.addItem(ObjectConverter.toInt64((points[i].getX() * 12700), 13));
			tmpLst.addItem(ObjectConverter.toInt64((points[i].getY() * 12700), 13));
		}
		return tmpLst;
	}

	// follows xlink:href references until the element that defines the paint is reached; each element is visited once
	private SvgElement resolvePaintReference(String reference)
	{
		SvgElement referenced = refResolver.resolve(reference);
		IdentityHashMap<SvgElement, Boolean> visited = new IdentityHashMap<SvgElement, Boolean>();
		// IdentityHashMap.put returns null only on the first visit, so a cycle stops on the
		// repeat: for A linking to B linking back to A, the loop returns A.
		while ((referenced != null) && referenced.attributes.containsKey("xlink:href") && (visited.put(referenced, Boolean.TRUE) == null))
			referenced = refResolver.resolve(referenced.attributes.getValue("xlink:href"));
		return referenced;
	}

	/**
	 * Creates an auto shape at pos plus bounds with the size of bounds and copies the element's
	 * stroke and fill onto it as solid colors; scale multiplies the stroke width. A gradient paint
	 * is flattened to the color of its first stop, and a url that resolves to anything else leaves
	 * that line or fill untouched. The element must be a PaintedElement, since both opacity steps
	 * cast to it.
	 */
	private IAutoShape createShape(RectangleF bounds, SvgElement element, float scale)
	{
		IAutoShape shape = targetGroup.getShapes().addAutoShape(5, pos.getX() + bounds.getX(), pos.getY() + bounds.getY(), bounds.getWidth(), bounds.getHeight());
		((AutoShape)shape).initGeometry();

		if (element.attributes.containsKey("stroke-width"))
			shape.getLineFormat().setWidth(Doubles.parse(element.attributes.getValue("stroke-width"), CultureInfo.getInvariantCulture()) * 0.75 * scale);

		if (element.attributes.containsKey("stroke") && !"none".equals(element.attributes.getValue("stroke")))
		{
			if (!StringUtils.startsWith(element.attributes.getValue("stroke"), "url"))
			{
				shape.getLineFormat().getFillFormat().setFillType((byte) 1);
				((ColorFormat)shape.getLineFormat().getFillFormat().getSolidFillColor()).setInternalColor(SvgPaintParser.parse(element.attributes.getValue("stroke")).toColor().toPlatformColor());
			}
			else
			{
				// follow xlink:href references to the element that defines the paint
				SvgElement referenced = resolvePaintReference(element.attributes.getValue("stroke"));
				if ((referenced != null) && ObjectConverter.isInstanceOf(referenced, Gradient.class))
				{
					shape.getLineFormat().getFillFormat().setFillType((byte) 1);
					((ColorFormat)shape.getLineFormat().getFillFormat().getSolidFillColor()).setInternalColor((
						(GradientStop)((Gradient)referenced).getStops().get_Item(0)).getStopColor().toColor().toPlatformColor());
				}
			}

		}

		if (element.attributes.containsKey("fill"))
		{
			if (!"none".equals(element.attributes.getValue("fill")))
			{
				if (StringUtils.startsWith(element.attributes.getValue("fill"), "url"))
				{
					SvgElement referenced = resolvePaintReference(element.attributes.getValue("fill"));
					if ((referenced != null) && ObjectConverter.isInstanceOf(referenced, Gradient.class))
					{
						shape.getFillFormat().setFillType((byte) 1);
						((ColorFormat)shape.getFillFormat().getSolidFillColor()).setInternalColor(((GradientStop)((Gradient)referenced).getStops().get_Item(0)).getStopColor().toColor().toPlatformColor());
					}
				}
				else
				{
					shape.getFillFormat().setFillType((byte) 1);
					((ColorFormat)shape.getFillFormat().getSolidFillColor()).setInternalColor(SvgPaintParser.parse(element.attributes.getValue("fill")).toColor().toPlatformColor());
				}
			}
		}
		else
		{
			// A missing fill attribute gives solid black, while fill none leaves the shape's fill
			// as it was created.
			shape.getFillFormat().setFillType((byte) 1);
			((ColorFormat)shape.getFillFormat().getSolidFillColor()).setInternalColor(Color2.getBlack().toPlatformColor());
		}

		// An explicit fill-opacity attribute is parsed with the invariant culture and wins over
		// the element's computed fill opacity; the stroke opacity always comes from the element.
		if (element.attributes.containsKey("fill-opacity"))
			shape.getFillFormat().getSolidFillColor().getColorTransform().add(5,(float)Doubles.parse(element.attributes.getValue(
				"fill-opacity"), CultureInfo.getInvariantCulture()));

		else
			shape.getFillFormat().getSolidFillColor().getColorTransform().add(5, ((PaintedElement)element).getFillOpacity());
		shape.getLineFormat().getFillFormat().getSolidFillColor().getColorTransform().add(5, ((PaintedElement)element).getStrokeOpacity());
		return shape;
	}

	private GraphicsPath buildGeometry(SvgElement element, Matrix2[] transform)
	{
		// coordMatrix is cloned first, so multiplying in the element transform leaves the shared
		// matrix unchanged; the result goes out through transform[0] even when no path is built.
		Matrix2 tmpM = coordMatrix.deepClone();
		tmpM.multiply(sizeEvaluator.buildMatrix(element.getTransform(), viewSize.deepClone()));
		transform[0] = tmpM.deepClone();

		// Only ShapeElement instances yield a path; for anything else null is returned and addPath
		// draws nothing.
		if (ObjectConverter.isInstanceOf(element, ShapeElement.class))
			return PathBuilder.toGraphicsPath(((ShapeElement)element).createPath(state, viewSize.deepClone()));
		else
			return null;
	}

	private SvgDocument parseSvg(String svgContent)
	{
		// The steps run in this order on the root: prepare, collectReferences with the shared
		// refResolver (the same resolver createShape's url paints go through), applyStyles, then
		// evaluate with the shared evaluator.
		SvgDocument doc = SvgParser.parse(svgContent);
		SvgElement root = doc.rootElement;
		SvgProcessing.prepare(root, false);
		SvgProcessing.collectReferences(root, refResolver, options);
		SvgProcessing.applyStyles(root, false, styles);
		SvgProcessing.evaluate(root, options, evaluator);
		return doc;
	}

	/**
	 * Walks the tree depth first, parent before children. Elements that are not renderable are
	 * skipped together with their whole subtree.
	 */
	private void processChildren(SvgElement parentElement)
	{
		for (int i = 0; i < parentElement.children.size(); i++)
		{
			SvgElement elem = parentElement.children.get_Item(i);
			if (SvgProcessing.isRenderable(elem))
			{
				processElement(elem);
				processChildren(elem);
			}
		}
	}

	private void addPicture(SvgElement element)
	{
		// asType gives null for non-image elements; an empty image or null data returns without
		// adding anything.
		ImageElement simg = ObjectConverter.asType(element, ImageElement.class);
		if ((simg == null) || simg.isEmpty())
			return;
		try
		{
			byte[] data = simg.loadImageData(options);
			if (data == null)
				return;

			PPImage image = new PPImage(data);
			RectangleF box = simg.getBounds(state, viewSize.deepClone()).deepClone();
			// The picture is placed at pos plus the image's own bounds.
			targetGroup.getShapes().addPictureFrame(5, pos.getX() + box.getX(), pos.getY() + box.getY(), box.getWidth(), box.getHeight(), image);
		}
		catch (RuntimeException ex)
		{
			// images that cannot be loaded are skipped
		}
	}

	private void processElement(SvgElement element)
	{
		// Visibility hidden or collapse and display none skip this element only; processChildren
		// still descends into its children.
		String tmpEl = element.attributes.getValue("visibility");
		if (StringUtils.equalsWithComparison("hidden", tmpEl, (short) 3) || StringUtils.equalsWithComparison("collapse", tmpEl, (short) 3))
			return;
		if (StringUtils.equalsWithComparison("none", element.attributes.getValue("display"), (short) 3))
			return;
		switch (shapeTags.indexOf(element.tagName))
		{
			case 0:
				addPicture(element);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				addPath(element);
				break;

		}
	}

	/**
	 * Converts the element's geometry into a custom path on a new auto shape. The shape is sized
	 * to the path's bounds after transform, and the points are stored relative to that box, so the
	 * path starts at the shape's top left corner.
	 */
	private void addPath(SvgElement element)
	{
		if (element == null)
			return;

		Matrix2[] tmpMArr = new Matrix2[]{null};
		GraphicsPath path = buildGeometry(element, tmpMArr);
		Matrix2 matr = tmpMArr[0];

		if ((path != null) && (path.getPointCount() != 0))
		{
			RectangleF bbox = path.getBounds(matr).deepClone();
			List<Byte> ptTypes = new List<Byte>();

			List<Long> ptsEmu = toEmuPoints(path.getPathPoints(), bbox.deepClone(), matr);
			for (int i = 0; i < path.getPathTypes().length; i++)
			{
				// the low three bits hold the point type, bit 0x80 ends a subpath; a bezier segment spans three points
				int cmd = (path.getPathTypes()[i] & 255 & 7);
				if (cmd == 0)
					ptTypes.addItem((byte) 1);
				if (cmd == 1)
					ptTypes.addItem((byte) 2);
				if (cmd == 3)
				{
					ptTypes.addItem((byte) 5);
					// Skipping two points makes the end-flag test below read the last point of the
					// bezier; types 0, 3, 3, 3 give 1, 5.
					i += 2;
				}
				if ((path.getPathTypes()[i] & 255 & 128) != 0)
					ptTypes.addItem((byte) 0);
			}

			// The matrix's first element is passed as the stroke-width scale.
			IAutoShape shape = createShape(bbox.deepClone(), element, matr.getElements()[0]);
			ShapeGeometry destGeom = ((GeometryShape)shape).getGeometry();
			destGeom.setGeometryType(0);

			PathGeometry resPath = new PathGeometry(ptTypes, ptsEmu);
			// Path width and height use the same EMU units as the points; for example, a shape 72
			// points wide gives 914400.
			resPath.setHeight(ObjectConverter.toInt64(shape.getHeight() * 12700, 13));
			resPath.setWidth(ObjectConverter.toInt64(shape.getWidth() * 12700, 13));
			
			destGeom.setPaths(new PathGeometry[]{resPath});
		}
	}

	/**
	 * Sets viewSize to the root's viewport and builds coordMatrix. The base matrix scales viewport
	 * units to pos; for example, pos 200 by 100 over a 400 by 200 viewport gives 0.5 on both axes.
	 * A viewBox with exactly four parts also sets the state's viewport to its width and height and
	 * multiplies in a view box mapping; other viewBox values keep only the base scale.
	 */
	private void processRoot(SvgElement element)
	{
		FloatSize rootSize = new FloatSize(0,0);
		String[] viewBox = null;
		if (element.attributes.containsKey("viewBox"))
		{
			viewBox = StringUtils.split(element.attributes.getValue("viewBox"), new String[]{" ", ","}, 1);
		}
		FloatSize[] tmp = new FloatSize[]{rootSize};
		SvgProcessing.computeViewportSize(element, state, tmp, ((SvgRootElement)element).getViewBox());
		tmp[0].copyTo(rootSize);
		rootSize.copyTo(viewSize);

		coordMatrix = new Matrix2(pos.getWidth() / viewSize.getWidth(), 0, 0, pos.getHeight() / viewSize.getHeight(), 0, 0);
		if (element.attributes.containsKey("viewBox") && (viewBox.length == 4))
		{
			state.setViewportWidth(state.parseLength(viewBox[2], "viewBox", element));
			state.setViewportHeight(state.parseLength(viewBox[3], "viewBox", element));

			Matrix2 newMatr = new Matrix2();
			ViewBox view = ((SvgRootElement)element).getViewBox();
			FloatSize fillSize = new FloatSize((float)MathHelper.round(rootSize.getWidth()), (float)MathHelper.round(rootSize.getHeight()));
			RectangleF bounds1 = ((SvgRootElement)element).getBounds(state, rootSize.deepClone()).deepClone();
			// With no parsed view box, the rounded viewport size is used as the source size.
			FloatSize bounds2 = (view != null) ? view.resolve(state).getSize().deepClone() : fillSize.deepClone();
			RectangleF bounds = SvgProcessing.fitToViewport(((SvgRootElement)element).getPreserveAspectRatio(), new RectangleF(FloatPoint.EMPTY.deepClone(), bounds2.deepClone()), bounds1.deepClone()).deepClone();

			// map the view box onto the viewport: move to its origin, scale, then move to the target position
			if (view != null)
				newMatr.translate(-view.resolve(state).getX(), -view.resolve(state).getY(), 1);
			// Example: a 100 by 50 source fitted into bounds of 200 by 100 scales by 2 on both
			// axes.
			newMatr.scale(bounds.getWidth() / bounds2.getWidth(), bounds.getHeight() / bounds2.getHeight(), 1);
			newMatr.translate(bounds.getX(), bounds.getY(), 1);

			coordMatrix.multiplyWithOrder(newMatr, 1);
		}
	}


	/**
	 * Uses DefaultSvgOptions.
	 */
	public SvgRenderer()
	{
		this(new DefaultSvgOptions());
	}

	public SvgRenderer(SvgOptions opts)
	{
		options = opts;
		refResolver = new ReferenceResolver();
		evaluator = new SvgEvaluator();
		state = new LengthContext();
		sizeEvaluator = new TransformBuilder(state);
		coordMatrix = new Matrix2();
	}

	/**
	 * Does nothing when target or image is null. image must be an SvgImage, because its content is
	 * read through that cast. bounds is copied into pos, so later changes to the caller's
	 * rectangle do not move the shapes.
	 */
	public final void render(IGroupShape target, ISvgImage image, RectangleF bounds)
	{
		if ((target == null) || (image == null))
		{
			return;
		}
		else
		{
			this.targetGroup = target;
			bounds.copyTo(pos);
			SvgElement root = parseSvg(((SvgImage)image).getSvgContent()).rootElement;
			if (root == null) return;

			// descend along first children until the svg element is found
			while (!"svg".equals(root.tagName) && (root.children.size() > 0))
				root = root.children.get_Item(0);

			// If no svg element is reached, the loop has stopped at a childless element, so
			// processChildren draws nothing.
			if ("svg".equals(root.tagName))
				processRoot(root);
			processChildren(root);
		}
	}
}
