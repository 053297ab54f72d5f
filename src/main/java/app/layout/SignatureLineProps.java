package app.layout;

/**
 * Serialises the signature line of a VML shape ({@code o:signatureline}) from the shape's
 * signature properties 1921-1928 and 1980-1983. Nothing is written when none was set.
 */
public final class SignatureLineProps {
    public XmlAttributeWriter writer;
    public int count;
    public String id, providerId, suggestedSigner, suggestedSigner2, suggestedSignerEmail;
    public String signingInstructions, additionalXml, providerUrl;
    public String showSignDate, allowComments, instructionsSet, isSignatureLine;

    public SignatureLineProps(XmlAttributeWriter writer) {
        this.writer = writer;
    }

    public final void setProperty(int key, Object value) {
        count++;
        switch (key) {
            case 1921: id = (String) value; break;
            case 1922: providerId = (String) value; break;
            case 1923: suggestedSigner = (String) value; break;
            case 1924: suggestedSigner2 = (String) value; break;
            case 1925: suggestedSignerEmail = (String) value; break;
            case 1926: signingInstructions = (String) value; break;
            case 1927: additionalXml = (String) value; break;
            case 1928: providerUrl = (String) value; break;
            case 1980: showSignDate = FormatUtil.formatBoolean(value, true); break;
            case 1981: allowComments = FormatUtil.formatBoolean(value, false); break;
            case 1982: instructionsSet = FormatUtil.formatBoolean(value, false); break;
            case 1983: isSignatureLine = FormatUtil.formatBoolean(value, false); break;
            default: count--; break;
        }
    }

    public final void writeSignatureLine() {
        if (count <= 0)
            return;
        writer.startElement("o:signatureline");
        writer.writeNonEmpty("v:ext", "edit");
        writer.writeNonEmpty("id", id);
        writer.writeNonEmpty("provid", providerId);
        writer.writeNonEmpty("o:suggestedsigner", suggestedSigner);
        writer.writeNonEmpty("o:suggestedsigner2", suggestedSigner2);
        writer.writeNonEmpty("o:suggestedsigneremail", suggestedSignerEmail);
        writer.writeNonEmpty("signinginstructionsset", instructionsSet);
        writer.writeNonEmpty("o:signinginstructions", signingInstructions);
        writer.writeNonEmpty("allowcomments", allowComments);
        writer.writeNonEmpty("showsigndate", showSignDate);
        writer.writeNonEmpty("issignatureline", isSignatureLine);
        writer.writeNonEmpty("o:sigprovurl", providerUrl);
        writer.writeNonEmpty("addlxml", additionalXml);
        writer.endElement(false);
    }
}
