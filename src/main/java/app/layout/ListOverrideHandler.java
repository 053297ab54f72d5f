/*
 * Handles one list-override group of an RTF list table. reset appends a new ContextState to
 * listTable.entries. readValue and matchChild then fill that current entry from the keywords that
 * follow, so reset must run first, or overrideDef is still null.
 */
package app.layout;

public final class ListOverrideHandler extends TokenHandler2 {
    public ContextState overrideDef;
    public FormatSnapshot listTable;
    public static final app.codec2.NameTable overrideKeywords = new app.codec2.NameTable("\\listoverridestartat", "\\levelstartat", "\\listoverrideformat");

    public ListOverrideHandler(RtfReaderState state, FormatSnapshot listTable) {
        super(state);
        this.listTable = listTable;
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair keyword) {
        // Only keyword index 65 opens a nested ListLevelHandler, which shares the current entry's
        // font; any other keyword gets no child handler.
        return keyword.index != 65 ? null : new ListLevelHandler(this.host, this.overrideDef.font);
    }

    @Override
    public final void readValue(TextCursor2 lex) throws Exception {
        // Ids come from overrideKeywords. Id 1 reads a number into scale, ids 0 and 2 only set a
        // boolean, and unknown words go to handleUnknown.
        switch (overrideKeywords.lookupId(lex.readText())) {
            case 0:
                this.overrideDef.bold = true;
                return;
            case 1:
                this.overrideDef.scale = lex.parseInt();
                return;
            case 2:
                this.overrideDef.italic = true;
                return;
            default:
                handleUnknown(lex);
                return;
        }
    }

    @Override
    public final void reset(TextCursor2 lex) {
        // The new entry's index is the entry count before it is added, i.e. the position it takes
        // when appended.
        int index = this.listTable.entries.getCount();
        this.overrideDef = new ContextState(this.host.document, index);
        app.chart2.ByteUtil.addItem(this.listTable.entries.items, this.overrideDef);
    }
}
