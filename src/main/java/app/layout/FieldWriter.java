package app.layout;

/**
 * Helper class to write the RTF field information.
 */
public final class FieldWriter {

    //#region Members

    /**
     * Context for the RTF exporter.
     */
    public FontContext rtfContext;

    //#endregion

    //#region Constructor

    /**
     * The Constructor.
     */
    public FieldWriter(FontContext rtfContext) {
        this.rtfContext = rtfContext;
    }

    //#endregion

    //#region Write methods

    /**
     * Close the field, writing an empty field result if none was written.
     */
    public final void endFieldResult(boolean flag) throws Exception {
        RtfWriter2 writer = rtfContext.charsetTable;
        // Closes the group left open by beginField or beginFieldResult. If no result was written,
        // an empty \fldrslt is added before the outer \field group closes.
        writer.closeGroup();
        if (!flag) {
            // dummy field result
            writer.openGroup();
            writer.writeIfNotEmpty("\\fldrslt");
            writer.closeGroup();
        }
        writer.closeGroup();
    }

    public final void beginFieldResult() throws Exception {
        RtfWriter2 writer = rtfContext.charsetTable;
        // Ends the \fldinst group opened by beginField. The \fldrslt group stays open until
        // endFieldResult.
        writer.closeGroup();
        writer.openGroup();
        writer.writeIfNotEmpty("\\fldrslt");
    }

    public final void writeField(String value, ChartDefaults2 style,
                          boolean flag) throws Exception {
        // Leaves the \field and \fldinst groups open, so the caller must finish through
        // beginFieldResult and endFieldResult.
        beginField(flag, false);
        RtfWriter2 otw = rtfContext.charsetTable;
        otw.openGroup();
        rtfContext.fontMapper.writeData(style, true);
        otw.writeText(value, 0);
        otw.closeGroup();
    }

    public final void beginField(boolean flag1, boolean flag2) throws Exception {
        RtfWriter2 writer = rtfContext.charsetTable;
        writer.openGroup();
        writer.writeIfNotEmpty("\\field");
        if (flag1)
            writer.writeIfNotEmpty("\\fldlock");
        if (flag2)
            writer.writeIfNotEmpty("\\flddirty");
        writer.openGroup();
        writer.writeIfNotEmpty("\\*\\fldinst");
    }

    //#endregion
}
