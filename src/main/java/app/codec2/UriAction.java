package app.codec2;

/**
 * A link action that opens a URI; with escapeUri the characters a URI may not carry are
 * percent-encoded.
 */
public final class UriAction extends PdfAction {
    public String uri;

    public UriAction(String uri, boolean escapeUri) {
        this.uri = escapeUri ? JsEscaper.escapeUri(uri) : uri;
    }

    @Override
    public final void writeParameters(PdfWriter writer) throws Exception {
        writer.writeTextEntry("/URI", this.uri, true);
    }

    @Override
    public final String getSubtype() {
        return "URI";
    }
}
