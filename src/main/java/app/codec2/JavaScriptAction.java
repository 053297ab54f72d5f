/*
 * PDF action whose script calls app.launchURL with an escaped target, written under /JS with the
 * subtype JavaScript.
 */
package app.codec2;

public final class JavaScriptAction extends PdfAction {
    public String script;
    public JavaScriptAction(final String name, final boolean newWindow) {
        // newWindow is passed only to JsEscaper.escape. The second launchURL argument is the fixed
        // text true.
        script = StringFormatter.format("app.launchURL(\"{0}\", {1});", JsEscaper.escape(name, newWindow), "true");
    }
    @Override public final void writeParameters(final PdfWriter writer) throws Exception {
        writer.writeEntry("/JS", script, true);
    }
    @Override public final String getSubtype() {
        return "JavaScript";
    }
}
