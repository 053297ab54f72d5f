/*
 * Builds an HtmlSlideWriter with a null first argument, the given minify flag and fixed templates
 * for the document head and tail, each slide's div and the slide title, whose numbered
 * placeholders the writer fills.
 */
package app.chart2;

public final class HtmlTemplateFactory {
    public static HtmlTemplateFactory create(String encoding, boolean minify) {
        HtmlSlideWriter template = new HtmlSlideWriter(null, minify,
                "<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" charset=\"utf-8\">{0}\n</head>\n<body>",
                "</body>\n</html>", "\n<div class=\"slide\" name=\"slide\" id=\"slide{1}\" {3}>{0}",
                "<div class=\"slideTitle\">{0}</div>");
        return new HtmlTemplateFactory(template);
    }

    public HtmlTemplateFactory(HtmlSlideWriter settings) {
        this.settings = settings;
    }

    public final HtmlSlideWriter settings;
}
