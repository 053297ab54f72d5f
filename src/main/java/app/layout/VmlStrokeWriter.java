/*
 * Collects stroke properties as VML attribute text and writes it. handleProperty converts each
 * property id's value and keeps in depth the count of properties meant for the v:stroke child
 * element. writeStroke emits that element only when depth is positive. writeStrokeAttrs writes
 * stroked, strokecolor, strokeweight and insetpen on the element currently open in the writer. All
 * handleProperty and setter calls must therefore come before both writes.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StringUtil;

public final class VmlStrokeWriter {
    public XmlAttributeWriter writer;
    public TextSource context;

    /**
     * Count of stroke properties waiting for the v:stroke element; writeStroke writes nothing
     * while it is zero or less.
     */
    public int depth;

    /**
     * Each string field holds attribute text set in handleProperty or a setter, and stays null
     * until then.
     */
    public String stroked;
    public String strokeColor;
    public String strokeColorAttr;
    public String opacity;
    public String endCap;
    public String joinStyle;
    public String strokeWeight;
    public String insetPen;
    public byte[] binaryData;
    public String color2;
    public String fillType;

    public String title;
    public String dashStyle;
    public String lineStyle;
    public String startArrow;
    public String endArrow;
    public String startArrowWidth;
    public String startArrowLength;
    public String endArrowWidth;
    public String endArrowLength;

    public VmlStrokeWriter(XmlAttributeWriter writer, TextSource context) {
        this.depth = 0;
        this.strokeColor = null;
        this.strokeColorAttr = null;
        this.opacity = null;
        this.color2 = null;
        this.fillType = null;
        this.title = null;

        this.strokeWeight = null;
        this.lineStyle = null;
        this.dashStyle = null;
        this.startArrow = null;
        this.endArrow = null;

        this.startArrowWidth = null;
        this.startArrowLength = null;
        this.endArrowWidth = null;
        this.endArrowLength = null;

        this.joinStyle = null;
        this.endCap = null;
        this.insetPen = null;
        this.stroked = null;
        this.writer = writer;
        this.context = context;
    }

    public final void writeStroke() {
        if (this.depth <= 0)
            return;
        this.writer.startElement("v:stroke");
        // The color attribute's name comes from context.getDescription(), and its value is set
        // through setStrokeColor, not handleProperty.
        this.writer.writeOptionalAttribute(this.context.getDescription(), this.strokeColor);
        // o:title is written through writeAttribute whenever a title exists or the stroke color
        // has a value.
        if (this.title != null || StringUtil.hasValue(this.strokeColor))
            this.writer.writeAttribute("o:title", this.title);
        this.writer.writeOptionalAttribute("joinstyle", this.joinStyle);
        this.writer.writeOptionalAttribute("dashstyle", this.dashStyle);
        this.writer.writeOptionalAttribute("linestyle", this.lineStyle);
        this.writer.writeOptionalAttribute("endcap", this.endCap);

        this.writer.writeOptionalAttribute("startarrow", this.startArrow);
        this.writer.writeOptionalAttribute("startarrowwidth", this.startArrowWidth);
        this.writer.writeOptionalAttribute("startarrowlength", this.startArrowLength);

        this.writer.writeOptionalAttribute("endarrow", this.endArrow);
        this.writer.writeOptionalAttribute("endarrowwidth", this.endArrowWidth);
        this.writer.writeOptionalAttribute("endarrowlength", this.endArrowLength);

        this.writer.writeOptionalAttribute("opacity", this.opacity);
        this.writer.writeOptionalAttribute("color2", this.color2);
        this.writer.writeOptionalAttribute("filltype", this.fillType);
        this.writer.endElement(false);
    }

    public final void handleProperty(int property, Object param) {
        // Every id raises depth first. Ids whose value goes to writeStrokeAttrs, and recognized
        // ids that are not written, undo it. Ids reaching the default branch keep the increment.
        ++this.depth;
        switch (property) {
            case 448:
                // Kept for the strokecolor attribute written by writeStrokeAttrs, not for
                // v:stroke.
                this.strokeColorAttr = ColorConverter.toColorString((Color2) param);
                --this.depth;
                break;

            case 449:
                this.opacity = FormatUtil.formatInteger(param);
                break;

            case 450:
                this.color2 = ColorConverter.toColorString((Color2) param);
                break;

            case 452: {
                int filltyp = ((Integer) param).intValue();
                // Numeric codes become names through the PatternFillProperties tables, with ""
                // passed as the fallback; the line, dash, arrow, join and cap cases below work the
                // same way.
                this.fillType = PatternFillProperties.fillTypes.nameOf(filltyp, "");
                break;
            }

            case 454:
                this.title = (String) param;
                break;

            case 459: {
                Integer val = (Integer) param;
                int iWEIGHT = val.intValue();
                // A weight of zero or less leaves strokeWeight unset; either way, this id does not
                // count toward depth.
                if (iWEIGHT > 0)
                    this.strokeWeight = FormatUtil.formatEmu(val);
                --this.depth;
                break;
            }

            case 461: {
                int nLineType = ((Integer) param).intValue();
                this.lineStyle = PatternFillProperties.compoundLines.nameOf(nLineType, "");
                break;
            }
            case 462: {
                int dashstyle = ((Integer) param).intValue();
                this.dashStyle = PatternFillProperties.dashStyles.nameOf(dashstyle, "");
                break;
            }
            case 464: {
                int startarrow = ((Integer) param).intValue();
                this.startArrow = PatternFillProperties.arrowTypes.nameOf(startarrow, "");
                break;
            }
            case 465: {
                int endarrow = ((Integer) param).intValue();
                this.endArrow = PatternFillProperties.arrowTypes.nameOf(endarrow, "");
                break;
            }
            case 466: {
                int startarrowwidth = ((Integer) param).intValue();
                this.startArrowWidth = PatternFillProperties.lineWidths.nameOf(startarrowwidth, "");
                break;
            }
            case 467: {
                int startarrowlength = ((Integer) param).intValue();
                this.startArrowLength = PatternFillProperties.arrowLengths.nameOf(startarrowlength, "");
                break;
            }
            case 468: {
                int endarrowwidth = ((Integer) param).intValue();
                this.endArrowWidth = PatternFillProperties.lineWidths.nameOf(endarrowwidth, "");
                break;
            }
            case 469: {
                int endarrowlength = ((Integer) param).intValue();
                this.endArrowLength = PatternFillProperties.arrowLengths.nameOf(endarrowlength, "");
                break;
            }
            case 470: {
                int nVer = ((Integer) param).intValue();
                this.joinStyle = PatternFillProperties.lineJoins.nameOf(nVer, "");
                break;
            }
            case 471: {
                int nCap = ((Integer) param).intValue();
                this.endCap = PatternFillProperties.capStyles.nameOf(nCap, "");
                break;
            }

            case 505:
                this.insetPen = FormatUtil.formatBoolean(param);
                --this.depth;
                break;

            case 508:
                this.stroked = FormatUtil.formatBoolean(param);
                --this.depth;
                break;

            case 4111:
                // Kept raw for getBinaryData; this id keeps its depth increment.
                this.binaryData = (byte[]) param;
                break;

            // recognized properties that are not written to v:stroke
            case 451:
            case 455:
            case 456:
            case 457:
            case 458:
            case 460:
            case 463:
            case 473:
            case 474:
            case 475:
            case 477:
            case 478:
            case 479:
            case 481:
            case 482:
            case 503:
            case 504:
            case 506:
            case 507:
            case 509:
            case 510:
            case 511:
            case 4121:
                --this.depth;
                break;

            default:
                break;
        }
        return;
    }

    /**
     * Writes the shape-level stroke attributes; unlike writeStroke, it does not check depth.
     */
    public final void writeStrokeAttrs() {
        this.writer.writeOptionalAttribute("stroked", this.stroked);

        this.writer.writeOptionalAttribute("strokecolor", this.strokeColorAttr);
        this.writer.writeOptionalAttribute("strokeweight", this.strokeWeight);
        this.writer.writeOptionalAttribute("insetpen", this.insetPen);
    }

    public final String getJoinStyle() {
        return this.joinStyle;
    }

    /**
     * depth rises only when a join style appears where none was. Repeated sets count once, and
     * clearing does not lower it: null to round adds 1, while round to miter adds nothing.
     */
    public final void setJoinStyle(String joinstyle) {
        if (!StringUtil.hasValue(this.joinStyle) && StringUtil.hasValue(joinstyle)) {
            ++this.depth;
        }
        this.joinStyle = joinstyle;
    }

    /**
     * Does not touch depth, so a stroke color alone does not make writeStroke emit an element.
     */
    public final void setStrokeColor(String strokecolor) {
        this.strokeColor = strokecolor;
    }

    public final byte[] getBinaryData() {
        return this.binaryData;
    }
}
