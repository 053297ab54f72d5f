/*
 * Converts parsed SVG shape elements (path, rect, ellipse, circle, polygon, line) into shape
 * groups and adds them to a ShapeContainer. Each render method builds geometry through the shared
 * SvgShapeFactory, or through buildPath for path data. When clip-path or view-clip-id is present
 * it attaches a clip group from buildClipPath, applies any transform through the SvgTransformer,
 * styles the group through SvgStyleApplier and then adds it to the container. buildPath keeps its
 * running coordinate list in an instance field, so one converter instance should run one buildPath
 * at a time. RuntimeExceptions are rethrown unless ErrorPolicy.ignoreErrors is set, in which case
 * the element is skipped.
 */
package com.aspose.slides.internal.svg;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colors.ArgbColor;
import com.aspose.slides.internal.diagnostics.ErrorPolicy;
import app.drawing3.RasterImage;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.drawing3.SolidBrush;
import com.aspose.slides.internal.drawing2d.GradientBrush;
import app.graphics.Matrix2;
import com.aspose.slides.internal.effects.EffectLayer;
import com.aspose.slides.internal.effects.EffectRenderer;
import com.aspose.slides.internal.fills.GradientFill;
import com.aspose.slides.internal.fills.GradientStop;
import com.aspose.slides.internal.fills.SolidFill;
import com.aspose.slides.internal.filters.BlurProcessor;
import globalization.CultureInfo;
import com.aspose.slides.internal.imaging.ImageFormat;
import app.io2.MemoryStream;
import com.aspose.slides.internal.rendering.BrushFactory;
import com.aspose.slides.internal.rendering.MatrixConverter;
import app.media.chunks.NameTable2;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.shapes.BoundsCalculator;
import com.aspose.slides.internal.shapes.CurveSegment;
import com.aspose.slides.internal.shapes.ImageShape;
import com.aspose.slides.internal.shapes.LineSegment;
import com.aspose.slides.internal.shapes.Shape;
import com.aspose.slides.internal.shapes.ShapeContainer;
import com.aspose.slides.internal.shapes.ShapeGroup;
import com.aspose.slides.internal.shapes.ShapePath;
import com.aspose.slides.internal.svgdom.AttributeMap;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgelements.ClipPathElement;
import com.aspose.slides.internal.svgparsing.PathCommand;
import com.aspose.slides.internal.svgparsing.StyleDefinitions;
import com.aspose.slides.internal.svgparsing.TransformState;
import com.aspose.slides.internal.svgparsing.UnitConverter;
import com.aspose.slides.internal.svgparsing.UrlReference;
import com.aspose.slides.internal.svgpath.PathElement;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Decimal;
import com.aspose.slides.ms.System.FloatFormatter;
import app.text.IDisposable;
import app.text.StringUtils;

import java.util.Iterator;

public class SvgElementConverter
{
	private static int counter;
	/**
	 * indexOf positions drive every switch in this class: x1..y2 are 0 to 3, then circle 4,
	 * ellipse 5, path 6, polygon 7, rect 8 and polyline 9. Reordering these names changes which
	 * branch each tag or attribute takes.
	 */
	private static final NameTable2 elementNames = new NameTable2("x1", "y1", "x2", "y2", "circle", "ellipse", "path", "polygon", "rect", "polyline");
	private final Dictionary<Integer, Float> scratchPoints = new Dictionary<Integer, Float>();
	/**
	 * Flat list of pending polyline coordinates keyed by insertion index, alternating x and y.
	 * Four or more entries (two points) are needed before buildPath emits them as a polyline
	 * segment. The field is replaced by a new dictionary after each flush rather than cleared.
	 */
	private Dictionary<Integer, Float> points = new Dictionary<Integer, Float>();
	/**
	 * Path command types routed to SvgShapeFactory.createCurve in buildPath.
	 */
	private final List<Integer> curveCommandTypes = new List<Integer>(ArrayHelper.asIntegerCollection(ArrayHelper.box(new int[] { 9, 10, 11, 12, 13, 14, 15, 16 })));
	/**
	 * Path command types that start a new subpath. A curve followed by one of these ends its
	 * figure.
	 */
	private final List<Integer> moveCommandTypes = new List<Integer>(ArrayHelper.asIntegerCollection(ArrayHelper.box(new int[] { 0, 1 })));
	private final List<Integer> relativeCommandTypes = new List<Integer>(ArrayHelper.asIntegerCollection(ArrayHelper.box(new int[] { 10, 18, 6, 4, 1, 14, 12, 16, 8 })));
	private SvgResources resources;
	private UnitConverter unitConverter;
	private StyleDefinitions styleDefinitions;
	private SvgShapeFactory shapeFactory;
	private final SvgTransformer transformer;
	private final TransformState transformState;
	private SvgStyleApplier styleApplier;
	
	public SvgElementConverter(SvgResources resources, StyleDefinitions styleDefs, UnitConverter options, SvgTransformer transformer)
	{
		this.resources = resources;
		this.unitConverter = options;
		this.styleDefinitions = styleDefs;
		// The factory and the style applier share this converter's unit converter and transformer.
		// The style applier also gets a back reference to this converter.
		this.shapeFactory = new SvgShapeFactory(options, transformer);
		this.transformer = transformer;
		this.transformState = transformer.getState();
		this.styleApplier = new SvgStyleApplier(this, this.styleDefinitions, this.unitConverter, this.transformState, this.transformer);
	}
	
	/**
	 * Rewrites elements[0] in place. Only x, cx, r and width (multiplied by the frame width) and
	 * y, cy and height (multiplied by the frame height) are kept, each written with a "pt" suffix.
	 * For example, x="0.5" in a 200 wide frame becomes "100pt". Every other attribute is dropped,
	 * because the new AttributeMap holds only these entries.
	 */
	private void scaleAttributes(SvgElement[] elements, RectangleF last)
	{
		List<String> listX = new List<String>(ArrayHelper.asStringCollection(new String[] { "x", "cx", "r", "width" }));
		List<String> listY = new List<String>(ArrayHelper.asStringCollection(new String[] { "y", "cy", "height" }));
		Dictionary<String, String> dic = new Dictionary<String, String>();
		for (KeyValuePair<String, String> keyValuePair : elements[0].attributes)
		{
			if (!listX.containsItem(keyValuePair.getKey()) && !listY.containsItem(keyValuePair.getKey()))
			{
				continue;
			}
			// Values are parsed with the invariant culture. A non-numeric value throws here.
			float value = ObjectConverter.toFloat32(app.text.ValueConverter.toDecimal(keyValuePair.getValue(), CultureInfo.getInvariantCulture()), 15);
			if (listX.containsItem(keyValuePair.getKey()))
			{
				value *= last.getWidth();
			}
			if (listY.containsItem(keyValuePair.getKey()))
			{
				value *= last.getHeight();
			}
			dic.addItem(keyValuePair.getKey(), StringUtils.concat(FloatFormatter.format(value), "pt"));
		}
		// The element passed in is the clip-path definition's own child, so the rewritten
		// attributes stay on it after this call returns.
		elements[0].attributes = new AttributeMap(dic);
	}
	
	/**
	 * Resolves each id listed in the parent's clip-path attribute to a ClipPathElement and builds
	 * a ShapeGroup from its children. Each matching clip element starts a fresh group, so only the
	 * group from the last resolved id is returned. Returns null when nothing resolves or the group
	 * has no paths.
	 */
	public final ShapeGroup buildClipPath(FloatSize clpState, SvgElement parent)
	{
		List<String> lstHandledElements = new List<String>(ArrayHelper.asStringCollection(new String[] { "circle", "ellipse", "path", "polygon", "rect" }));
		ShapeGroup newMatrix;
		if (parent.attributes.containsKey("clip-path"))
		{
			String[] split = StringUtils.split(parent.attributes.get("clip-path").toString(), new String[] { ";" }, 1);
			newMatrix = null;
			for (String item : split)
			{
				String url = UrlReference.extractId(item);
				ClipPathElement clp = ObjectConverter.asType(this.styleDefinitions.find(url), ClipPathElement.class);
				if (clp != null)
				{
					boolean isUserSize = clp.isUserSpaceOnUse();
					RectangleF frm = new RectangleF();
					// For userSpaceOnUse clips, the frame is the parent's own geometry size, with
					// its location left at the origin. Handled children are then scaled by that
					// size through scaleAttributes.
					if (isUserSize)
					{
						this.toGeometry(parent, clpState.copy()).copyTo(frm);
					}
					newMatrix = new ShapeGroup();
					Iterator enumerator = clp.children.iterator();
					try
					{
						while (enumerator.hasNext())
						{
							SvgElement value = (SvgElement)((KeyValuePair)enumerator.next()).getValue();
							if (isUserSize && lstHandledElements.containsItem(value.tagName))
							{
								SvgElement[] par = { value };
								scaleAttributes(par, frm.copy());
								value = par[0];
							}
							ShapePath sqr;
							// Circle, ellipse and rect children add one path to the group. A path
							// or polygon child replaces the group built so far with its own group.
							// Polyline and unknown tags are skipped.
							switch (elementNames.indexOf(value.tagName))
							{
								case 4:
									sqr = this.getRasterConverter().createCircle(value, clpState.copy());
									break;
								case 5:
									sqr = this.getRasterConverter().createEllipse(value, clpState.copy());
									break;
								case 6:
									newMatrix = this.buildPath(value, clpState.copy());
									continue;
								case 7:
									newMatrix = this.getRasterConverter().createPolygon(value, clpState.copy(), true);
									continue;
								case 8:
									sqr = this.getRasterConverter().createRect(value, clpState.copy(), true);
									break;
								default:
									continue;
							}
							newMatrix.addPath(sqr);
						}
					}
					finally
					{
						// Enumerators that implement IDisposable are disposed even when building a
						// child throws.
						if (ObjectConverter.is(enumerator, IDisposable.class))
						{
							((IDisposable)enumerator).dispose();
						}
					}
				}
			}
		}
		else
		{
			newMatrix = null;
		}
		if (parent.attributes.containsKey("view-clip-id"))
		{
			;
		}
		return newMatrix != null && newMatrix.getPathCount() != 0 ? newMatrix : null;
	}
	
	/**
	 * Walks the parsed path commands, keeping the current point in lastX and lastY. Straight moves
	 * and lines go into the points list, and it flushes that list as a polyline segment before any
	 * curve, arc, new subpath or close. Each figure ends up as its own ShapePath in the returned
	 * group. The element's transform is applied to the whole group at the end. A null or empty
	 * command list yields an empty group.
	 */
	public final ShapeGroup buildPath(SvgElement element, final FloatSize cls)
	{
		ShapeGroup window = new ShapeGroup();
		List curve = ((PathElement)element).parseCommands(this.unitConverter, cls.copy());
		if (curve != null && curve.size() != 0)
		{
			points.clear();
			ShapePath sqr = new ShapePath();
			window.addPath(sqr);
			// index of the command that starts the current subpath
			int subpathStart = 0;
			float lastX = 0.0F;
			float lastY = 0.0F;
			for (int i = 0; i < curve.size(); i++)
			{
				// scratchPoints is cleared here but not filled anywhere in this method.
				scratchPoints.clear();
				ShapePath sqrTc = null;
				List lstTc = null;
				try
				{
					// Snapshots of the current path and command list, restored by the catch block
					// so an ignored error continues from the newest open path.
					sqrTc = sqr;
					lstTc = curve;
					PathCommand sqrc = (PathCommand)curve.get_Item(i);
					PathCommand sqrcBeforeLast = null;
					int sqrcType = sqrc.type;
					PathCommand sqrcLast = i < curve.size() - 1 ? (PathCommand)curve.get_Item(i + 1) : null;
					if (i > 0)
					{
						sqrcBeforeLast = (PathCommand)curve.get_Item(i - 1);
					}
					// Absolute move: if two or more points are pending, they are flushed and the
					// figure is ended, then the coordinates are appended as given. The command
					// also records them in its own points list, which a later close reads back as
					// the subpath start.
					if (sqrcType == 0)
					{
						if (points.size() >= 4)
						{
							sqr.addSegment(this.shapeFactory.createPolyline(element, points, false));
							sqr.setFigureEnded(true);
							points = new Dictionary<Integer, Float>();
							sqrTc = new ShapePath();
							window.addPath(sqrTc);
							sqr = sqrTc;
						}
						for (int i1 = 0; i1 < sqrc.values.size(); i1++)
						{
							points.addItem(points.size(), sqrc.values.get_Item(i1));
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 1)
					{
						if (points.size() >= 4)
						{
							sqr.addSegment(this.shapeFactory.createPolyline(element, points, false));
							sqr.setFigureEnded(true);
							points = new Dictionary<Integer, Float>();
							sqrTc = new ShapePath();
							window.addPath(sqrTc);
							sqr = sqrTc;
						}
						// Relative move: every pair is offset by the same starting point. For
						// example, with the current point (10,5), values 1,2,3,4 give (11,7) and
						// (13,9).
						for (int i1 = 0; i1 < sqrc.values.size(); i1 += 2)
						{
							points.addItem(points.size(), lastX + sqrc.values.get_Item(i1));
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), lastY + sqrc.values.get_Item(i1 + 1));
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 3)
					{
						if (sqrcBeforeLast != null)
						{
							points.addItem(points.size(), lastX);
							points.addItem(points.size(), lastY);
						}
						for (int i1 = 0; i1 < sqrc.values.size(); i1++)
						{
							points.addItem(points.size(), sqrc.values.get_Item(i1));
							sqrc.points.addItem(points.size() - 1, points.get_Item(points.size() - 1));
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 4)
					{
						if (sqrcBeforeLast != null)
						{
							points.addItem(points.size(), lastX);
							points.addItem(points.size(), lastY);
						}
						// Relative line offsets accumulate pair by pair. From (10,5), values
						// 1,1,2,0 give (11,6) and then (13,6).
						float curX = lastX;
						float curY = lastY;
						for (int i1 = 0; i1 < sqrc.values.size(); i1 += 2)
						{
							points.addItem(points.size(), curX + sqrc.values.get_Item(i1));
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), curY + sqrc.values.get_Item(i1 + 1));
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							curX = points.get_Item(points.size() - 2);
							curY = points.get_Item(points.size() - 1);
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 5)
					{
						if (sqrcBeforeLast != null)
						{
							points.addItem(points.size(), lastX);
							points.addItem(points.size(), lastY);
						}
						for (int i1 = 0; i1 < sqrc.values.size(); i1++)
						{
							points.addItem(points.size(), sqrc.values.get_Item(i1));
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), lastY);
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 6)
					{
						// Types 6, 7 and 8 are ignored when they are the first command, because
						// there is no current point yet.
						if (sqrcBeforeLast == null)
						{
							continue;
						}
						points.addItem(points.size(), lastX);
						points.addItem(points.size(), lastY);
						float curX = lastX;
						float curY = lastY;
						// Each value is added to the running x while y stays fixed. From x 10,
						// values 5 and -2 give x 15 and then 13.
						for (int i1 = 0; i1 < sqrc.values.size(); i1++)
						{
							float stepX = curX + sqrc.values.get_Item(i1);
							points.addItem(points.size(), stepX);
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), curY);
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							curX = points.get_Item(points.size() - 2);
							curY = points.get_Item(points.size() - 1);
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 7)
					{
						if (sqrcBeforeLast == null)
						{
							continue;
						}
						points.addItem(points.size(), lastX);
						points.addItem(points.size(), lastY);
						// Each value is an absolute y at the unchanged current x.
						for (int i1 = 0; i1 < sqrc.values.size(); i1++)
						{
							points.addItem(points.size(), lastX);
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), sqrc.values.get_Item(i1).floatValue());
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 8)
					{
						if (sqrcBeforeLast == null)
						{
							continue;
						}
						points.addItem(points.size(), lastX);
						points.addItem(points.size(), lastY);
						float curX = lastX;
						float curY = lastY;
						// Each value is added to the running y while x stays fixed.
						for (int i1 = 0; i1 < sqrc.values.size(); i1++)
						{
							float stepY = curY + sqrc.values.get_Item(i1);
							points.addItem(points.size(), curX);
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), stepY);
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							curX = points.get_Item(points.size() - 2);
							curY = points.get_Item(points.size() - 1);
						}
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
					}
					else if (sqrcType == 17 || sqrcType == 18)
					{
						// Pending points are flushed before the arcs but the figure is not ended.
						// The list is reset afterwards, so a following line starts from the arc's
						// end point.
						if (points.size() >= 4)
						{
							sqr.addSegment(this.shapeFactory.createPolyline(element, points, false));
						}
						float curX = lastX;
						// Each arc uses seven values. Indexes 0 and 1 are the radii, 2 is the
						// rotation, 3 and 4 are flags (nonzero means true), and 5 and 6 are the
						// end point.
						for (int i1 = 0; i1 < sqrc.values.size(); i1 += 7)
						{
							// type 18 holds end points relative to the current point
							float offsetX;
							float offsetY;
							if (sqrcType == 18)
							{
								offsetX = curX;
								offsetY = lastY;
							}
							else
							{
								offsetX = 0.0F;
								offsetY = 0.0F;
							}
							FloatPoint ft1 = new FloatPoint(curX, lastY);
							FloatPoint ft2 = new FloatPoint(sqrc.values.get_Item(i1 + 5) + offsetX, sqrc.values.get_Item(i1 + 6) + offsetY);
							SvgShapeFactory.addArc(ft1, ft2, new FloatSize(sqrc.values.get_Item(i1 + 0).floatValue(), sqrc.values.get_Item(i1 + 1).floatValue()), sqrc.values.get_Item(i1 + 2).floatValue(), sqrc.values.get_Item(i1 + 3).floatValue() != 0.0F, sqrc.values.get_Item(i1 + 4).floatValue() != 0.0F, sqr);
							lastX = sqrc.values.get_Item(i1 + 5) + offsetX;
							curX = lastX;
							lastY = sqrc.values.get_Item(i1 + 6) + offsetY;
						}
						points = new Dictionary<Integer, Float>();
					}
					else if (curveCommandTypes.containsItem(sqrcType))
					{
						if (points.size() >= 4)
						{
							sqr.addSegment(this.shapeFactory.createPolyline(element, points, false));
						}
						// The command is passed in a one-element array because createCurve may
						// replace it. The result is read back from index 0.
						PathCommand[] sqrc2 = new PathCommand[]{ sqrc };
						CurveSegment ft = this.shapeFactory.createCurve(element, sqrc2, sqrcBeforeLast, true, lastX, lastY);
						sqrc = sqrc2[0];
						sqr.addSegment(ft);
						if (sqrcLast != null && moveCommandTypes.containsItem(sqrcLast.type))
						{
							sqr.setFigureEnded(true);
							sqrTc = new ShapePath();
							window.addPath(sqrTc);
							sqr = sqrTc;
						}
						points = new Dictionary<Integer, Float>();
						// The current point becomes the last point of the generated curve segment.
						lastX = ft.getPoints().getLast().getX();
						lastY = ft.getPoints().getLast().getY();
					}
					else if (sqrcType == 2)
					{
						// Close appends the current point and then the first recorded point of the
						// subpath's starting command. That command must have recorded its
						// coordinates in its points list, as the move handlers do.
						points.addItem(points.size(), lastX);
						points.addItem(points.size(), lastY);
						if (subpathStart > 0)
						{
							points.addItem(points.size(), ((PathCommand)curve.get_Item(subpathStart)).points.get_Item(0).floatValue());
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), ((PathCommand)curve.get_Item(subpathStart)).points.get_Item(1).floatValue());
						}
						else
						{
							points.addItem(points.size(), ((PathCommand)curve.get_Item(0)).points.get_Item(0).floatValue());
							sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
							points.addItem(points.size(), ((PathCommand)curve.get_Item(0)).points.get_Item(1).floatValue());
						}
						sqrc.points.addItem(sqrc.points.size(), points.get_Item(points.size() - 1));
						// At least four entries were just appended, so this branch always runs. It
						// emits the closing polyline and opens a new path for the next figure.
						if (points.size() >= 4)
						{
							sqr.addSegment(this.shapeFactory.createPolyline(element, points, false));
							sqr.setFigureEnded(true);
							sqrTc = new ShapePath();
							window.addPath(sqrTc);
							sqr = sqrTc;
						}
						// After a close, the current point is the subpath's start point.
						lastX = points.get_Item(points.size() - 2);
						lastY = points.get_Item(points.size() - 1);
						points = new Dictionary<Integer, Float>();
						// The next command, if any, becomes the start of the following subpath.
						if (i < curve.size() - 1)
						{
							subpathStart = i + 1;
						}
					}
				}
				catch (RuntimeException ex)
				{
					sqr = sqrTc;
					curve = lstTc;
					// When errors are ignored, the failing command is skipped and the loop
					// continues with the next one.
					if (!ErrorPolicy.ignoreErrors)
					{
						throw ex;
					}
				}
			}
			// Trailing points are flushed without ending the figure.
			if (points.size() >= 4)
			{
				sqr.addSegment(this.shapeFactory.createPolyline(element, points, false));
			}
			if (element.attributes.containsKey("transform"))
			{
				this.transformer.apply(element, window, cls.copy());
			}
		}
		return window;
	}
	
	/**
	 * Uses a new BoundsCalculator for each call.
	 */
	public final RectangleF measureBounds(final Shape transform)
	{
		return (new BoundsCalculator()).measure(transform);
	}
	
	public final SvgShapeFactory getRasterConverter()
	{
		return this.shapeFactory;
	}
	
	/**
	 * Builds a path group, clips it, styles it and adds it to the container. If the element has a
	 * url(#id) filter whose first feGaussianBlur can be rasterized, a blurred bitmap is added
	 * instead of the vector group.
	 */
	public final void renderPath(SvgElement dl, ShapeContainer ct, final FloatSize cls)
	{
		try
		{
			String filterName = StringUtils.empty;
			// x and y are turned into a translate appended to the element's own transform
			// attribute, which buildPath then applies. For example, x=5, y=10 with "scale(2)"
			// becomes "scale(2) translate(5, 10)". The attribute stays changed on the element.
			if (dl.attributes.containsKey("x") || dl.attributes.containsKey("y"))
			{
				float sngStartX = dl.attributes.containsKey("x") ? this.unitConverter.convert(dl.attributes.get("x").toString(), "x", dl) : 0.0F;
				float sngStartY = dl.attributes.containsKey("y") ? this.unitConverter.convert(dl.attributes.get("y").toString(), "y", dl) : 0.0F;
				String g = StringUtils.concat(" translate(", FloatFormatter.format(sngStartX), ", ", FloatFormatter.format(sngStartY), ")");
				if (dl.attributes.containsKey("transform"))
					dl.attributes.set("transform", dl.attributes.get("transform") + g);
				else
					dl.attributes.addItem("transform", g);
			}
			ShapeGroup newMatrix = this.buildPath(dl, cls.copy());
			if (dl.attributes.containsKey("clip-path") || dl.attributes.containsKey("view-clip-id"))
			{
				newMatrix.setClip(this.buildClipPath(cls.copy(), dl));
			}
			this.styleApplier.apply(newMatrix, dl, cls.copy(), ct);
			if (dl.attributes.containsKey("filter"))
			{
				filterName = dl.attributes.get("filter");
				if (StringUtils.startsWith(filterName, "url(#"))
				{
					String key = UrlReference.extractId(filterName);
					if (this.styleDefinitions.getFilters().containsKey(key))
					{
						Iterator enumerator = ((SvgElement)this.styleDefinitions.getFilters().get_Item(key)).children.iterator();
						try
						{
							// only the first Gaussian blur of the filter is rendered, as a bitmap replacing the shape
							while (enumerator.hasNext())
							{
								KeyValuePair keyValuePair = (KeyValuePair)enumerator.next();
								if (!"feGaussianBlur".equals(((SvgElement)keyValuePair.getValue()).tagName))
								{
									continue;
								}
								EffectLayer layer = new EffectLayer();
								newMatrix.addEffect(layer);
								// Bounds come from the effect layer's builder using the group's
								// transform. The layer is added to the group before the size
								// check.
								RectangleF bounds = layer.getBoundsBuilder().build(MatrixConverter.convert(newMatrix.getTransform())).copy();
								RectangleF ft = bounds.copy();
								float area = bounds.getWidth() * bounds.getHeight();
								// Above 4E06 square units the blur is abandoned. The loop exits
								// and the plain vector group is added below.
								if (area > 4E06F)
								{
									break;
								}
								EffectRenderer sgFilter = new EffectRenderer();
								SvgElement filterElement = (SvgElement)keyValuePair.getValue();
								float sngOpacity = 1.0F;
								float blur;
								if (filterElement.attributes.containsKey("stdDeviation"))
								{
									blur = ObjectConverter.toFloat32(Decimal.parse(filterElement.attributes.get("stdDeviation"), CultureInfo.getInvariantCulture()), 15);
								}
								else
								{
									// A missing stdDeviation defaults to a blur radius of 1. A
									// malformed one throws and is handled by the outer catch.
									blur = 1.0F;
								}
								// The rectangle grows by the blur on every side, so the bitmap has
								// room for the spread.
								ft.inflate(blur, blur);
								float maxBorderWidth = 1.25f;
								// The bitmap is 1.25 times the inflated rectangle. For example,
								// 100 by 50 gives about 125 by 62 pixels.
								RasterImage bt = new RasterImage(ObjectConverter.toInt32(Float.valueOf(ft.getWidth() * maxBorderWidth), 13), ObjectConverter.toInt32(Float.valueOf(ft.getHeight() * maxBorderWidth), 13), 2498570);
								try
								{
									float w = 120.0F;
									float h = 120.0F;
									bt.setResolution(w, h);
									Graphics gf = null;
									try
									{
										gf = Graphics.fromImage(bt);
										// The background is white with alpha 1, or the solid
										// fill's color with alpha 1, or a gradient brush from the
										// fill.
										Brush br = new SolidBrush(Color2.fromArgb(1, 255, 255, 255).copy());
										SolidFill fill = ObjectConverter.asType(newMatrix.getFill(), SolidFill.class);
										if (fill != null)
										{
											SolidBrush sb = (SolidBrush)BrushFactory.createBrush(fill);
											br = sb;
											sb.setColor(Color2.fromArgb(1, sb.getColor().getR() & 0xff, sb.getColor().getG() & 0xff, sb.getColor().getB() & 0xff).copy());
										}
										else
										{
											GradientFill tb = ObjectConverter.asType(newMatrix.getFill(), GradientFill.class);
											if (tb != null)
											{
												// the brush is created from fully transparent stops, then the stop alphas are restored
												int[] transparency = new int[tb.getStops().length];
												for (int i = 0; i < tb.getStops().length; i++)
												{
													GradientStop cg = tb.getStops()[i];
													transparency[i] = cg.getColor().getA();
													cg.setColor(ArgbColor.fromArgb(0, cg.getColor().getR(), cg.getColor().getG(), cg.getColor().getB()));
												}
												br = (GradientBrush)BrushFactory.createBrush(tb);
												for (int i = 0; i < tb.getStops().length; i++)
												{
													GradientStop cg = tb.getStops()[i];
													cg.setColor(ArgbColor.fromArgb(transparency[i], cg.getColor().getR(), cg.getColor().getG(), cg.getColor().getB()));
												}
											}
										}
										gf.fillRectangle(br, new RectangleF(0.0F, 0.0F, bt.getWidth(), bt.getHeight()));
										// Scaling by 0.75 and shifting by the rectangle origin
										// maps the inflated rectangle's corner to pixel 0,0. An
										// inflated rectangle at (20,40) sized 100 by 50 lands at
										// (0,0) to (75,37.5).
										gf.setTransform(new Matrix2(0.75f, 0.0F, 0.0F, 0.75f, -ft.getX() * 0.75f, -ft.getY() * 0.75f));
										sgFilter.draw(newMatrix, gf);
									}
									finally
									{
										if (gf != null)
										{
											gf.dispose();
										}
									}
									// The element's opacity attribute, or 1 when absent, is passed
									// to the blur.
									float opacity = dl.attributes.containsKey("opacity") ? ObjectConverter.toFloat32(Decimal.parse(dl.attributes.get("opacity"), CultureInfo.getInvariantCulture()), 15) : sngOpacity;
									int effectType;
									// Shapes at least 10 units on each side with an area up to
									// 1E06 get filter type 17. Every other shape gets type 3.
									if (!(bounds.getWidth() < 10.0F) && (!(bounds.getHeight() < 10.0F) && !(area > 1E06F)))
									{
										effectType = area > 5E06F ? 15 : 17;
									}
									else
									{
										effectType = 3;
									}
									RasterImage pe = BlurProcessor.apply(bt, BlurProcessor.createFilter(effectType, blur), opacity);
									try
									{
										MemoryStream buf = new MemoryStream();
										pe.save(buf, ImageFormat.getPng());
										byte[] effectData = buf.toArray();
										// The blurred bitmap is stored as PNG data in an
										// ImageShape that covers the inflated rectangle.
										ct.add(new ImageShape(ft.getLocation().copy(), ft.getSize().copy(), effectData));
									}
									finally
									{
										if (pe != null)
										{
											pe.dispose();
										}
									}
								}
								finally
								{
									bt.dispose();
								}
								// Returning here skips adding the vector group, so the bitmap
								// stands in for the shape.
								return;
							}
						}
						finally
						{
							if (ObjectConverter.is(enumerator, IDisposable.class))
							{
								((IDisposable)enumerator).dispose();
							}
						}
					}
				}
			}
			// Reached when there is no filter, no matching blur, or the area was too large.
			ct.add(newMatrix);
		}
		catch (RuntimeException ex)
		{
			if (!ErrorPolicy.ignoreErrors)
			{
				throw ex;
			}
		}
	}
	
	/**
	 * The rect path is styled and added to the container before its clip is set on the same group
	 * object.
	 */
	public final void renderRect(SvgElement element, ShapeContainer ct, final FloatSize cls, boolean integerValues)
	{
		try
		{
			ShapePath sqr = this.shapeFactory.createRect(element, cls.copy(), integerValues);
			ShapeGroup newMatrix = new ShapeGroup();
			newMatrix.addPath(sqr);
			this.styleApplier.apply(newMatrix, element, cls.copy(), ct);
			ct.add(newMatrix);
			if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id"))
			{
				newMatrix.setClip(this.buildClipPath(cls.copy(), element));
			}
		}
		catch (RuntimeException ex)
		{
			if (!ErrorPolicy.ignoreErrors)
			{
				throw ex;
			}
		}
	}
	
	/**
	 * The clip is set before the transform, and both before styling and adding the group.
	 */
	public final void renderEllipse(SvgElement element, ShapeContainer ct, final FloatSize cls)
	{
		try
		{
			ShapeGroup newMatrix = new ShapeGroup();
			newMatrix.addPath(this.shapeFactory.createEllipse(element, cls.copy()));
			if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id"))
			{
				newMatrix.setClip(this.buildClipPath(cls.copy(), element));
			}
			if (element.attributes.containsKey("transform"))
			{
				this.transformer.apply(element, newMatrix, cls.copy());
			}
			this.styleApplier.apply(newMatrix, element, cls.copy(), ct);
			ct.add(newMatrix);
		}
		catch (RuntimeException ex)
		{
			if (!ErrorPolicy.ignoreErrors)
			{
				throw ex;
			}
		}
	}
	
	/**
	 * Measures an element's geometry and returns a rectangle at the origin carrying only the
	 * measured size. Tags not in elementNames return an empty rectangle. Polyline is measured
	 * through createPolygon, the same as polygon.
	 */
	public final RectangleF toGeometry(SvgElement element, final FloatSize cls)
	{
		RectangleF frm = new RectangleF();
		RectangleF bounds;
		switch (elementNames.indexOf(element.tagName))
		{
			case 4://circle
			{
				ShapeGroup ciMatrix = new ShapeGroup();
				ciMatrix.addPath(this.getRasterConverter().createCircle(element, cls.copy()));
				bounds = this.measureBounds(ciMatrix);
				break;
			}
			case 5://ellipse
			{
				ShapeGroup ciMatrix = new ShapeGroup();
				ciMatrix.addPath(this.getRasterConverter().createEllipse(element, cls.copy()));
				bounds = this.measureBounds(ciMatrix);
				break;
			}
			case 6://path
			{
				ShapeGroup ciMatrix = this.buildPath(element, cls.copy());
				bounds = this.measureBounds(ciMatrix);
				break;
			}
			case 7://polygon
			case 9://polyline
			{
				ShapeGroup ciMatrix = this.getRasterConverter().createPolygon(element, cls.copy(), true);
				bounds = this.measureBounds(ciMatrix);
				break;
			}
			case 8://rect
			{
				ShapePath ciPath = this.getRasterConverter().createRect(element, cls.copy(), true);
				bounds = this.measureBounds(ciPath);
				break;
			}
			default:
				return frm;
		}
		frm.setSize(bounds.getSize().copy());
		return frm;
	}
	
	public final SvgResources getResources()
	{
		return this.resources;
	}
	
	public final void renderCircle(SvgElement element, ShapeContainer ct, final FloatSize cls)
	{
		try
		{
			// The element is normalized before its attributes are read.
			element.normalize();
			ShapeGroup newMatrix = new ShapeGroup();
			// The group is added to the container first and filled afterwards.
			ct.add(newMatrix);
			newMatrix.addPath(this.shapeFactory.createCircle(element, cls.copy()));
			if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id"))
			{
				newMatrix.setClip(this.buildClipPath(cls.copy(), element));
			}
			if (element.attributes.containsKey("transform"))
			{
				this.transformer.apply(element, newMatrix, cls.copy());
			}
			this.styleApplier.apply(newMatrix, element, cls.copy(), ct);
		}
		catch (RuntimeException ex)
		{
			if (!ErrorPolicy.ignoreErrors)
			{
				throw ex;
			}
		}
	}
	
	/**
	 * No explicit transformer call is made here, unlike the path, ellipse, circle and line
	 * renderers.
	 */
	public final void renderPolygon(SvgElement element, ShapeContainer ct, final FloatSize cls, boolean integerValues)
	{
		try
		{
			ShapeGroup transform = this.shapeFactory.createPolygon(element, cls.copy(), integerValues);
			if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id"))
			{
				transform.setClip(this.buildClipPath(cls.copy(), element));
			}
			this.styleApplier.apply(transform, element, cls.copy(), ct);
			ct.add(transform);
		}
		catch (RuntimeException ex)
		{
			if (!ErrorPolicy.ignoreErrors)
			{
				throw ex;
			}
		}
	}
	
	/**
	 * Builds a single line segment from x1, y1, x2 and y2. A missing coordinate stays 0, and the
	 * transform is applied before the clip.
	 */
	public final void renderLine(SvgElement element, ShapeContainer ct, final FloatSize cls)
	{
		try
		{
			ShapeGroup ptMatrix = new ShapeGroup();
			float[] p = new float[4];
			for (KeyValuePair<String, String> entry : element.attributes)
			{
				// Attribute names are matched through the elementNames positions 0 to 3. Any other
				// attribute falls through unchanged.
				switch (elementNames.indexOf(entry.getKey()))
				{
					case 0:
						p[0] = this.unitConverter.convert(element.attributes.get("x1"), "x1", element);
						break;
					case 1:
						p[1] = this.unitConverter.convert(element.attributes.get("y1"), "y1", element);
						break;
					case 2:
						p[2] = this.unitConverter.convert(element.attributes.get("x2"), "x2", element);
						break;
					case 3:
						p[3] = this.unitConverter.convert(element.attributes.get("y2"), "y2", element);
						break;
				}
			}
			// The array order is x1, y1, x2, y2.
			final LineSegment ft = new LineSegment(p);
			ShapePath sqr = new ShapePath();
			sqr.addSegment(ft);
			ptMatrix.addPath(sqr);
			if (element.attributes.containsKey("transform"))
			{
				this.transformer.apply(element, ptMatrix, cls.copy());
			}
			if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id"))
			{
				ptMatrix.setClip(this.buildClipPath(cls.copy(), element));
			}
			this.styleApplier.apply(ptMatrix, element, cls.copy(), ct);
			ct.add(ptMatrix);
		}
		catch (RuntimeException ex)
		{
			if (!ErrorPolicy.ignoreErrors)
			{
				throw ex;
			}
		}
	}
}
