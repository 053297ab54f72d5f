/*
 * Groups the state a shape needs: the owning comment store, a style id registry built from the
 * owner's document styles, and a theme buffer. lookupString reads ids from that registry by index.
 */
package app.layout;

import app.codec2.ByteBuffer2;

public final class ShapeEnv
{

	public ByteBuffer2 theme;

	public CommentStore owner;

	public StyleIdRegistry stringTable;

	public final LegacySaveOptions getDrawing()
	{
		// getDrawing casts the owner's options to LegacySaveOptions.
		return (LegacySaveOptions)owner.options;
	}

	public ShapeEnv(CommentStore owner, RevisionWriter fmt)
	{
		this.owner = owner;
		stringTable = new StyleIdRegistry(this.owner.document.getStyles());
	}

	/** Look up a registered string from the table by index. */
	public final String lookupString(int index)
	{
		return stringTable.idsByIndex.get(index);
	}
}
