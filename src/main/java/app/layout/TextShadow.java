/*
 * Collects shadow settings as strings and, when enabled, writes them as one v:shadow element
 * through the supplied attribute writer. Callers fill the public fields and then call write;
 * coordinate pairs and the six matrix parts are joined with commas.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Serialises text shadow effect ({@code v:shadow}).
 */
public final class TextShadow {
    /**
     * write emits nothing unless this is positive.
     */
    public int enabledFlag;
    public XmlAttributeWriter writer;
    public String type, color, color2, opacity;
    public String offsetX, offsetY, offset2X, offset2Y;
    public String originX, originY;
    public String matrixA, matrixB, matrixC, matrixD, matrixE, matrixF;
    public String on, obscured;


    public TextShadow(XmlAttributeWriter writer) {
        this.enabledFlag = 0;
        this.type = null;
        this.color = null;
        this.color2 = null;
        this.opacity = null;
        this.offsetX = null;
        this.offsetY = null;
        this.offset2X = null;
        this.offset2Y = null;
        this.matrixA = null;
        this.matrixB = null;
        this.matrixC = null;
        this.matrixD = null;
        this.matrixE = null;
        this.matrixF = null;
        this.originX = null;
        this.originY = null;
        this.on = null;
        this.obscured = null;
        this.writer = writer;
    }


    /**
     * Append {@code value} to {@code sb} if it is non-empty.
     *
     * @param sb    target buffer
     * @param value candidate string
     * @return {@code true} if the value was non-null and non-empty
     */
    public static boolean appendIfPresent(StringBuilder sb, String value) {
        // Values that isNotEmpty rejects append nothing and return false.
        if (!StringUtil.isNotEmpty(value))
            return false;
        if (value != null)
            sb.append(value);
        return true;
    }

    public final void write() {
        if (this.enabledFlag <= 0)
            return;
        this.writer.startElement("v:shadow");
        this.writer.writeNonEmpty("on", this.on);
        this.writer.writeNonEmpty("type", this.type);
        this.writer.writeNonEmpty("color", this.color);
        this.writer.writeNonEmpty("color2", this.color2);
        this.writer.writeNonEmpty("opacity", this.opacity);
        this.writer.writeCommaPair("origin", this.originX, this.originY);
        this.writer.writeCommaPair("offset", this.offsetX, this.offsetY);
        this.writer.writeCommaPair("offset2", this.offset2X, this.offset2Y);

        // The matrix parts are joined with a comma after each of the first five. For example, only
        // A "1" and B "0" set give "1,0,,,," before trimTrailingChar with ','. When none are set,
        // null is passed instead.
        StringBuilder sb = new StringBuilder();
        boolean hasAny = appendIfPresent(sb, this.matrixA);
        sb.append(',');
        // The non-short-circuit | makes each later appendIfPresent run even after hasAny is true;
        // with || the remaining parts would never be appended.
        hasAny = hasAny | appendIfPresent(sb, this.matrixB);
        sb.append(',');
        hasAny = hasAny | appendIfPresent(sb, this.matrixC);
        sb.append(',');
        hasAny = hasAny | appendIfPresent(sb, this.matrixD);
        sb.append(',');
        hasAny = hasAny | appendIfPresent(sb, this.matrixE);
        sb.append(',');
        hasAny = hasAny | appendIfPresent(sb, this.matrixF);
        this.writer.writeNonEmpty("matrix", hasAny ? StringUtils2.trimTrailingChar(sb.toString(), ',') : null);

        this.writer.writeNonEmpty("obscured", this.obscured);
        this.writer.endElement(false);
    }
}
