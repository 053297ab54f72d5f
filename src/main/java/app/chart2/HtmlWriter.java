/*
 * Holds the output, names and context for HTML export, plus a slide template whose fixed fragments
 * form the page head and foot, each slide's wrapper and its title. Also offers a helper that
 * writes one line of text.
 */
package app.chart2;

public class HtmlWriter
{
    public abstract static class Formatter2 extends app.text.MemberInfoBase {
    }

    public static final String[] EMPTY = new String[0];

    public final ByteSource output;
    public final String[] names;
    public final ChartVisitor template;
    public final Formatter2 context;

    public HtmlWriter(final ByteSource output, final String[] names, final Formatter2 context) {
        this.output = output;
        // The fragments carry numbered placeholders ({0}, {1}, {3}) that are filled in elsewhere.
        // The template's first argument is null and its second is true.
        this.template = new HtmlSlideWriter(null, true, "<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" charset=\"utf-8\">{0}\n</head>\n<body>", "</body>\n</html>", "\n<div class=\"slide\" name=\"slide\" id=\"slide{1}\" {3}>{0}", "<div class=\"slideTitle\">{0}</div>");
        this.context = context;
        this.names = names;
    }

    public static void writeText(final Listener listener, final String s) {
        // listener must be a TextBuilder, or the cast throws. s is followed by
        // PlatformPaths.platformName.
        final TextBuilder builder = (TextBuilder)listener;
        builder.append(s);
        builder.append(app.text.PlatformPaths.platformName);
    }
}
