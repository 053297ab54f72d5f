/*
 * Wraps an HtmlWriter and, on enterGrid, writes one inline @font-face style block per collected
 * font, with the font bytes embedded as a base64 data URL. Every visitor callback first delegates
 * to writer.template, so the embedded fonts are added on top of the template's output. Fonts are
 * gathered by a ContextCollector over the presentation, and any font already matched in
 * writer.names is skipped.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.text.ValueConverter;
import app.text.StringUtils;

public class EmbedAllFontsController implements ChartVisitor {

	public final HtmlWriter writer;

	public EmbedAllFontsController() {
		WoffFontWriter fontWriter = new WoffFontWriter();
		writer = new HtmlWriter(
			fontWriter,
			HtmlWriter.EMPTY,

			new HtmlWriter.Formatter2() {
				@Override
				public String getSignature() {

					return "Aspose.Slides.Export.EmbedAllFontsHtmlController.WriteFont(" +
						"Aspose.Slides.Export.IHtmlGenerator," +
						"Aspose.Slides.IFontData," +
						"Aspose.Slides.IFontData," +
						"System.String," +
						"System.String," +
						"System.Byte[])";
				}
			});
	}

	@Override
	public void enterSeries(Listener listener, StyledShape slide) {

		writer.template.enterSeries(listener, slide);
	}

	@Override
	public void enterLabel(Listener listener, Layoutable shape) {

		writer.template.enterLabel(listener, shape);
	}

	@Override
	public void enterGrid(Listener listener, SlideDocument chart) {

		writer.template.enterGrid(listener, chart);

		HtmlWriter writer = this.writer;

		Presentation doc = (Presentation)chart;

		ContextCollector fontDataCollector = new ContextCollector(doc);

		LabelPair[] contexts;

		try {
			contexts = fontDataCollector.collectContexts();
		}
		finally {
			// The collector is closed in finally, so it is released even if collecting throws.
			fontDataCollector.close();
		}

		for (LabelPair context : contexts) {
			// A font that already has a match in writer.names gets no @font-face rule here.
			if (ArrayHelper.indexOfMatch(writer.names, new StringMatchFilter(writer, context)) != -1)
				continue;

			String fontStyle = null, fontWeight = null;
			boolean isKnownStyle;
			// Weight 0 maps to normal style and weight, 1 to bold weight, and 2 to italic style;
			// any other value writes nothing for that font.
			switch (context.kind.weight) {
				case 0:
					isKnownStyle = true;
					fontWeight = "normal";
					fontStyle = "normal";
					break;
				case 1:
					isKnownStyle = true;
					fontWeight = "bold";
					fontStyle = "normal";
					break;
				case 2:
					isKnownStyle = true;
					fontWeight = "normal";
					fontStyle = "italic";
					break;
				default:
					isKnownStyle = false;
					break;
			}

			if (isKnownStyle) {

				byte[] bytes = writer.output.loadBytes(context.kind.id);

				NamedFont sourceFont = new NamedFont(context.source);
				FontInfo targetFont = context.target == null ? null : new NamedFont(context.target);

				// writes the font as an embedded @font-face rule
				HtmlWriter.writeLine(listener, "<style>");
				HtmlWriter.writeLine(listener, "@font-face {");
				// The family name is the target font's when the context has one, otherwise the
				// source font's, passed through escapeName before being quoted.
				HtmlWriter.writeLine(listener, StringUtils.format("font-family: '{0}';", ArrayHelper.escapeName(targetFont == null ? sourceFont.getFontName() : targetFont.getFontName())));
				HtmlWriter.writeLine(listener, StringUtils.format("font-style: {0};", fontStyle));
				HtmlWriter.writeLine(listener, StringUtils.format("font-weight: {0};", fontWeight));
				String base64 = ValueConverter.toBase64String(bytes, 0, bytes.length);
				// The MIME type in the data URL is taken from writer.output, the same object that
				// loaded the bytes.
				HtmlWriter.writeLine(listener, StringUtils.format("src: url('data:{0};base64,{1}');", writer.output.getContentType(), base64));
				HtmlWriter.writeLine(listener, "}");
				HtmlWriter.writeLine(listener, "</style>");
			}
		}
	}

	@Override
	public void exitSeries(Listener listener, StyledShape slide) {

		writer.template.exitSeries(listener, slide);
	}

	@Override
	public void exitLabel(Listener listener, Layoutable shape) {

		writer.template.exitLabel(listener, shape);
	}

	@Override
	public void exitGrid(Listener listener, SlideDocument chart) {

		writer.template.exitGrid(listener, chart);
	}
}
