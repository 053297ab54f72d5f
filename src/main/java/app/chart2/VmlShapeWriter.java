/*
 * Converts between presentation shapes and legacy VML markup. The write methods build VML shape,
 * group and shapetype elements and emit them through an OoxmlRelationshipWriter, with shape and
 * group ids formatted from a numeric shape id. writeGroup also adds the group's legacy drawing and
 * font parts to the package, with relationships from the registry's part. writeShapeElement goes
 * the other way: it turns a parsed VML shape into a picture or group shape in the target, or
 * updates an existing OLE shape. collectShapeIds and collectTextData gather items from element
 * trees recursively.
 */
package app.chart2;

import com.aspose.slides.PptxEditException;

import app.collections2.LookupMap;
import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.contenttype.ContentPart;
import app.contenttype.LegacyDiagramTextType;
import app.contenttype.OpcPackage;
import app.contenttype.PackageRelationship;
import app.contenttype.PresentationPackage;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.StyleValueParser;
import odf.elements.ColorTransition;
import odf.elements.FormulasElement;
import odf.elements.IdElement3;
import odf.elements.RecolorInfo;
import odf.elements.StyleContainer;
import odf.elements.StyleEntry;
import odf.elements.VmlImageData2;
import odf.elements.VmlShape6;
import odf.elements.VmlShape7;
import odf.elements.VmlShape8;
import odf.elements.VmlShapeElement2;
import odf.elements.VmlShapeProperties;
import odf.elements.VmlShapeProperties2;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import app.helpers.Calculations;

import java.util.Iterator;

public class VmlShapeWriter extends SlideShapeBase
{
	public static final AttributeNames shapeTags = new AttributeNames("shapelayout", "shapetype", "shape", "xml", "group");

	public LookupMap<String, String> idMap;

	public VmlShapeWriter(ContentPart styleHost, MediaCache mediaCache)
	{
		super(styleHost, mediaCache);
	}

	public VmlShapeWriter(ContentPart slideShapes, MediaCache2 ctx)
	{
		super(slideShapes, ctx);
	}

	public static void collectShapeIds(LookupMap<String, String> ids, XmlElement element)
	{
		String tag = element.getAttribute("spid", "");

		// An element with a spid is recorded under that value as both key and value, and its
		// children are not visited.
		if (!StringUtils.isNullOrEmpty(tag))
		{
			ids.setItem(tag, tag);
		}
		else
		{
			Iterator iterator = element.getChildNodes().nodeIterator();

			try
			{
				while (iterator.hasNext())
				{
					// Only element children are descended, and text and other node kinds are
					// skipped.
					XmlElement el = ObjectConverter.castOrNull((XmlNode) iterator.next(), XmlElement.class);

					if (el != null)
						collectShapeIds(ids, el);
				}
			}
			finally
			{
				if (Disposable.class.isInstance(iterator))
				{
					((Disposable) iterator).dispose();
				}
			}
		}
	}

	public static void writeShape(ControlShapeData y, int shapeId, OoxmlRelationshipWriter shapeWriter, ObjectRegistry reg)
	{
		VmlShape6 vmlShape = new VmlShape6();
		// The control's name becomes the id, while the numeric shape id goes into spid.
		vmlShape.id = y.name;
		vmlShape.spid = StringUtils.format("_x0000_s{0:D4}", shapeId);
		// Refers to the shapetype that writeShapeTypeTemplate emits with id _x0000_t75.
		vmlShape.type = StringUtils.concatStrings("#", "_x0000_t75");
		MathUtil.applyFrame(vmlShape, y.frame);
		MathUtils.writeImageData(vmlShape, y.pictureFill.getPicture().getImage(), reg);
		vmlShape.writeContent("v", shapeWriter, "shape");
	}

	public static void writeShapeElement(StyleHost target, StyledShape shape, VmlShape6 shapeEl, PresentationContext ctx)
	{
		// A null shape means a new shape is built from the VML element. A non-null shape is only
		// updated when it is a LinkInfo, and any other shape is left as it is.
		if (shape == null)
		{
			ShapeCollection5 shapes = (ShapeCollection5) target.getShapes();
			boolean[] recomputeImage = { false };
			ImageData2 imageData = null;
			VmlImageData2 blipData = (VmlImageData2) shapeEl.findChild("imagedata");

			// With an imagedata child, the image is loaded by that child's relationship id.
			if (blipData != null)
			{
				imageData = MathUtils.loadImage(blipData.relId, ctx);
			}

			recomputeImage[0] = false;

			// Without an image, the element's paths are parsed at the size given in its style and
			// drawn into a bitmap.
			if (imageData == null)
			{
				RotatedBox bounds = MathUtil.parseBounds(shapeEl.style);
				float width = bounds.width;
				float height = bounds.height;
				recomputeImage[0] = false;
				GraphicsPath[] path = VmlGeometryConverter.parsePath(shapeEl, width, height);

				if (path.length > 0)
				{
					String strokeAttr = shapeEl.strokeColor;
					// Stroke colour starts as Color2.getPreset27() and is replaced by the
					// strokecolor attribute when that attribute is non-empty.
					ColorFormat3 format = new ColorFormat3(null, Color2.getPreset27().copy());

					if (strokeAttr != null && strokeAttr.length() > 0)
					{
						StyleValueParser parser = new StyleValueParser(strokeAttr);
						parser.applyProperty(format, null, null, null, null);
					}

					// Stroke width is strokeweight parsed as points.
					float strokeWidth = new StyleValueParser(shapeEl.strokeWeight).parsePoints();
					// The bitmap size is derived from width and height through Calculations.
					RasterImage bmp = new RasterImage(Calculations.decodeFloatSum(width, 13, 2), Calculations.decodeFloatSum(height, 13, 2), 2498570);
					Graphics g = Graphics.create(bmp);

					try
					{
						Transformable brush = new SolidBrush(Color2.getPreset27().copy());

						try
						{
							// The background covers the shape size plus two units in each
							// direction, and the paths are drawn over it.
							g.fillRectangle(brush, 0.0f, 0.0f, width + 2f, height + 2f);
						}
						finally
						{
							brush.onChanged(true);
						}

						g.setFillColor(new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f));
						Pen pen = new Pen(Color2.fromArgb(255, format.getColorValue().copy()).copy(), strokeWidth);

						try
						{
							for (int i = 0; i < path.length; i++)
							{
								g.drawPenPath(pen, path[i]);
							}
						}
						finally
						{
							pen.dispose();
						}
					}
					finally
					{
						g.dispose();
					}

					// The rendered bitmap joins the presentation's images, and the flag records
					// that this picture came from the vector path.
					imageData = ((ImageCache) target.getTable().getImages()).addImage(null, bmp);
					recomputeImage[0] = true;
				}
			}

			boolean vectorFallback = recomputeImage[0];

			if (imageData != null)
			{
				// Either image source yields a picture frame whose fill takes the image.
				PictureFrame picture = shapes.addCommentSlot();
				((PictureFormat) picture.pictureFormat.getPicture()).setImage(imageData);
				picture.pictureFormat.setFillMode(1);
				picture.setShapeType(5);

				if (vectorFallback)
				{
					// move the rendered picture to the first position of its collection
					ShapeCollection5 owner = (ShapeCollection5) target.getShapes();
					ResizableArray items = owner.shapes;

					// The three checks reject an empty collection, a picture owned by another
					// collection and a picture no longer in the list, each with PptxEditException.
					if (items.count <= 0)
						throw new PptxEditException("Index must lay within [0..Count-1] range.");

					if (picture.parent != owner)
						throw new PptxEditException("Trying to move a shape from other collection.");

					int index = items.indexOf(picture);

					if (index < 0)
						throw new PptxEditException("Trying to move removed shapes.");

					if (index != 0)
					{
						// The shift runs under the list's syncRoot, so other users of that lock
						// never see a half-finished move.
						synchronized (owner.shapes.syncRoot)
						{
							if (index > 0)
							{
								// Entries before the picture move up one slot before it is stored
								// at 0. With [A, B, C, P] and P at index 3, the list becomes [P,
								// A, B, C].
								for (; index > 0; index--)
								{
									owner.shapes.set(index, owner.shapes.get(index - 1));
								}
							}
							else
							{
								for (; index < 0; index++)
								{
									owner.shapes.set(index, owner.shapes.get(index + 1));
								}
							}

							owner.shapes.set(0, picture);
						}
					}
				}

				MathUtil.applyStyle(picture, shapeEl.style);
				MathUtils.applyImageData(picture.pictureFormat, (VmlImageData2) shapeEl.findChild("imagedata"));
			}
			else
			{
				// With no image loaded and no path to draw, a group shape stands in, with its
				// transform's flags, angle, offset and mode reset to zero.
				ShapeFrame shape2 = shapes.addGroupShape();
				shape2.geometry.setPreset(5);
				EffectTransform xfrm = shape2.transform;

				if (xfrm != null)
				{
					xfrm.setFlags(0);
					xfrm.setAngle((short) 0);
					xfrm.offset = 0L;
					xfrm.incrementVersion();
					xfrm.mode = 0;
					xfrm.incrementVersion();
				}

				MathUtil.applyStyle(shape2, shapeEl.style);

				// The type is compared from its second character, so the "#_x0000_t75" reference
				// written by the writer methods matches. Such shapes get fill and line fill type 0
				// instead of the element's formatting.
				if ("_x0000_t75".equals(StringUtils.substring(shapeEl.type, 1)))
				{
					shape2.fillFormat.setType((byte) 0);
					((LineFillFormat) shape2.getLine().getFill()).setFillType((byte) 0);
				}
				else
				{
					ShapeStyleHelper.applyDefaultFormat(shape2.fillFormat, shape2.getLine(), shapeEl, ctx);
				}
			}
		}
		else if (ObjectConverter.isInstanceOfType(shape, LinkInfo.class))
		{
			OleShape oleObj = (OleShape) shape;

			// Only when the frame's x is NaN is the VML style applied to the shape.
			if (ValueConverter.isNaN(((RotatedBox) oleObj.getFrameBox()).x))
			{
				MathUtil.applyStyle(shape, shapeEl.style);
			}

			ShapeStyleHelper.applyFormat((ItemSlot) shape.getFillFormat(), shape.getLineFormat(), shapeEl, false, false, ctx);
			MathUtils.readImageData(oleObj.pictureFill, shapeEl, ctx);
			// The element's recolorinfo child is attached directly to the shape properties.
			oleObj.getSpPr().recolorInfo = (RecolorInfo) shapeEl.findChild("recolorinfo");
		}
	}

	public static void writeGroup(ChartPartContainer y, int shapeId, OoxmlRelationshipWriter grpWriter, ObjectRegistry reg)
	{
		// reg.idMap is the part that receives the relationships to every part linked below.
		ContentPart part = reg.idMap;
		ResourceContext resCtx = y.getStyles();

		OpcPackage package4 = (PresentationPackage) reg.owner.owner;
		LookupMap.EntryIterator drawingEntries = resCtx.imageBytes.entryIterator();

		try
		{
			while (drawingEntries.hasNext())
			{
				drawingEntries.advance();
				KeyValuePair legacyDrawing = drawingEntries.current;
				// The counter is incremented before use, so each legacy drawing takes the next
				// number after the last one used, and its bytes become the new part's content.
				ContentPart partName = package4.createPart(StringUtils.format("/ppt/drawings/legacyDiagramText{0}.bin", ++reg.owner.legacyTextCounter), null, new LegacyDiagramTextType(), (byte[]) legacyDrawing.value);
				PackageRelationship rel = part.relationships.addPart(partName);
				((IdElement3) legacyDrawing.key).id = rel.relId;
			}
		}
		finally
		{
			if (Disposable.class.isInstance(drawingEntries))
			{
				drawingEntries.dispose();
			}
		}

		LookupMap.EntryIterator fontEntries = resCtx.fontSubsets.entryIterator();

		try
		{
			while (fontEntries.hasNext())
			{
				fontEntries.advance();
				KeyValuePair fontData = fontEntries.current;
				// Font subset parts already exist, so only a relationship to each is added, and
				// its id is stored on the key element.
				PackageRelationship rel = part.relationships.addPart((ContentPart) fontData.value);
				((VmlShapeElement2) fontData.key).relId = rel.relId;
			}
		}
		finally
		{
			if (Disposable.class.isInstance(fontEntries))
			{
				fontEntries.dispose();
			}
		}

		// Unlike writeShape, the group gets its formatted id in id rather than in spid.
		resCtx.context.id = StringUtils.format("_x0000_s{0:D4}", shapeId);
		resCtx.context.writeContent("v", grpWriter, "group");
	}

	public static void writePictureShape(OleShape currentShape, int shapeId, OoxmlRelationshipWriter writer, ObjectRegistry reg)
	{
		VmlShape6 vmlShape = new VmlShape6();
		// Here the formatted shape id is the element id itself, and no spid is set.
		vmlShape.id = StringUtils.format("_x0000_s{0:D4}", shapeId);
		vmlShape.type = StringUtils.concatStrings("#", "_x0000_t75");
		MathUtil.applyFrame(vmlShape, currentShape.getFrame());
		ShapeStyleHelper.writeFormat(vmlShape, currentShape.fillFormat, currentShape.getLine(), null, reg);
		// A missing image on pictureFill is replaced by the presentation's empty image. Otherwise
		// the image comes from the alternate fill when useAlternateFill is set, else from
		// pictureFill.
		MathUtils.writeImageData(vmlShape,
			(((PictureFormat) currentShape.pictureFill.getPicture()).getImage() == null) ? ((ImageCache) reg.owner.presentation.getImages()).getEmptyImage() :
			((PictureFormat) (currentShape.useAlternateFill ? currentShape.getAlternateFill() : currentShape.pictureFill).getPicture()).getImage(), reg);
		FlagSet flags = (FlagSet) currentShape.lockFlags;
		// Each lock attribute is 1 when its flag is set and 2 otherwise, with extension fixed at
		// 2.
		VmlShapeProperties vmlProperties = (VmlShapeProperties) vmlShape.factory.getOrCreate("lock").value;
		vmlProperties.extension = 2;
		vmlProperties.aspectratio = (flags.isUnderline()) ? 1 : 2;
		vmlProperties.position = (flags.isShadow()) ? 1 : 2;
		vmlProperties.selection = (flags.isBold()) ? 1 : 2;
		vmlProperties.grouping = (flags.isItalic()) ? 1 : 2;
		RecolorInfo recolInfo = currentShape.getSpPr().recolorInfo;

		// Recolor info is written only when the source has at least one entry.
		if (recolInfo != null && recolInfo.entriesArray().length > 0)
		{
			RecolorInfo rectCol = (RecolorInfo) vmlShape.factory.getOrCreate("recolorinfo").value;

			// Source states 1 and 3 both become 1, and other states leave the new element's state
			// as created.
			if (recolInfo.recolorState == 1 || recolInfo.recolorState == 3)
			{
				rectCol.recolorState = 1;
			}

			rectCol.numColors = (long) recolInfo.entriesArray().length;

			for (ColorTransition entry : recolInfo.entriesArray())
			{
				// each entry is copied into a new element of the written recolor info
				ColorTransition copy = new ColorTransition();
				rectCol.entries.appendItem(copy);
				copy.fromColor = entry.fromColor;
				copy.toColor = entry.toColor;
			}
		}

		vmlShape.writeContent("v", writer, "shape");
	}

	public static void collectTextData(StyleContainer c, ResizableArray<IdElement3> textData)
	{
		// Entries named textdata are collected without descending into them, and nested style
		// containers are searched depth first in iteration order.
		for (StyleEntry item : c.getShapes())
		{
			if ("textdata".equals(item.name))
			{
				textData.appendItem((IdElement3) item.value);
			}
			else if (ObjectConverter.isInstanceOfType(item.value, StyleContainer.class))
			{
				collectTextData((StyleContainer) item.value, textData);
			}
		}
	}

	public static void writeShapeTypeTemplate(OoxmlRelationshipWriter writer)
	{
		// Builds the shapetype with id _x0000_t75 that writeShape and writePictureShape reference
		// as "#_x0000_t75".
		VmlShape7 shapeTypeElement = new VmlShape7();
		shapeTypeElement.coordSize = "21600,21600";
		shapeTypeElement.id = "_x0000_t75";
		shapeTypeElement.spt = 75.0f;
		shapeTypeElement.preferRelative = 1;
		// The path's @4, @5, @9 and @11 name formula results by their position in the list built
		// below.
		shapeTypeElement.path = "m@4@5l@4@11@9@11@9@5xe";
		shapeTypeElement.filled = 2;
		shapeTypeElement.stroked = 2;
		VmlShape8 strokeElement = (VmlShape8) shapeTypeElement.childFactory.getOrCreate("stroke").value;
		strokeElement.joinstyle = 2;
		FormulasElement formulasElement = (FormulasElement) shapeTypeElement.childFactory.getOrCreate("formulas").value;
		// VML formulas refer to earlier results by position, so @0 is this first equation. The
		// appends must keep this order for the references and the path to hold.
		formulasElement.addFFactory.create().equation = "if lineDrawn pixelLineWidth 0";
		formulasElement.addFFactory.create().equation = "sum @0 1 0";
		formulasElement.addFFactory.create().equation = "sum 0 0 @1";
		formulasElement.addFFactory.create().equation = "prod @2 1 2";
		formulasElement.addFFactory.create().equation = "prod @3 21600 pixelWidth";
		formulasElement.addFFactory.create().equation = "prod @3 21600 pixelHeight";
		formulasElement.addFFactory.create().equation = "sum @0 0 1";
		formulasElement.addFFactory.create().equation = "prod @6 1 2";
		formulasElement.addFFactory.create().equation = "prod @7 21600 pixelWidth";
		formulasElement.addFFactory.create().equation = "sum @8 21600 0";
		formulasElement.addFFactory.create().equation = "prod @7 21600 pixelHeight";
		formulasElement.addFFactory.create().equation = "sum @10 21600 0";
		VmlShapeProperties2 pathElement = (VmlShapeProperties2) shapeTypeElement.childFactory.getOrCreate("path").value;
		pathElement.extrusionOk = 2;
		pathElement.gradientShapeOk = 1;
		pathElement.connectType = 2;
		VmlShapeProperties vmlShapeProperties = (VmlShapeProperties) shapeTypeElement.childFactory.getOrCreate("lock").value;
		vmlShapeProperties.extension = 2;
		vmlShapeProperties.aspectratio = 1;
		shapeTypeElement.writeContent("v", writer, "shapetype");
	}
}
