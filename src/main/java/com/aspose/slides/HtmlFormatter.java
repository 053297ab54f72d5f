/*
 * Emits the HTML around each slide of an export by formatting caller-supplied templates and
 * passing the text to an IHtmlGenerator. writeDocumentStart adds the start template with a style
 * sheet block and clears the stored slide id. writeSlideStart records that id for the first slide
 * after a start, takes a title, renders the background to base64 PNG for fill type 3, and fills
 * the slide template. writeSlideEnd closes the div, writeDocumentEnd formats the end template with
 * the stored id, and the shape hooks add nothing.
 */
package com.aspose.slides;

import app.text.IDisposable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

class HtmlFormatter implements IHtmlFormattingController
{
    /**
     * Id of the first slide written since the last document start; it is null before any slide and
     * is read by writeDocumentEnd.
     */
    private String slideIfaceName;
    /**
     * At most one of styleSheetUri and styleSheetText is set, and both stay null when no style
     * sheet was given.
     */
    private com.aspose.slides.ms.System.Uri styleSheetUri;
    private String styleSheetText;
    /**
     * When false, encodeTextStyle returns an empty string, so slide titles are left out of the
     * slide template.
     */
    private boolean inlineStyles;
    private String documentStartTemplate;
    private String documentEndTemplate;
    private String slideStartTemplate;
    private String imageStyleTemplate;

    HtmlFormatter(String styleSheetUri, boolean inlineStyles, String documentStartTemplate, String
            documentEndTemplate, String slideStartTemplate, String imageStyleTemplate)
    {
        if (styleSheetUri == null)
        {
            this.styleSheetText = null;
            this.styleSheetUri = null;
        }
        else
        {
            try
            {
                this.styleSheetUri = com.aspose.slides.ms.System.Uri.fromJavaUri(new URI(styleSheetUri));
            }
            catch (RuntimeException | URISyntaxException ex)
            {
                // Not a valid URI: the value is treated as inline style sheet text
                com.aspose.slides.internal.diagnostics.ExceptionLogger.log(ex);
                this.styleSheetText = styleSheetUri;
            }
        }

        this.inlineStyles = inlineStyles;
        this.documentStartTemplate = documentStartTemplate;
        this.documentEndTemplate = documentEndTemplate;
        this.slideStartTemplate = slideStartTemplate;
        this.imageStyleTemplate = imageStyleTemplate;
    }

    /**
     * Inline text takes priority over a URI, and with neither the result is empty. The text is
     * inserted without escaping inside a style element, while the URI goes into a link href.
     */
    private String buildStyleSheetHtml()
    {
        String styleSheetText = this.styleSheetText;
        if (styleSheetText != null)
        {
            return app.text.StringUtils.format(
                "\n"
                    + "<style type=\"text/css\">\n"
                    + "{0}" + "</style>", styleSheetText);
        }

        com.aspose.slides.ms.System.Uri styleSheetUri = this.styleSheetUri;
        if (styleSheetUri != null)
        {
            return app.text.StringUtils.format(
                "\n"
                    + "<link rel=StyleSheet href=\"{0}\" type=\"text/css\">", styleSheetUri);
        }

        return "";
    }

    private String buildBackgroundAttribute(Slide slide)
    {
        // Only fill type 3 yields an attribute; any other fill type returns an empty string before
        // anything is rendered.
        if (slide.getBackground().getEffective().getFillFormat().getFillType() != 3)
            return "";

        // Collects the base64 text from writeBackgroundImage for the data URL, and is disposed
        // even if rendering throws.
        com.aspose.slides.internal.fileio.StringWriter writer = new com.aspose.slides.internal.fileio.StringWriter();
        try
        {
            this.writeBackgroundImage(writer, slide);
            return app.text.StringUtils.format(
                "style=\"background-image:url(\'data:;base64,{0}\')\"", writer);
        }
        finally
        {
            writer.dispose();
        }
    }

    /**
     * Null in gives null out. The four markup characters become named entities. Characters above
     * U+00A0 up to and including U+0100 become decimal references, e.g. 'é' (233) gives "&#233;".
     * U+00A0 itself and anything above U+0100 pass through unchanged.
     */
    private String escapeHtml(String text)
    {
        if (text == null)
            return null;

        com.aspose.slides.internal.text.TextBuffer sb = new com.aspose.slides.internal.text.TextBuffer();
        com.aspose.slides.internal.fileio.StringWriter writer = new com.aspose.slides.internal.fileio.StringWriter(sb);

        for (int i = 0, length = text.length(); i < length; i++)
        {
            char ch = text.charAt(i);

            String entity = null;
            if ('"' == ch)
                entity = "&quot;";
            else if ('&' == ch)
                entity = "&amp;";
            else if ('<' == ch)
                entity = "&lt;";
            else if ('>' == ch)
                entity = "&gt;";
            else if ('\u00A0' < ch && ch <= '\u0100')
            {
                entity = app.text.StringUtils.concat("&#", com.aspose.slides.ms.System.NumberFormat.toString(ch,
                    globalization.CultureInfo.getInvariant()), ";");
            }

            if (entity != null)
                writer.write(entity);
            else
                writer.write(ch);
        }

        return sb.toString();
    }

    private void writeBackgroundImage(com.aspose.slides.internal.fileio.TextWriter writer, Slide slide)
    {
        app.drawing3.FloatSize slideSize =
            ((SlideSize)slide.getPresentation().getSlideSize()).getSizeInfo().getSize();

        // Sized to the slide; the nested finally blocks dispose the stream, renderer and target in
        // the reverse of the order they were created.
        com.aspose.slides.internal.drawing.RenderTarget target = new com.aspose.slides.internal.drawing.RenderTarget(
            app.registry.ObjectConverter.toFixedPoint(slideSize.getWidth(), 13),
            app.registry.ObjectConverter.toFixedPoint(slideSize.getHeight(), 13),
            139273);
        try
        {
            TextRenderer renderer = new TextRenderer(target, slideSize.getWidth(), slideSize.getHeight());
            try
            {
                // The frame reaches one unit past each slide edge, so a 720 by 540 slide gives a
                // frame at -1,-1 sized 722 by 542.
                ShapeFrame frame = new ShapeFrame(-1.0F, -1.0F, slideSize.getWidth() + 2.0F, slideSize.getHeight() + 2.0F, (byte)0, (byte)0, 0.0F);
                FillContext fillContext = slide.createBackgroundFillContext((Background)slide.getBackground(),
                    frame, null, new BackgroundRenderContext(slide,
                        new com.aspose.slides.internal.generics.TypePair<>(com.aspose.slides.internal.graphics.Canvas.class, com.aspose.slides.internal.graphics.Transform.class),
                        new RenderSettings()));
                renderer.renderSlide(frame.getFrameData().getId(), null, fillContext);

                com.aspose.slides.internal.imaging.ImageCodec codec = findPngCodec();

                app.io2.MemoryStream stream = new app.io2.MemoryStream();
                try
                {
                    target.save(stream, codec, null);
                    // Encodes only the first getLength bytes of the stream's buffer.
                    writer.write(app.text.ValueConverter.toBase64String(
                        stream.getBuffer(), 0, (int)stream.getLength()));
                }
                finally
                {
                    stream.dispose();
                }
            }
            finally
            {
                renderer.dispose();
            }
        }
        finally
        {
            target.dispose();
        }
    }

    /**
     * Returns the first encoder whose MIME type is image/png, or null when there is none.
     */
    private com.aspose.slides.internal.imaging.ImageCodec findPngCodec()
    {
        for (com.aspose.slides.internal.imaging.ImageCodec codec : com.aspose.slides.internal.imaging.ImageCodec.getEncoders())
            if ("image/png".equals(codec.getMimeType()))
                return codec;

        return null;
    }

    /**
     * Passes the title through escapeHtml into the image-style template; a null title or
     * inlineStyles off both give an empty string.
     */
    private String encodeTextStyle(String text)
    {
        return text != null && inlineStyles
            ? app.text.StringUtils.format(this.imageStyleTemplate, escapeHtml(text))
            : "";
    }

	@Override
	public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
		// Uses the id stored by the first writeSlideStart, which is null if no slide was written
		// after the last document start.
		generator.addHtml(app.text.StringUtils.format(this.documentEndTemplate, this.slideIfaceName));
	}

	@Override
	public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
		com.aspose.slides.internal.text.TextBuffer sb = new com.aspose.slides.internal.text.TextBuffer();
		sb.append(this.documentStartTemplate, buildStyleSheetHtml());
		generator.addHtml(sb.toString());

		// Cleared after the start markup, so the next writeSlideStart records its slide as the
		// first.
		this.slideIfaceName = null;
	}

	@Override
	public final void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
	}

	@Override
	public final void writeShapeStart(IHtmlGenerator generator, IShape shape) {
	}

	@Override
	public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
		generator.addHtml("</div>");
	}

	@Override
	public final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
		// Only the first slide after a document start sets the id; later slides keep it, so the
		// end template refers to the first written slide.
		if (this.slideIfaceName == null)
		{
			this.slideIfaceName = app.text.StringUtils.concat("slideIface", com.aspose.slides.ms.System.NumberFormat.toString(generator.getSlideIndex() + 1));
		}

		String slideTitle = null;
		
		// The title is taken from the first title or centered title placeholder
		Iterator<IShape> enumerator = slide.getShapes().iterator();
		try
		{
			while (enumerator.hasNext())
			{
				// Each shape is cast to Shape before the AutoShape check, so the collection is
				// expected to hold only Shape instances.
				Shape shape = (Shape)enumerator.next();
				if (app.registry.ObjectConverter.isInstanceOf(shape, AutoShape.class) && shape.getPlaceholder() != null
					&& (shape.getPlaceholder().getType() == 0 || shape.getPlaceholder().getType() == 2))
				{
					slideTitle = ((AutoShape)shape).getTextFrameData().getPlainText();
					break;
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.is(enumerator, IDisposable.class))
				((IDisposable)enumerator).dispose();
		}

		String escapedTitle = encodeTextStyle(slideTitle);
		String currentSlideId = app.text.StringUtils.concat("slideIface", com.aspose.slides.ms.System.NumberFormat.toString(generator.getSlideIndex() + 1));
		// A next index of 0 or less gives slideEnd; otherwise ids are one-based, so index 2 gives
		// slideIface3.
		String nextSlideId = generator.getNextSlideIndex() > 0
			? app.text.StringUtils.concat("slideIface", com.aspose.slides.ms.System.NumberFormat.toString(generator.getNextSlideIndex() + 1))
			: "slideEnd";
		String backgroundImageAttr = buildBackgroundAttribute((Slide)slide);

		// The slide template receives its arguments in this order: title markup, current id, next
		// id, background attribute.
		generator.addHtml(app.text.StringUtils.format(this.slideStartTemplate,
			escapedTitle, currentSlideId, nextSlideId, backgroundImageAttr));
	}
}
