/*
 * Writes a slide deck as HTML by acting as a visitor: enterGrid emits the header with a stylesheet
 * fragment, enterLabel emits one body block per slide, exitLabel closes that block with a div tag,
 * and exitGrid emits the closing template. Each block carries the text of the slide's first frame
 * shape with placeholder type 0 or 2, an id built from the writer's start counter, a link target
 * built from its end counter, and an optional base64 PNG background drawn by renderBackground.
 * enterGrid clears slideLabel and the first enterLabel after it sets the label, so enterGrid must
 * run first for exitGrid to see a fresh label.
 */
package app.chart2;

import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.cache2.LruCache;
import app.drawing3.FloatSize;
import app.drawing3.RasterImage;
import globalization.CultureInfo;
import app.image.model.ImageCodecInfo;
import app.io2.MemoryStream;
import app.io2.StringWriter2;
import app.io2.TextWriter;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

import java.net.URI;
import java.net.URISyntaxException;

public class HtmlSlideWriter implements ChartVisitor
{
	/**
	 * Id of the first slide written since the last enterGrid; exitGrid passes it to
	 * closingTemplate.
	 */
	public String slideLabel;
	public ProgIdInfo stylesheetUri;
	public String stylesheetText;
	public boolean escapeText;
	public String headerTemplate;
	public String closingTemplate;
	public String bodyTemplate;
	public String textTemplate;
	
	@Override
	public final void enterLabel(Listener writer, Layoutable slide)
	{
			{
				// Only the first slide after enterGrid sets the label, and later slides keep it;
				// for example, start 0 gives slideIface1.
				if (slideLabel == null)
					slideLabel = StringUtils.concatStrings("slideIface", ValueConverter.formatIntWithDefaults(((TextBuilder)writer).start + 1));

				String text = null;
				// The first frame shape whose placeholder type is 2 or 0 supplies the text, and
				// later matches are ignored; text stays null when no shape matches.
				for (Object item : ((SlideElement2)slide).getShapes())
				{
					Shape shape = (Shape)item;
					if (ObjectConverter.is(shape, ShapeFrame.class) && shape.placeholder != null)
					{
						if (shape.placeholder.type == 2 || shape.placeholder.type == 0)
						{
							text = ((ShapeFrame)shape).textBody.getText();
							break;
						}
					}
				}

				String escapedText = "";

				// When no text was found or escapeText is false, the body gets an empty string
				// instead of a textTemplate fragment.
				if (text != null && escapeText)
				{
					app.encoding.TextBuilder escaped = new app.encoding.TextBuilder(null);
					StringWriter2 tw = new StringWriter2(escaped);
					for(int index = 0, length = text.length(); index < length; index++)
					{
						char c = text.charAt(index);

						String str;
						if ('"' == c)
							str = "&quot;";
						else if ('&' == c)
							str = "&amp;";
						else if ('<' == c)
							str = "&lt;";
						else if ('>' == c)
							str = "&gt;";
						else if ('\u00A0' < c && '\u0100' >= c)
						{
							// characters from U+00A1 to U+0100 are written as numeric entities
							str = StringUtils.concatStrings( "&#", ValueConverter.formatIntWithStyle(c, CultureInfo.INVARIANT), ";" );
						}
						else
						{
							tw.writeChar(c);
							continue;
						}

						// For example, 'é' (U+00E9) is written as "&#233;", and '<' as "&lt;".
						tw.writeString(str);
					}

					// The escaped text fills placeholder {0} of textTemplate.
					escapedText = StringUtils.format(textTemplate, escaped.toString());
				}


				int end = ((TextBuilder)writer).end;

				// A positive end counter links to the id end+1, so end 4 gives slideIface5; zero
				// or below links to slideEnd.
				String nextSlide = end > 0 ? StringUtils.concatStrings("slideIface", ValueConverter.formatIntWithDefaults(end + 1)) : "slideEnd";

				SlideElement2 gs = (SlideElement2)slide;

				String backgroundAttr = "";
				// Only a background whose effective fill reports transparency code 3 is rendered
				// to an image; any other background adds no style attribute.
				if (((ActorState)gs.background.getBorder().getEffectiveFill()).getTransparency() == 3)
				{
					StringWriter2 imageData = new StringWriter2();
					try
					{
						renderBackground(imageData, gs);

						// The base64 text written by renderBackground becomes an inline data URL.
						backgroundAttr = StringUtils.format("style=\"background-image:url('data:;base64,{0}')\"", imageData);
					}
					finally
					{
						imageData.closed = true;
					}
				}

				((TextBuilder)writer).append((StringUtils.format(bodyTemplate, escapedText, StringUtils.concatStrings("slideIface", ValueConverter.formatIntWithDefaults(((TextBuilder)writer).start + 1)), nextSlide, backgroundAttr)));
			}
	}

	@Override
	public final void enterSeries(Listener writer, StyledShape shape)
	{
	}

	@Override
	public final void enterGrid(Listener writer, SlideDocument document)
	{
		app.encoding.TextBuilder header = new app.encoding.TextBuilder(null);

		String stylesheetFrag = "";
		if (stylesheetText != null)
			stylesheetFrag = StringUtils.format("\n<style type=\"text/css\">\n{0}</style>", stylesheetText);
		else if (stylesheetUri != null)
			stylesheetFrag = StringUtils.format("\n<link rel=StyleSheet href=\"{0}\" type=\"text/css\">", stylesheetUri);

		// headerTemplate receives the stylesheet fragment as {0}; stylesheetText takes precedence
		// over stylesheetUri when both are set.
		StringUtils.formatInto(header, null, headerTemplate, stylesheetFrag);
		((TextBuilder)writer).append(header.toString());

		// Clearing the label lets the next enterLabel record the first slide's id for exitGrid.
		slideLabel = null;
	}

	@Override
	public final void exitLabel(Listener writer, Layoutable slide)
	{
		((TextBuilder)writer).append("</div>");
	}

	@Override
	public final void exitSeries(Listener writer, StyledShape shape)
	{
	}

	@Override
	public final void exitGrid(Listener writer, SlideDocument document)
	{
		((TextBuilder)writer).append(StringUtils.format(closingTemplate, slideLabel));
	}

	/**
	 * Draws the slide background into a raster the size of the slide, encodes it as PNG, and
	 * writes the bytes to writer as base64; the stream, renderer and image are disposed in reverse
	 * order of creation even when a step throws.
	 */
	public final void renderBackground(TextWriter writer, SlideElement2 slide)
	{
		FloatSize size;
		size = slide.getTable().getSlideSize().getSize().copy();

		RasterImage image;
		image = new RasterImage(ObjectConverter.toInt32(Float.valueOf(size.width), 13), ObjectConverter.toInt32(Float.valueOf(size.height), 13), 139273);
		try
		{
			BaseRenderer renderer;
			renderer = new TextPainter(image, size.width, size.height);
			try
			{
				RotatedBox bounds;
				// The box extends one unit past every slide edge, so a 720 by 540 slide is filled
				// from (-1, -1) over 722 by 542.
				bounds = new RotatedBox(-1.0F, -1.0F, size.width + 2.0F, size.height + 2.0F, (byte) 0, (byte) 0, 0.0F);
				EffectList effects;
				effects = slide.createDrawingUnit(slide.background, bounds, renderer, new Renderer(slide, new LruCache<> (ImageCacheKey.class, ImageSource.class), new DrawingSettings()));
				renderer.drawRectangle(bounds.toBox(), null, effects);

				ImageCodecInfo pngCodec;
				pngCodec = null;
				// Takes the first installed codec whose version field equals image/png.
				for (ImageCodecInfo codec : ImageCodecInfo.getInstalledCodecs())
					if ("image/png".equals(codec.version))
					{
						pngCodec = codec;
						break;
					}

				MemoryStream stream = new MemoryStream(0);
				try
				{
					image.saveEncoded(stream, pngCodec, null);

					// Encoding is bounded by getLength rather than by the length of the buffer
					// array.
					writer.writeString(app.text.ValueConverter.toBase64String(stream.getBuffer(), 0, (int)stream.getLength()));
				}
				finally
				{
					stream.dispose(true);
				}
			}
			finally
			{
				renderer.dispose();
			}
		}
		finally
		{
			image.dispose();
		}
	}

	/**
	 * The stylesheet argument is linked when it parses as a URI and embedded as inline CSS otherwise.
	 */
	public HtmlSlideWriter(String stylesheetTextOrUri, boolean escapeText, String headerTemplate, String closingTemplate, String bodyTemplate, String textTemplate)
	{
		if (stylesheetTextOrUri == null) {
			stylesheetText = null;
			stylesheetUri = null;
		}
		else
		{
			try
			{
				// At most one of stylesheetUri and stylesheetText ends up set; a null argument
				// leaves both null.
				stylesheetUri = new ProgIdInfo(new URI(stylesheetTextOrUri).toString(), false);
			}
			catch (RuntimeException|URISyntaxException e)
			{
				ArrayHelper.ignoreException();
				stylesheetText = stylesheetTextOrUri;
			}
		}

		this.escapeText = escapeText;
		this.headerTemplate = headerTemplate;
		this.closingTemplate = closingTemplate;
		this.bodyTemplate = bodyTemplate;
		this.textTemplate = textTemplate;
	}
}
