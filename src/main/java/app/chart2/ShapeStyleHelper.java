/*
 * Converts between VML-style fill and stroke elements held in a StyleContainer and a shape's fill
 * model (ItemSlot) and line model (PaintFormat), in both directions. mergeFormat overlays a chart
 * format on an optional default format attribute by attribute, then hands the merged container to
 * applyFormat through applyDefaultFormat. applyFormat reads the fill kind, the gradient, picture
 * or pattern settings and the stroke settings. It then resolves up to four color strings in
 * repeated passes, because a color may refer to another slot by the names in fillStrokeNames.
 * writeFill goes the other way: it writes the model's fill and line back into the container and
 * stores generated pattern images as new package parts.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.contenttype.BmpImagePart;
import app.contenttype.ContentPart;
import app.contenttype.EmfImageType;
import app.contenttype.GifImageType;
import app.contenttype.ImageContentType;
import app.contenttype.JpegImageType;
import app.contenttype.PngImagePartType;
import app.contenttype.PresentationPackage;
import app.contenttype.RelationshipCollection;
import app.contenttype.TiffImageType;
import app.contenttype.UnknownImageType;
import app.contenttype.WmfImageType;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.encoding.TextBuilder;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.media.chunks.NameTable2;
import app.media.chunks.StyleValueParser;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;
import datasource.ByteArrayDataSource;
import globalization.CultureInfo;
import odf.elements.StyleContainer;
import odf.elements.StyleEntry;
import odf.elements.VmlShape6;
import odf.elements.VmlShape7;
import odf.elements.VmlShape8;
import odf.elements.VmlShapeElement2;
import xml.namespace.writer.XmlValues;

public class ShapeStyleHelper
{
	/**
	 * The cast assumes the factory entry registered under "fill" holds a VmlShapeElement2.
	 */
	public static VmlShapeElement2 getFill(StyleContainer container)
	{
		return (VmlShapeElement2)container.getFactory().getOrCreate("fill").value;
	}
	
	/**
	 * With a null defaultFormat, chartFormat is passed on unchanged. Otherwise a new VmlShape6
	 * takes each attribute from chartFormat unless it is unset (null, or 0 through firstNonZero),
	 * and from defaultFormat in that case. chartFormat is cast to VmlShape6, so a default is only
	 * valid with a VmlShape6 chart format.
	 */
	public static void mergeFormat(ItemSlot contentHolder, PaintFormat paintFormat, StyleContainer chartFormat, VmlShape7 defaultFormat, MediaCache cache) {
        if (defaultFormat != null)
        {
            // merge the chart format with the default format
            VmlShape6 vShape = new VmlShape6();
            vShape.fillColor = (((VmlShape6)chartFormat).fillColor != null) ? ((VmlShape6)chartFormat).fillColor : defaultFormat.fillColor;
            vShape.filled = firstNonZero(((VmlShape6)chartFormat).filled, defaultFormat.filled);

            VmlShapeElement2 fill1 = (VmlShapeElement2)chartFormat.childByName("fill");
            VmlShapeElement2 fill2 = (VmlShapeElement2)defaultFormat.childByName("fill");
            // Only when both formats have a fill child is a merged element built. When just one
            // has it, that element itself is attached to the new shape.
            if (fill1 != null && fill2 != null)
            {
                VmlShapeElement2 fill = new VmlShapeElement2();
                vShape.children.appendItem(new StyleEntry("fill", fill));

                // For fill type, 0 counts as unset. A chart fill of type 0 therefore takes the
                // default's type.
                fill.type = (fill1.type != 0) ? fill1.type : fill2.type;
                fill.angle = (fill1.angle != null) ? fill1.angle : fill2.angle;
                fill.color = (fill1.color != null) ? fill1.color : fill2.color;
                fill.color2 = (fill1.color2 != null) ? fill1.color2 : fill2.color2;
                fill.colors = (fill1.colors != null) ? fill1.colors : fill2.colors;
                fill.on = firstNonZero(fill1.on, fill2.on);
                fill.opacity = (fill1.opacity != null) ? fill1.opacity : fill2.opacity;
                fill.opacity2 = (fill1.opacity2 != null) ? fill1.opacity2 : fill2.opacity2;
                fill.focusPosition = (fill1.focusPosition != null) ? fill1.focusPosition : fill2.focusPosition;
                fill.relId = (fill1.relId != null) ? fill1.relId : fill2.relId;
            }
            else if (fill1 != null)
            {
                vShape.children.appendItem(new StyleEntry("fill", fill1));
            }
            else if (fill2 != null)
            {
                vShape.children.appendItem(new StyleEntry("fill", fill2));
            }

            vShape.stroked = firstNonZero(((VmlShape6)chartFormat).stroked, defaultFormat.stroked);
            vShape.strokeColor = (((VmlShape6)chartFormat).strokeColor != null) ? ((VmlShape6)chartFormat).strokeColor : defaultFormat.strokeColor;
            vShape.strokeWeight = (((VmlShape6)chartFormat).strokeWeight != null) ? ((VmlShape6)chartFormat).strokeWeight : defaultFormat.strokeWeight;

            VmlShape8 stroke1 = (VmlShape8)chartFormat.childByName("stroke");
            VmlShape8 stroke2 = (VmlShape8)defaultFormat.childByName("stroke");
            if (stroke1 != null && stroke2 != null)
            {
                VmlShape8 stroke = new VmlShape8();
                vShape.children.appendItem(new StyleEntry("stroke", stroke));
                stroke.filltype = stroke1.filltype != 0 ? stroke1.filltype : stroke2.filltype;
                stroke.weight = stroke1.weight != null ? stroke1.weight : stroke2.weight;
                stroke.color = stroke1.color != null ? stroke1.color : stroke2.color;
                stroke.color2 = stroke1.color2 != null ? stroke1.color2 : stroke2.color2;
                stroke.dashstyle = stroke1.dashstyle != null ? stroke1.dashstyle : stroke2.dashstyle;
                // Join style, line style and end cap use -1 as unset rather than 0. A chart value
                // of 0 therefore beats the default, while -1 falls through to it.
                stroke.joinstyle = stroke1.joinstyle != -1 ? stroke1.joinstyle : stroke2.joinstyle;
                stroke.linestyle = stroke1.linestyle != -1 ? stroke1.linestyle : stroke2.linestyle;
                stroke.endcap = stroke1.endcap != -1 ? stroke1.endcap : stroke2.endcap;
                stroke.miterlimit = stroke1.miterlimit != null ? stroke1.miterlimit : stroke2.miterlimit;
                stroke.opacity = stroke1.opacity != null ? stroke1.opacity : stroke2.opacity;
                stroke.on = firstNonZero(stroke1.on, stroke2.on);
            }
            else if (stroke1 != null)
            {
                vShape.children.appendItem(new StyleEntry("stroke", stroke1));
            }
            else if (stroke2 != null)
            {
                vShape.children.appendItem(new StyleEntry("stroke", stroke2));
            }

            // Reassigning chartFormat lets applyDefaultFormat see the merged shape instead of the
            // original.
            chartFormat = vShape;
        }
        applyDefaultFormat(contentHolder, paintFormat, chartFormat, cache);
    }
	
	/**
	 * Does nothing unless both targets are non-null. isFill and isStroke act only as fallbacks:
	 * resolveFlag lets the container's index or kind override them, and then the fill or stroke
	 * child's on value. The order matters: the fill type is decided first, then the line, and then
	 * colors are resolved into slots that depend on that fill type.
	 */
	public static void applyFormat(ItemSlot contentHolder, PaintFormat paintFormat, StyleContainer chartFormat, boolean isFill, boolean isStroke, MediaCache cache)
    {
		if (contentHolder != null && paintFormat != null)
        {
            VmlShapeElement2 fill = (VmlShapeElement2)chartFormat.childByName("fill");
            // The container's own reference is the base fill color; a fill child's color replaces
            // it.
            String fillColor1 = chartFormat.getRef();
            isFill = StyleContainer.resolveFlag(chartFormat.getIndex(), isFill);
            float alpha1 = 1.0f;
            float alpha2 = 1.0f;
            String fillColor2 = null;
            String fillLayer = null;
            
            if (fill != null)
            {
                if (fill.color != null) fillColor1 = fill.color;
                isFill = StyleContainer.resolveFlag(fill.on, isFill);
                // A missing opacity parses the string "1", so alpha stays fully opaque and no
                // alpha entry is added later.
                alpha1 = parseFloatOrDefault(fill.opacity, "1");
                if (isFill)
                {
                    switch (fill.type)
                    {
                        // Types 0 and 1 both give fill type 1, the solid color that writeFill
                        // reads through getSolidColor.
                        case 0:
                        case 1:
                            contentHolder.setFillType((byte) 1);
                            break;
                        case 2:
                            contentHolder.setFillType((byte) 2);
                            contentHolder.getColorSource().setGradientShape((byte) 0);
                            // The fill angle string becomes the gradient's scale, with "0" when
                            // absent.
                            contentHolder.getColorSource().setScale(parseFloatOrDefault(fill.angle, "0"));
                            contentHolder.getColorSource().setRed((byte) 1);
                            alpha2 = parseFloatOrDefault(fill.opacity2, "1");
                            fillColor2 = fill.color2;
                            fillLayer = fill.colors;
                            break;
                        case 3:
                        {
                            contentHolder.setFillType((byte) 2);
                            contentHolder.getColorSource().setGradientShape((byte) 1);
                            alpha2 = parseFloatOrDefault(fill.opacity2, "1");
                            fillColor2 = fill.color2;
                            fillLayer = fill.colors;
                            // The focus position is "left,top". A missing or unparsable part
                            // becomes 0: "0.3" parses left as 0.3, finds nothing left after
                            // whitespace, and keeps top at 0.
                            String focusPosition = fill.focusPosition;
                            if (focusPosition == null) focusPosition = "0.5,0.5";
                            StyleValueParser r = new StyleValueParser(focusPosition);
                            float left = r.parseFloatOrPercent();
                            if (ValueConverter.isFloatNaN(left)) left = 0.0f;
                            float top = 0.0f;
                            r.skipWhitespace();
                            if (r.getRemaining() > 0)
                            {
                                r.nextChar();
                                top = r.parseFloatOrPercent();
                            }
                            if (ValueConverter.isFloatNaN(top)) top = 0.0f;
                            ((GradientFill)contentHolder.getColorSource()).setFillRect(left, top, 0.0f, 0.0f);
                        }
                        break;
                        case 4:
                            // Types 4 and 6 both load a picture and differ only in the anchor (0
                            // or 1). writeFill maps anchor type 0 back to 4 and any other anchor
                            // to 6.
                            applyBlipFill(fill, contentHolder, cache);
                            contentHolder.getPictureFormat().setAnchor(0);
                            break;
                        case 5:
                            // Type 5 becomes fill type 3, the pattern whose left and right colors
                            // later receive the first and second fill colors.
                            contentHolder.setFillType((byte) 3);
                            alpha2 = parseFloatOrDefault(fill.opacity2, "1");
                            fillColor2 = fill.color2;
                            break;
                        case 6:
                            applyBlipFill(fill, contentHolder, cache);
                            contentHolder.getPictureFormat().setAnchor(1);
                            break;
                    }
                }
            }
            else if (isFill) contentHolder.setFillType((byte) 1);

            // Runs after the switch, so a fill resolved off clears any fill type set above.
            if (!(isFill)) contentHolder.setFillType((byte) 0);

            boolean isLine = false;
            String strokeColor = null;
            float alpha = 1.0f;
            VmlShape8 stroke = (VmlShape8)chartFormat.childByName("stroke");
            // Stroke defaults come from the container's description (weight, default "1") and
            // alias (color, default ""). A stroke child overrides them.
            isLine = StyleContainer.resolveFlag(chartFormat.getKind(), isStroke);
            String weight = (chartFormat.getDesc() != null) ? chartFormat.getDesc() : "1";
            String color = (chartFormat.getAlias() != null) ? chartFormat.getAlias() : "";
            if (stroke != null)
            {
                if (stroke.weight != null) weight = stroke.weight;
                if (stroke.color != null) color = stroke.color;
                isLine = StyleContainer.resolveFlag(stroke.on, isLine);
                if (isLine)
                {
                    alpha = parseFloatOrDefault(stroke.opacity, "1");
                    strokeColor = stroke.color2;
                    byte lineStyle = stroke.linestyle;
                    // An unset (-1) line style or join style maps to 0, and an unset end cap maps
                    // to 2.
                    paintFormat.setThemeIndex((lineStyle == -1) ? (byte) 0 : lineStyle);

                    byte joinStyle = stroke.joinstyle;
                    paintFormat.setAlphaLevel((joinStyle == -1) ? (byte) 0 : joinStyle);

                    // The miter limit (default "8") is applied only when the line's dash type is
                    // already 2.
                    if (paintFormat.getDashType() == 2)
                    {
                        String miterLimit = (stroke.miterlimit != null) ? stroke.miterlimit : "8";
                        paintFormat.setLineWidth(parseFloatOrDefault(miterLimit, "8"));
                    }
                    byte endCap = stroke.endcap;
                    paintFormat.setRedLevel((endCap == -1) ? (byte) 2 : endCap);
                    // The dash style is lowercased with the invariant culture and defaults to
                    // "solid". If it starts with a digit it is read as a list of numbers until a
                    // parse fails, stored as a custom pattern with edge style 11. Otherwise its
                    // index in dashStyleNames becomes the edge style, for example "solid" gives 0
                    // and "dash" gives 2.
                    String dashStyle = StringUtils.toLower((stroke.dashstyle != null) ? stroke.dashstyle : "solid", CultureInfo.invariantCulture);
                    StyleValueParser dr = new StyleValueParser(dashStyle);
                    dr.skipWhitespace();
                    // a dash style starting with a digit is a custom dash pattern
                    char next = (dr.pos < dr.end) ? dr.value.charAt(dr.pos) : '\uffff';
                    if (next >= '0' && next <= '9')
                    {
                        ResizableArray<Float> list = new ResizableArray<Float>();
                        while (true)
                        {
                            float f = dr.parseFloatOrPercent();
                            if (ValueConverter.isFloatNaN(f)) break;
                            list.appendItem(f);
                        }
                        paintFormat.setEdgeStyle((byte) 11);
                        paintFormat.setDashPattern(ArrayHelper.toFloatArray(list));
                    }
                    else
                    {
                        paintFormat.setEdgeStyle((byte) dashStyleNames.indexOf(dashStyle));
                    }
                }
            }
            // Enabling the line forces line fill type 1, which later exposes slots 2 and 3 for the
            // line colors. An unparsable weight throws instead of falling back to a default.
            if (isLine)
            {
                paintFormat.getLineFormat().setFillType((byte) 1);
                StyleValueParser wr = new StyleValueParser(weight);
                float w = wr.parsePoints();
                if (ValueConverter.isFloatNaN(w))
                    throw new InvalidOperationException("Can't parse coordinate.");
                paintFormat.setRotationAngle(w);
            }
            // Slots follow fillStrokeNames: 0 is fill, 1 is fillback, 2 is line and 3 is lineback.
            // Which slots exist depends on the fill type; types 0 and 4 leave slots 0 and 1 null.
            ParagraphFormat[] colorFormats = new ParagraphFormat[ShapeStyleHelper.fillStrokeNames.length];
            int state = contentHolder.getFillType();
            switch (state)
            {
                case 1:
                    colorFormats[0] = contentHolder.getSolidColor();
                    colorFormats[1] = contentHolder.getPatternFormat().getRight();
                    break;
                case 2:
                    // Two stops at positions 0 and 1 give the gradient color formats for the first
                    // and second fill colors. A colors list may rebuild them later.
                    contentHolder.getColorSource().getPalette().createStop(0.0f, 7);
                    contentHolder.getColorSource().getPalette().createStop(1.0f, 136);

                    colorFormats[0] = contentHolder.getColorSource().getPalette().getStop(0).getColor();
                    colorFormats[1] = contentHolder.getColorSource().getPalette().getStop(1).getColor();
                    break;
                case 3:
                    colorFormats[0] = contentHolder.getPatternFormat().getLeft();
                    colorFormats[1] = contentHolder.getPatternFormat().getRight();
                    break;
            }

            if (paintFormat.getLineFormat().getFillType() == 1)
            {
                colorFormats[2] = paintFormat.getLineFormat().getSolidColor();
                colorFormats[3] = paintFormat.getLineFormat().getPatternFormat().getRight();
            }

            // Index i of colors feeds colorFormats[i].
            String[] colors = new String[] { fillColor1, fillColor2, color, strokeColor };

            // apply colors in passes; a color that refers to another still unset color waits for a later pass
            byte flag = 0;

            // Bit i of flag marks slot i as done. A color waits while its text contains the name
            // of any slot not yet done, including its own. The match is by substring, so
            // "fillback" also matches "fill" and waits for slot 0. Each pass either sets a bit or
            // ends the loop, so with four slots there are at most five passes.
            while (true)
            {
                byte oldFlag = flag;
                for (int i = 0; i < colors.length; ++i) 
                {
                    if ((flag & (1 << i)) == 0)
                    {
                        // Null or empty colors, and colors whose slot is null, are marked done
                        // without being applied.
                        if (colors[i] != null && !"".equals(colors[i]))
                        {
                            boolean s = true;
                            for (int j = 0; j < fillStrokeNames.length; ++j)
                            {
                                if ((flag & (1 << j)) != 0) continue;
                                if (StringUtils.indexOf(colors[i], fillStrokeNames[j]) >= 0)
                                {
                                    s = false;
                                    break;
                                }
                            }
                            if (!s) continue;
                            if (colorFormats[i] != null)
                            {
                                // The four slots are passed in so the color text can be resolved
                                // against colors already applied.
                                new StyleValueParser(colors[i]).applyProperty(
                                    colorFormats[i], 
                                    colorFormats[0], 
                                    colorFormats[1], 
                                    colorFormats[2], 
                                    colorFormats[3]);
                            }
                        }
                        flag = (byte)(flag | (1 << i));
                    }
                }
                // A pass without progress means the remaining colors refer to each other or to
                // themselves. They are applied with no references and the loop ends. Alpha and
                // gradient stops are handled only here, after every color is set.
                if (flag == oldFlag)
                {
                    for (int i = 0; i < colors.length; ++i)
                    {
                        if ((flag & (1 << i)) == 0)
                        {
                            new StyleValueParser(colors[i]).applyProperty(colorFormats[i], null, null, null, null);
                        }
                    }
                    if (contentHolder.getFillType() != 0)
                    {
                        // Alpha is stored as a bullet-style entry with count 5, the same entry
                        // kind that extractColorAndAlpha reads back as opacity.
                        if (alpha1 < 1.0f && colorFormats[0] != null)
                            colorFormats[0].getBulletStyle().addPointWithWeight(5, alpha1);
                        if (alpha2 < 1.0f && colorFormats[1] != null)
                            colorFormats[1].getBulletStyle().addPointWithWeight(5, alpha2);
                    }
                    if (alpha < 1.0f)
                        colorFormats[2].getBulletStyle().addPointWithWeight(5, alpha);

                    // A colors list replaces every stop, including the two created at positions 0
                    // and 1. For each stop the parser reads a position, applies the color that
                    // follows to the new stop, then skips one separator. It stops at the end of
                    // the text or at an unparsable position. This reads the "pos color; pos color"
                    // form that writeFill writes.
                    if (contentHolder.getFillType() == 2 && fillLayer != null && !"".equals(fillLayer))
                    {
                        contentHolder.getColorSource().getPalette().clear();
                        StyleValueParser sv = new StyleValueParser(fillLayer);
                        while (true)
                        {
                            sv.skipWhitespace();
                            if (sv.getRemaining() <= 0) break;
                            float pos = sv.parseFloatOrPercent();
                            if (ValueConverter.isFloatNaN(pos)) break;
                            contentHolder.getColorSource().getPalette().createStop(pos, -1);
                            sv.applyProperty(contentHolder.getColorSource().getPalette().getStop(contentHolder.getColorSource().getPalette().size() - 1).getColor(),
                                colorFormats[0],
                                colorFormats[1],
                                colorFormats[2],
                                colorFormats[3]);

                            sv.skipWhitespace();
                            if (sv.getRemaining() > 0) sv.nextChar();
                        }
                    }
                    break;
                }
            }
        }
    }
	
	/**
	 * Writes the format's color name and alpha into the fill's first color and opacity.
	 * applyStrokeColor writes the same values into color2 and opacity2 instead.
	 */
	public static void applyFillColor(VmlShapeElement2 fill, ParagraphFormat fillColor)
    {
        String[] fillColorHolder = new String[] { null };
        String[] alphaHolder = new String[] { null };
        ShapeStyleHelper.extractColorAndAlpha(fillColor, fillColorHolder, alphaHolder);
        String resultFillColor = fillColorHolder[0];
        String resultAlpha = alphaHolder[0];
        fill.color = resultFillColor;
        fill.opacity = resultAlpha;
    }
	
	/**
	 * Sets fill type 4 even without a relationship id. In that case no image is loaded.
	 */
	public static void applyBlipFill(VmlShapeElement2 fill, ItemSlot contentHolder, MediaCache cache)
    {
        contentHolder.setFillType((byte) 4);
        if (fill.relId != null)
        {
            RelationshipCollection rels = cache.relationships;
			contentHolder.getPictureFormat().getTextBody().setStyle(cache.loadImage(rels.getById(fill.relId).getTargetPart()));
        }
    }
	
	public static void applyStrokeColor(VmlShapeElement2 fill, ParagraphFormat fillColor)
    {
        String[] fillColorHolder = new String[] { null };
        String[] alphaHolder = new String[] { null };
        ShapeStyleHelper.extractColorAndAlpha(fillColor, fillColorHolder, alphaHolder);
        String resultFillColor = fillColorHolder[0];
        String resultAlpha = alphaHolder[0];
        fill.color2 = resultFillColor;
        fill.opacity2 = resultAlpha;
    }
	
	/**
	 * Treats 0 as unset: (0, 1) gives 1 and (2, 1) gives 2.
	 */
	public static int firstNonZero(int a, int b)
    {
        return (a != 0) ? a : b;
    }
	
	/**
	 * Writes the model back into the container. Fill types 1, 2, 3 and 4 each write a fill child,
	 * except an opaque solid fill. Any other fill type sets the container index to 2. The line is
	 * written afterwards, independently of the fill.
	 */
	public static void writeFill(StyleContainer chartFormat, ItemSlot contentHolder, PaintFormat paintFormat, ResourceContext resourceContext, ObjectRegistry objectRegistry)
    {
        switch (contentHolder.getFillType())
        {
            case 1:
            {
                ParagraphFormat cf = contentHolder.getSolidColor();
                Color2.getBlack().copy();
                Color2 fillColor;
                // For color type 3 with lang id 12, the format's components are set from white
                // before the color value is copied. The margin and level are then set on the
                // format. fillColor is used below only for its alpha.
                if (cf.getColorType() == 3 && cf.getLangId() == 12)
                {
                    cf.setBullet(Color2.getWhite().getRed());
                    cf.setUnderlineStyle(Color2.getWhite().getGreen());
                    cf.setItalic(Color2.getWhite().getBlue());
                    fillColor = ((ColorFormat3)cf).getColorValue().copy();
                    cf.setMarginLeft(3);
                    cf.setLevel(12);
                }
                else
                {
                    fillColor = ((ColorFormat3)cf).getColorValue();
                }
                // A translucent solid fill needs a fill child to carry its opacity. An opaque one
                // is written only as the container's index and name.
                if ((fillColor.getAlpha()&0xff) < 0xFF)
                {
                    VmlShapeElement2 fill = ShapeStyleHelper.getFill(chartFormat);
                    fill.on = 1;
                    fill.type = 1;
                    ShapeStyleHelper.applyFillColor(fill, contentHolder.getSolidColor());
                }
                else
                {
                    chartFormat.setIndex(1);
                    chartFormat.setName(contentHolder.getSolidColor().getLevelName(0));
                }
            }
            break;
            case 2:
            {
                VmlShapeElement2 fill = ShapeStyleHelper.getFill(chartFormat);
                fill.on = 1;
                GradientFill gradient = (GradientFill)(contentHolder.getColorSource());
                // A gradient alpha other than 0 or -1 is written as type 3 with the fill rectangle
                // as focus position and focus size. Otherwise it is written as type 2 with the
                // scale as angle, which applyFormat reads back as the gradient scale.
                if (gradient.getAlpha() != 0 && gradient.getAlpha() != -1)
                {
                    fill.type = 3;
                    fill.focusPosition = StringUtils.format("{0},{1}",
						XmlValues.formatFloat(gradient.getFillLeft()),
						XmlValues.formatFloat(gradient.getFillTop()));
                    fill.focusSize = StringUtils.format("{0},{1}",
						XmlValues.formatFloat(gradient.getFillRight()),
						XmlValues.formatFloat(gradient.getFillBottom()));
                }
                else
                {
                    fill.type = 2;
                    fill.rotate = (contentHolder.getRotateWithShape() == 1) ? 1 : 2;
                    fill.angle = XmlValues.formatFloat(gradient.getScale());
                }

                // With one or two stops, method 5 is set only when they sit at positions 0 and 1.
                // With three or more stops, every stop is listed as "pos name" joined by "; ", for
                // example "0 A; 0.5 B; 1 C".
                if (gradient.getPalette().size() > 0) 
                {
                    if (gradient.getPalette().size() <= 2)
                    {
                        if (gradient.getPalette().getStop(0).getPosition() == 0f
                            && gradient.getPalette().getStop(gradient.getPalette().size() - 1).getPosition() == 1f)
                        {
                            fill.method = 5;
                        }
                    }
                    else
                    {
						TextBuilder sb = new TextBuilder(null);
						if (gradient.getPalette().size() > 0)
                        {
							sb.append(XmlValues.formatFloat(gradient.getPalette().getStop(0).getPosition()));
                            sb.appendChar(' ');
							sb.append(gradient.getPalette().getStop(0).getColor().getLevelName(0));
                        }
                        for (int i = 1; i < gradient.getPalette().size(); ++i)
                        {
							sb.append("; ");
							sb.append(XmlValues.formatFloat(gradient.getPalette().getStop(i).getPosition()));
                            sb.appendChar(' ');
							sb.append(gradient.getPalette().getStop(i).getColor().getLevelName(0));
                        }
                        fill.colors = sb.toString();
                    }
                    // The first stop feeds color and opacity, and the last stop feeds color2 and
                    // opacity2. With a single stop both take the same values.
                    applyFillColor(fill, gradient.getPalette().getStop(0).getColor());
                    applyStrokeColor(fill, gradient.getPalette().getStop(gradient.getPalette().size() - 1).getColor());
                }
                fill.focus = "100%";
            }
            break;
            case 4:
            {
                VmlShapeElement2 fill = ShapeStyleHelper.getFill(chartFormat);
                fill.on = 1;
                fill.type = 4;
                TextFrameProperties frame = contentHolder.getPictureFormat();
                if (frame.getTextBody().getImage() != null)
                {
                    // With an id map the part is added as a relationship and its id stored.
                    // Without one, the fill is mapped to the part in resourceContext.fontSubsets,
                    // if a context exists.
                    ContentPart part = objectRegistry.owner.getImagePart(frame.getTextBody().getImage());
                    if (objectRegistry.idMap != null)
                    {
                        fill.relId = objectRegistry.idMap.relationships.addPart(part).relId;
                    }
                    else
                    {
                        if (resourceContext != null)
                            resourceContext.fontSubsets.put(fill, part);
                    }
                }
                // Overrides the type set above: anchor type 0 keeps 4 and any other anchor gives
                // 6, the reverse of applyFormat's anchor mapping.
                if (frame.getAnchorType() == 0) fill.type = 4;
                else fill.type = 6;
            }
            break;
            case 3:
            {
                VmlShapeElement2 fill = ShapeStyleHelper.getFill(chartFormat);
                fill.on = 1;
                fill.type = 5;
                fill.rotate = (contentHolder.getRotateWithShape() == 1) ? 1 : 2;
                PatternFormat patternFill = (PatternFormat)contentHolder.getPatternFormat();
                Color2 fromColor = Color2.getBlack().copy();
                Color2 toColor = Color2.getWhite().copy();

                BaseImage patternImage;
                // The pattern is drawn black on white, using the default pattern kind when the
                // pattern's lazy reference is not loaded.
                if (!(patternFill.lazyRef.isLoaded()))
                {
                    patternImage = PatternFormat.buildPatternImage(false, VersionStamp.DEFAULT.kind, fromColor.copy(), toColor.copy());
                }
                else
                {
                    VersionStamp sv = patternFill.getState();
                    patternImage = PatternFormat.buildPatternImage(false, sv.kind, fromColor.copy().copy(), toColor.copy().copy());
                }

                final MediaCache2 s = objectRegistry.owner;
				ImageContentType imageContentType;
                // The content type follows the image's raw format, with an unknown type as
                // fallback, and supplies the part name's extension.
                if (patternImage.getRawFormat().equals(ImageFormat.getBmp())) imageContentType = new BmpImagePart();
                else if (patternImage.getRawFormat().equals(ImageFormat.getEmf())) imageContentType = new EmfImageType();
                else if (patternImage.getRawFormat().equals(ImageFormat.getGif())) imageContentType = new GifImageType();
                else if (patternImage.getRawFormat().equals(ImageFormat.getJpeg())) imageContentType = new JpegImageType();
                else if (patternImage.getRawFormat().equals(ImageFormat.getPng())) imageContentType = new PngImagePartType();
                else if (patternImage.getRawFormat().equals(ImageFormat.getTiff())) imageContentType = new TiffImageType();
                else if (patternImage.getRawFormat().equals(ImageFormat.getWmf())) imageContentType = new WmfImageType();
                else imageContentType = new UnknownImageType();
                ContentPart part = ((PresentationPackage)s.owner).addPart(StringUtils.concatStrings("/ppt/media/image{0}.", imageContentType.getExtension()), new app.contenttype.DocumentLoader.ParseContext() {
                    @Override
                    public String getText() {
                        return "image file number";
                    }

                    @Override
                    public int getCount() {
                        // Numbered from the image counter, as MediaCache2.getImagePart numbers image parts.
                        return s.nextImageNumber();
                    }
                }, imageContentType);
                // The image bytes become the part's cached content with no zip entry. The stream
                // is disposed even if saving fails.
                MemoryStream memStream = new MemoryStream(0);
                try
                {
                    patternImage.saveAs(memStream, patternImage.getRawFormat());
                    byte[] bts = memStream.toArray();
                    part.cachedContent = new ByteArrayDataSource(bts);
                    part.zipEntry = null;
                }
                finally
                {
                    memStream.dispose();
                }
                if (objectRegistry.idMap != null)
                {
                    fill.relId = objectRegistry.idMap.relationships.addPart(part).relId;
                }
                else
                {
                    if (resourceContext != null)
                        resourceContext.fontSubsets.put(fill, part);
                }

                // The pattern's left and right colors go to color and color2, matching
                // applyFormat, which fills slots 0 and 1 from the pattern's left and right.
                applyFillColor(fill, contentHolder.getPatternFormat().getLeft());
                applyStrokeColor(fill, contentHolder.getPatternFormat().getRight());
            }
            break;
            default:
                chartFormat.setIndex(2);
                break;
        }
        // A line fill type of 0 or -1 counts as no line. A NaN width leaves the text attribute
        // untouched but still marks the line on.
        if (paintFormat.getLineFormat().getFillType() != 0
            && paintFormat.getLineFormat().getFillType() != -1)
        {
            if (!(Double.isNaN(paintFormat.getWidth())))
                chartFormat.setText(StringUtils.format("{0}pt", XmlValues.formatDouble(paintFormat.getWidth())));
            chartFormat.setLevel(1);
            chartFormat.setStrokeColor(paintFormat.getLineFormat().getSolidColor().getLevelName(0));
        }
        else
        {
            chartFormat.setLevel(2);
        }
    }
	
	/**
	 * Returns results through one-element arrays. The color is the format's first level name. The
	 * alpha comes from the last bullet-style entry with count 5, scaled by 65536 and suffixed with
	 * "f" (tint 0.5 gives 32768 before conversion). Alpha stays null when there is no such entry.
	 */
	public static void extractColorAndAlpha(ParagraphFormat format, String[] fillColor, String[] alpha)
    {
        fillColor[0] = format.getLevelName(0);
        alpha[0] = null;

        ObjectIterator t = format.getBulletStyle().objectIterator();
        try
        {
            while (t.hasNext())
            {
                Extent ext = (Extent)t.next();
                if (ext.count() != 5) { continue; }
                float tint = ext.scale();
                alpha[0] = StringUtils.concatStrings(ValueConverter.toInvariantString(ObjectConverter.convert((tint * 65536f), 13)), "f");
            }
        }
        finally
        {
            // The iterator is disposed only when it is a Callback.
            if (ObjectConverter.canCastTo(t, Callback.class))
            {
                t.dispose();
            }
        }
    }
	
	static
    {
        // The order of fillStrokeNames fixes the slot indexes used by applyFormat. The order of
        // dashStyleNames fixes the edge style number of each named dash style.
        fillStrokeNames = new String[] { "fill", "fillback", "line", "lineback" };
        dashStyleNames = new NameTable2(new String[]
            {
                "solid",
                "dot",
                "dash",
                "longdash",
                "dashdot",
                "longdashdot",
                "longdashdotdot",
                "shortdash",
                "shortdot",
                "shortdashdot",
                "shortdashdotdot"
            });
    }
    public static NameTable2 dashStyleNames;
    public static final String[] fillStrokeNames;
    
    /**
     * Starts with fill and stroke both on, so only the container and its children can turn them
     * off.
     */
    public static void applyDefaultFormat(ItemSlot contentHolder, PaintFormat paintFormat, StyleContainer format, MediaCache cache)
    {
        applyFormat(contentHolder, paintFormat, format, true, true, cache);
    }
    
    /**
     * The default is used only for null text, not for text that fails to parse.
     */
    public static float parseFloatOrDefault(String text, String defaultVal)
    {
        StyleValueParser r = new StyleValueParser(((text != null) ? text : defaultVal));
        return r.parseFloatOrPercent();
    }
    
}
