package app.chart2;

import app.text.EnumBase;

/**
 * Represents types of presentation view.
 */
public final class ViewType extends EnumBase
{
	static
{
		// Registers the names with values 0 to 8. cachedNames is cleared after every put, so any
		// earlier cached name list is dropped.
		EnumBase.register(new EnumBase.PlainEnumInfo(ViewType.class, Integer.class)
{
			{
				this.values.put("NotDefined", 0L);
				this.cachedNames = null;
				this.values.put("SlideView", 1L);
				this.cachedNames = null;
				this.values.put("SlideMasterView", 2L);
				this.cachedNames = null;
				this.values.put("NotesView", 3L);
				this.cachedNames = null;
				this.values.put("HandoutView", 4L);
				this.cachedNames = null;
				this.values.put("NotesMasterView", 5L);
				this.cachedNames = null;
				this.values.put("OutlineView", 6L);
				this.cachedNames = null;
				this.values.put("SlideSorterView", 7L);
				this.cachedNames = null;
				this.values.put("SlideThumbnailView", 8L);
				this.cachedNames = null;
}
});
}
}
