/*
 * Registers nine view names with EnumBase as Integer values, from NotDefined at 0 up to
 * SlideThumbnailView at 8.
 */
package app.chart2;

import app.text.EnumBase;

/**
 * Represents types of presentation view.
 */
public final class ViewType extends EnumBase
{
	/**
	 * Runs once when the class is first initialized; names is set back to null after each put.
	 */
	static
{
		EnumBase.register(new EnumBase.PlainEnumInfo(ViewType.class, Integer.class)
{
			{
				this.nameValues.put("NotDefined", 0L);
				this.names = null;
				this.nameValues.put("SlideView", 1L);
				this.names = null;
				this.nameValues.put("SlideMasterView", 2L);
				this.names = null;
				this.nameValues.put("NotesView", 3L);
				this.names = null;
				this.nameValues.put("HandoutView", 4L);
				this.names = null;
				this.nameValues.put("NotesMasterView", 5L);
				this.names = null;
				this.nameValues.put("OutlineView", 6L);
				this.names = null;
				this.nameValues.put("SlideSorterView", 7L);
				this.names = null;
				this.nameValues.put("SlideThumbnailView", 8L);
				this.names = null;
}
});
}
}
