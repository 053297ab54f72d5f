/*
 * Turns a word-processing field, given as instruction text plus a FieldInstruction2 run, into ODF
 * text elements written through a shared OdtDocumentWriter. The constructor builds tracked-change,
 * style, graphic-style and text-boundary helpers over that same writer, so all of them append to
 * one XML stream. The element writers wrap their output in grouper.openSpan and grouper.closeSpan.
 * isSupportedToken decides by numeric code which fields are handled. The advance and REF helpers
 * pull names out of the instruction string.
 */
package app.layout;

import app.codec2.XmlWriter;

import app.chart2.ByteUtil;
import app.codec2.CultureDateInfo;
import app.codec2.DateTime;
import app.codec2.DefaultCalendar;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FieldConverter {
    public TextBoundaryWriter grouper;
    public StyleWriter dataStyles;
    public GraphicStyleWriter tableWriter;
    public TrackedChangesWriter elementWriter;
    public OdtDocumentWriter context;
    public FieldInstruction2 run;
    public boolean isActive;
    public boolean enabled;
    /**
     * Raw field code. The number, date, advance and REF helpers all parse it, so it must be set
     * before any of them runs.
     */
    public String instruction;
    public String switches;
    public String targetName;
    public String fieldValue;
    /**
     * isBookmarkMatch needs this flag to be true as well as the REF name equalling targetName.
     */
    public boolean matched;

    public static final NameTable FIELD_ATTRIBUTE_NAMES = new NameTable("paragraphs", "characterswithspaces");

    public FieldConverter(OdtDocumentWriter documentWriter) {
        this.context = documentWriter;
        this.elementWriter = new TrackedChangesWriter(this.context);
        this.dataStyles = new StyleWriter(this.context);
        this.tableWriter = new GraphicStyleWriter(this.context);
        this.grouper = new TextBoundaryWriter(this.context);
        // enabled starts true, while isActive keeps Java's default of false.
        this.enabled = true;
    }

    /**
     * Walks back through previous siblings to the nearest type-25 node. Reaching a type-24 node
     * first, or running out of siblings, returns null. The cast assumes type-25 nodes are
     * TextFormField instances.
     */
    public static TextFormField findFormField(SizedElement fieldElement) {
        byte CODE = 25;
        byte BOUNDARY_CODE = 24;

        Node2 node;
        for (node = fieldElement.previousSibling; node != null && node.getNodeType() != CODE; node = node.previousSibling) {
            if (node.getNodeType() == BOUNDARY_CODE) {
                return null;
            }
        }
        return (TextFormField) node;
    }

    public final void writeNumberFormat(String attrName) {
        OdfRootWriter writer = context.xmlWriter;

        grouper.openSpan();
        writer.writeStartTag(attrName);
        // The num-format value comes from the whole instruction. The start tag is then closed by
        // hand with '>', leaving the element with an empty body.
        writer.writeAttribute("style:num-format", OfficeStyleUtils.getNumberingFormat(instruction));
        writer.writeRaw(">", false);
        writer.writeEndTag(attrName);
        grouper.closeSpan();
    }

    public final void writeDateField(String attrName) {
        OdfRootWriter writer = context.xmlWriter;

        grouper.openSpan();
        writer.writeStartTag(attrName);
        // Only a dirty run gets a fixed text:date-value. Otherwise just the optional style name
        // and the result text are written.
        if (run.isDirty()) {
            DateTime fieldResult = ByteUtil.parseDate(
                run.getResultText(),
                CultureDateInfo.getInstance(DefaultCalendar.INSTANCE),
                24
            );
            if (DateTime.isEqual(fieldResult, DateTime.EMPTY)) {
                fieldResult = DateTime.EMPTY;
            }

            String dateCode = OfficeStyleUtils.extractQuotedAfterMarker(instruction);
            int dayIndex = StringUtil.indexOf(dateCode, "D");
            int monthIndex = StringUtil.indexOf(dateCode, "M");
            String format = "yyyy-MM-ddTHH:mm:ss";
            // Day-before-month output is chosen when the first D in the quoted date code comes
            // before the first M. For example, the code "DD.MM.YYYY" gives dayIndex 0 and
            // monthIndex 3, so the value is formatted as yyyy-dd-MM.
            if (dayIndex < monthIndex) {
                format = "yyyy-dd-MMTHH:mm:ss";
            }

            String value = fieldResult.format(format, DefaultCalendar.INSTANCE);
            writer.writeAttribute("text:date-value", value);
            writer.writeAttribute("text:fixed", "true");
        }

        String dateCode = OfficeStyleUtils.extractQuotedAfterMarker(instruction);
        // The style name must be written before '>' closes the start tag, which is why both
        // branches end with the same writeRaw.
        if (StringUtil.isNotEmpty(dateCode)) {
            writer.writeAttribute("style:data-style-name", dataStyles.nextDateTimeName());
            writer.writeRaw(">", false);
        } else {
            writer.writeRaw(">", false);
        }
        // The result text is escaped before it is written.
        writer.writeRaw(escapeText(run.getResultText()), false);
        writer.writeEndTag(attrName);
        grouper.closeSpan();
    }

    private static String escapeText(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public final String getAdvanceTarget() {
        // Skips the seven letters of "advance", found without regard to case, then trims spaces.
        // For "ADVANCE \d 12" the result is "\d 12". The instruction must contain the word;
        // otherwise indexOf gives -1 and the substring starts at index 6.
        String value = instruction.substring(instruction.toLowerCase().indexOf("advance") + 7);
        value = StringUtils2.trim(value, ' ');
        return value;
    }

    public final boolean hasValidAdvance() {
        String refName = getAdvanceTarget();
        if (!StringUtil.isNotEmpty(refName))
            return false;

        // no switches supported
        if (refName.indexOf('\\') != -1) {
            return false;
        }

        return true;
    }


    public final String getReferenceName() {
        String value = OfficeStyleUtils.extractAfter(instruction, "REF");
        value = StringUtils2.trim(value, '"');
        value = StringUtils2.trim(value, ' ');
        return value;
    }

    public final boolean isBookmarkMatch() {
        // Both conditions must hold; a matching name alone with matched false still gives false.
        return StringUtils2.areEqual(getReferenceName(), targetName) && matched;
    }

    public final void writeDatabaseRange() {
        OdtDocumentWriter writer = this.context;
        XmlWriter xmlWriter = writer.xmlWriter;

        // The database name is left out while the writer is inside a comment or a field. The table
        // name and type are always written. The '>' closes a start tag that the caller must
        // already have opened.
        if (!writer.inCommentFlag && !writer.inFieldFlag) {
            xmlWriter.writeAttribute("text:database-name", "");
        }

        xmlWriter.writeAttribute("text:table-name", "");
        xmlWriter.writeAttribute("text:table-type", "table");
        xmlWriter.writeRaw(">", false);
    }

    public final void writeFixedField(String attrName, boolean isFixed) {
        // The attribute is written only for a field that is not fixed. A fixed field gets a bare
        // self-closing element.
        String fixedAttr = !isFixed ? " text:fixed=\"false\"" : "";
        grouper.openSpan();
        context.xmlWriter.writeStartTag(attrName);
        context.xmlWriter.writeRaw(fixedAttr, false);
        context.xmlWriter.writeRaw("/>", false);
        grouper.closeSpan();
    }

    public final boolean isSupportedToken(int code) {
        // Code 88 depends on the writer's page-break flag rather than on the list below.
        if (code == 88) {
            return context.inPageBreakFlag;
        }
        // Code 83 with no measure settings throws a NullPointerException, because throw null
        // raises one.
        if (code == 83 && context.getMeasureSettings() == null) {
            throw null;
        }

        switch (code) {
            case 91:
            case 1:
            case 0:
            case 39:
            case 94:
            case 47:
            case 50:
            case 68:
            case 8:
            case 14:
            case 56:
            case 90:
            case 51:
            case 44:
            case 75:
            case 41:
            case 42:
            case 72:
            case 28:
            case 48:
            case 35:
            case 2:
            case 11:
            case 43:
            case 10:
            case 57:
            case 73:
            case 74:
            case 13:
            case 62:
            case 61:
            case 63:
            case 6301:
            case 6302:
            case 92:
            case 80:
            case 64:
            case 69:
            case 54:
            case 53:
            case 52:
            case 79:
            case 89:
            case 38:
            case 34:
            case 93:
            case 77:
            case 7:
            case 45:
            case 3:
            case 37:
            case 65:
            case 66:
            case 4:
                return true;
            // Code 84 counts as supported only when hasValidAdvance returns false.
            case 84:
                return !this.hasValidAdvance();
            case 9:
                return true;
            default:
                return false;
        }
    }
}
