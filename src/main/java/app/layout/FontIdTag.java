package app.layout;

import app.codec2.NameTable;

/**
 * Reads one \file entry of the \filetbl table: its \fid number and file name.
 */
public final class FontIdTag extends TokenHandler2
{
    public static final NameTable fontIdKey = new NameTable("\\fid");

    public int fontId;
    public String fontName;

    public FontIdTag(RtfReaderState state)
    {
        super(state);
    }

    @Override
    public final void readValue(TextCursor2 cursor) throws Exception
    {
        // The cursor value is parsed as the font id only when the table maps the name to 0. Any
        // other name is reported, and fontId keeps its previous value.
        if (fontIdKey.lookup(cursor.getName()) != 0)
            host.warnUnsupportedElement(cursor.getName());
        else
            fontId = cursor.parseInt();
    }

    @Override
    public final void writeValue(TextCursor2 cursor) throws Exception
    {
        // Only node index 136 carries the font name. Text from other nodes is ignored.
        if (currentNode().index == 136)
        {
            fontName = host.cloneableStyle.encoding.getString(cursor.toBytes());
        }
    }

    @Override
    public final void finish()
    {
        // The file name is registered when node 136 ends, using whatever id and name were read. The
        // name stays null if no text arrived.
        if (currentNode().index == 136)
            host.fileNames.put(fontId, fontName, false);
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair node)
    {
        // Only index 136 is handled by this same handler. Every other child gets no handler.
        if (node.index == 136)
            return this;

        return null;
    }

    @Override
    public final void reset(TextCursor2 cursor)
    {
        if (currentNode().index == 136)
        {
            // Clearing the name keeps a previous font's name from being reused.
            fontName = null;
        }
    }
}
