/*
 * Collects fonts, images, paints and clip paths while SVG content is produced, handing out ids
 * through name maps and caches. initialize then writes everything collected so far inside one defs
 * element. getPaintReference, getClipPathReference, buildName and encodeResource give the ids that
 * content refers to. initialize reads the same maps to write the matching definitions, so ids must
 * be handed out before it runs. paintServers is shared and created lazily by whichever of the two
 * needs it first.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class SvgExporter extends ResourceWriter
{
	/**
	 * Keyed by the raw bytes together with their Padding2 info, so encodeResource decodes each
	 * distinct pair once.
	 */
	public ImageDictionary<FontFile> imageCache;

	/** The images in the order their ids were handed out, as initialize writes them. */
	public ArrayList<FontFile> images;

	public NamespaceResolver resolver;

	public TextSettings settings;

	/**
	 * Holds ids for paints by kind; getPaintReference fills it and initialize writes each entry as
	 * a gradient or pattern.
	 */
	public SvgGradientWriter paintServers;

	public UniqueNameMap<FontFace> fontIds;

	/**
	 * Ids handed out by getClipPathReference, each later written by initialize as a clipPath
	 * element.
	 */
	public UniqueNameMap<Bitmap2> clipPathIds;

	public SvgExporter(XmlWriter writer, TextSettings settings, NamespaceResolver resolver)
	{
		super(writer, settings, 7);
		this.imageCache = new ImageDictionary<FontFile>();
		this.images = new ArrayList<FontFile>();
		this.settings = settings;
		this.resolver = resolver;
		this.fontIds = new UniqueNameMap<FontFace>(this, 1);
		this.clipPathIds = new UniqueNameMap<Bitmap2>(this, 4);
	} // SvgExporter

	@Override
	public final void addResource(String baseName, FontFace x, boolean flag)
	{
		// A resolver takes over font registration entirely. Without one, only scale values 0 and 2
		// register the font with the base class; any other value drops it.
		if(this.resolver != null)
		{
			this.resolver.declare(baseName, x, flag);
			return;
		}
		switch(this.settings.scale)
		{
			case 0:
			case 2:
				super.addResource(baseName, x, flag);
				return;

		} // switch

	} // addResource

	@Override
	public final String lookupName(int index)
	{
		if(this.resolver != null)
			return this.resolver.lookupPrefix(index);
		return super.lookupName(index);
	} // lookupName

	@Override
	public final PathSettings createCipher()
	{
		return new Hyperlink(0, this.logger);
	} // createCipher

	@Override
	public final void initialize() throws Exception
	{
		// Everything below lands in this one defs element, closed at the end.
		format.startElement("defs");

		switch(this.settings.scale)
		{
			case 0:
			case 2:
				SvgGlyphWriter glyphWriter = new SvgGlyphWriter(this);

				for(ResolverBase res : this.getResources())
				{
					switch(this.settings.scale)
					{
						case 0:
						{
							// full SVG font definition followed by its glyphs
							FontFace font = res.context;
							// Metrics are scaled by scaleAdvance against 20480 units per em. The
							// font-face-src part only names the font by its full name.
							String fontId = glyphWriter.owner.buildName(font);
							glyphWriter.writer.startElement("font");
							glyphWriter.writer.writeAttributeValue("id", fontId);
							glyphWriter.writer.writeAttributeValue("horiz-adv-x", Integer.toString(SvgGlyphWriter.scaleAdvance(font.ascent, font)));
							glyphWriter.writer.startElement("font-face");
							glyphWriter.writer.writeAttributeValue("font-family", font.family);
							glyphWriter.writer.writeAttributeValue("font-weight", ByteUtil.getFontWeight(font.style));
							glyphWriter.writer.writeAttributeValue("font-style", ByteUtil.getFontStyle(font.style));
							glyphWriter.writer.writeAttributeValue("units-per-em", "20480");
							glyphWriter.writer.writeAttributeValue("cap-height", Integer.toString(SvgGlyphWriter.scaleAdvance(font.capHeight, font)));
							glyphWriter.writer.writeAttributeValue("x-height", Integer.toString(SvgGlyphWriter.scaleAdvance(font.metricsBounds.ascent + font.metricsBounds.descent, font)));
							glyphWriter.writer.writeAttributeValue("ascent", Integer.toString(SvgGlyphWriter.scaleAdvance(font.metricsBounds.ascent, font)));
							glyphWriter.writer.writeAttributeValue("descent", Integer.toString(SvgGlyphWriter.scaleAdvance(font.metricsBounds.descent, font)));
							glyphWriter.writer.startElement("font-face-src");
							glyphWriter.writer.startElement("font-face-name");
							glyphWriter.writer.writeAttributeValue("name", font.fullName);
							// These three closes end font-face-name, font-face-src and font-face
							// in that order, so the glyphs sit directly inside font.
							glyphWriter.writer.endElement(false);
							glyphWriter.writer.endElement(false);
							glyphWriter.writer.endElement(false);
							glyphWriter.writeGlyphs(res, false);
							glyphWriter.writer.endElement(false);
							break;
						}

						case 2:
							// Scale 2 skips the font wrapper and only calls writeGlyphs, with its
							// flag set.
							glyphWriter.writeGlyphs(res, true);
							break;

					} // switch

				} // for
				break;

		} // switch

		// Made here too, so the loops below run over empty maps when no paint was requested.
		if(this.paintServers == null)
			this.paintServers = new SvgGradientWriter(this, this.format);

		// These are type 3 paints from getPaintReference. Each becomes a horizontal, repeating
		// linearGradient in user space, running from bounds.x to bounds.right() at bounds.y.
		Iterator<Map.Entry<String, GraphicsObject>> gradients = this.paintServers.fillPaints.iterator();
		while(gradients.hasNext())
		{
			Map.Entry<String, GraphicsObject> entry = gradients.next();
			GraphicsObject value = entry.getValue();
			String key = entry.getKey();
			RectangleElement gradient = (RectangleElement)value;

			this.paintServers.writer.startElement("linearGradient");
			this.paintServers.writer.writeAttributeValue("id", key);
			this.paintServers.writer.writeAttributeValue("gradientUnits", "userSpaceOnUse");
			this.paintServers.writer.writeAttributeValue("spreadMethod", "repeat");
			this.paintServers.writer.writeAttributeValue("x1", StreamUtil.formatFloat(gradient.bounds.x, true));
			this.paintServers.writer.writeAttributeValue("y1", StreamUtil.formatFloat(gradient.bounds.y, true));
			this.paintServers.writer.writeAttributeValue("x2", StreamUtil.formatFloat(gradient.bounds.right(), true));
			this.paintServers.writer.writeAttributeValue("y2", StreamUtil.formatFloat(gradient.bounds.y, true));

			if(gradient.getTransform() != null && !gradient.getTransform().isIdentity())
				this.paintServers.writer.writeAttributeValue("gradientTransform", StreamUtil.toMatrixString(gradient.getTransform()));

			RenderState[] stops = gradient.segments;
			// Without segments, the gradient gets two stops: leftMargin at offset 0 and
			// rightMargin at 1. Otherwise each segment gives one stop.
			if(stops == null)
			{
				this.paintServers.writeStop(gradient.leftMargin, 0.0F);
				this.paintServers.writeStop(gradient.rightMargin, 1.0F);
			} // if
			else
			{
				for(RenderState stop : stops)
					this.paintServers.writeStop(stop.mode, stop.width);
			} // else

			this.paintServers.writer.endElement(false);
		} // while

		// Type 1 paints: each becomes a pattern built from its hatch mask, with no transform.
		Iterator<Map.Entry<String, GraphicsObject>> hatches = this.paintServers.strokePaints.iterator();
		while(hatches.hasNext())
		{
			Map.Entry<String, GraphicsObject> entry = hatches.next();
			GraphicsObject value = entry.getValue();
			String key = entry.getKey();
			this.paintServers.writePattern(HatchMasks.getMask((ColorPair)value), null, key);
		} // while

		// Type 2 and 4 paints. Type 4 is first rendered from its path gradient, and type 2 is used
		// as the brush directly. The raster is then written as a pattern carrying a copy of the
		// brush transform.
		Iterator<Map.Entry<String, GraphicsObject>> textures = this.paintServers.opacities.iterator();
		while(textures.hasNext())
		{
			Map.Entry<String, GraphicsObject> entry = textures.next();
			GraphicsObject value = entry.getValue();
			String key = entry.getKey();
			DeflateFilter2 brush = null;

			if(value.flags == 4)
				brush = PaintRenderer.renderPathGradient((TransformablePath)value);
			else brush = (DeflateFilter2)value;

			RasterImage image = new RasterImage(brush);
			try
			{
				this.paintServers.writePattern(this.paintServers.owner.getCipher().render(image), brush.getTransform().copy(), key);
			} // try block
			finally
			{
				// Released in finally, so the raster is freed even when writing the pattern
				// throws.
				image.release();
			} // finally

		} // while

		if(this.images.size() > 0)
		{
			for(int k = 0; k < this.images.size(); k++)
			{
				String uri;
				FontFile elem = this.images.get(k);

				// Without embedding, the bytes are saved as a separate file named from the image
				// name and its format's extension, and the returned uri is linked. With embedding,
				// a base64 data uri is built with the format's mime type.
				if(!this.settings.embedImages)
				{
					String fileName = StringUtils2.format("{0}.{1}", elem.name, FileFormats.getExtensionById(elem.checksum));
					uri = elem.owner.saveResource(fileName, elem.data, false);
				} // if
				else uri = StringUtils2.format("data:{0};base64,{1}", FileFormats.getMimeTypeById(elem.checksum), ByteUtil.toBase64(elem.data));

				elem.owner.format.startElement("image");
				elem.owner.format.writeAttributeValue("id", elem.name);
				elem.owner.format.writeAttributeValue("xlink:href", uri);
				elem.owner.format.writeAttributeValue("width", StreamUtil.formatFloat(elem.header.width, false));
				elem.owner.format.writeAttributeValue("height", StreamUtil.formatFloat(elem.header.height, false));
				elem.owner.format.endElement(false);
			} // for

		} // if

		// One path writer serves every clip path. Each clipPath holds a single even-odd path, with
		// a transform attribute only when the transform is not the identity.
		if(this.clipPathIds.entries.size > 0)
		{
			PathDataWriter pathWriter = new PathDataWriter((byte)0);
			Iterator<Map.Entry<String, Bitmap2>> clipPaths = this.clipPathIds.iterator();

			while(clipPaths.hasNext())
			{
				Map.Entry<String, Bitmap2> entry = clipPaths.next();
				String key = entry.getKey();
				Bitmap2 path = entry.getValue();

				this.format.startElement("clipPath");
				this.format.writeAttributeValue("id", key);
				this.format.startElement("path");
				this.format.writeAttributeValue("d", pathWriter.getPath(path));

				if(path.transform != null && !path.transform.isIdentity())
				{
					this.format.writeAttributeValue("transform", StreamUtil.toMatrixString(path.transform));
				} // if

				this.format.writeAttributeValue("clip-rule", "evenodd");
				this.format.endElement(false);
				this.format.endElement(false);
			} // while

		} // if

		this.format.endElement(false);
	} // initialize

	@Override
	public final String buildName(FontFace context)
	{
		return this.fontIds.nameFor(context);
	} // buildName

	@Override
	public final String encodeResource(byte[] data, Padding2 info) throws Exception
	{
		// A cache hit returns the existing name, so repeated bytes with the same info produce one
		// image element. A miss decodes through getCipher, names the image with lookupName(0), and
		// appends it to images for initialize.
		FontFile image = this.imageCache.get(data, info);
		if(image == null)
		{
			byte[] encoded = this.getCipher().decode(data, info);

			image = new FontFile(lookupName(0), encoded, this);
			this.imageCache.put(data, info, image);
			this.images.add(image);
		} // if
		return image.name;
	} // encodeResource

	public final String getPaintReference(GraphicsObject state)
	{
		if(this.paintServers == null)
			this.paintServers = new SvgGradientWriter(this, this.format);

		// Null gives none before the type is read. Types 1 to 4 take an id from the map that
		// initialize reads for that kind, and an unknown type also gives none.
		if(state == null)
			return "none";

		// type 0 is a plain color, the others refer to a paint server definition
		int type = state.flags;
		if(type == 0)
			return ByteUtil.colorHex(((ValueExpression)state).value);

		String id;
		switch(type)
		{
			case 1:
				id = this.paintServers.strokePaints.nameFor(state);
				break;

			case 2:
			case 4:
				id = this.paintServers.opacities.nameFor(state);
				break;

			case 3:
				id = this.paintServers.fillPaints.nameFor(state);
				break;

			default:
				return "none";
		} // switch
		return StringUtils2.format("url(#{0})", id);
	} // getPaintReference

	public final String getClipPathReference(Bitmap2 path)
	{
		// Returns null, meaning no clip, when ArrayUtil.hasValue rejects the path.
		if(!ArrayUtil.hasValue(path))
			return null;
		return this.clipPathIds.nameFor(path);
	} // getClipPathReference
} // SvgExporter
