/*
 * Holds export settings as public mutable fields with starting values. The element reports format
 * id 45, and its answer to whether empty content may be skipped follows active2.
 */
package app.layout;

public class DefaultSettings extends LayoutExportElement {

    public boolean enabled5 = true;

    public int level2 = 1;

    public double scale = 10.0d;

    public boolean keepNext = true;

    public int  indent = 0;

    public boolean flag = false;

    public String fontName = "aw";

    public boolean  active2 = true;

    public app.codec2.TextCodec value = new app.codec2.Utf8Flag(Boolean.TRUE);

    @Override
    public int getFormatId() {
        return 45;
    }

    @Override
    public boolean canSkipEmpty() {
        // Starts as true, so skipping is allowed until a caller sets active2 to false.
        return active2;
    }
}
