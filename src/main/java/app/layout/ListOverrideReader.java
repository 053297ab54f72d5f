/*
 * Reads an RTF list-override group and links it to a list-table style. reset on node 69 creates a
 * FormatSnapshot with the renderer's next entry id; \listid fills its flags and \ls its index;
 * finish registers it and sets that index as the list id of the style at position flags. Node-70
 * children share the same snapshot through a ListOverrideHandler.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.NameTable;

public final class ListOverrideReader extends TokenHandler2
{
	public static final NameTable LIST_TAGS=new NameTable("\\listid","\\ls");

	public DisposableList<Style> listTable;
	public FormatSnapshot listOverride;

	public ListOverrideReader(RtfReaderState state, DisposableList<Style> listTable)
	{
		super(state);
		this.listTable=listTable;
	}

	@Override
	public void readValue(TextCursor2 token) throws Exception
	{
		String name=token.readText();
		switch(LIST_TAGS.indexOf(name))
		{
		case 0:
			listOverride.flags=token.parseInt(); break;
		case 1:
			listOverride.index=token.parseInt(); break;
		default:
			handleUnknown(token);
			break;
		}
	}

	@Override
	public void finish()
	{
		if(currentNode().index==69)
		{
			host.document.renderer.registerEntry(listOverride);
			// E.g. \listid5 with \ls2 gives style 5 list id 2; a null style is skipped.
			Style style=listTable.get(listOverride.flags);
			if(style!=null)
				style.paragraphProperties.setListId(listOverride.index);
		}
	}

	@Override
	public TokenHandler2 matchChild(NameIndexPair node)
	{
		switch(node.index)
		{
		case 69:
			return this;
		case 70:
			return new ListOverrideHandler(host,listOverride);
		default:
			return null;
		}
	}

	@Override
	public void reset(TextCursor2 token)
	{
		if(currentNode().index==69)
		{
			this.listOverride=new FormatSnapshot(host.document,host.document.renderer.nextEntryId());
		}
	}
}
