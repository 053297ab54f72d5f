/*
 * Converts a view name into its index in the views table, returning 0 for any name the table does
 * not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ViewTypes2 {
	public static final NameTable2 views = new NameTable2(1, new String[] { 
		"sldView", "sldMasterView", "notesView", "handoutView", "notesMasterView", "outlineView", "sldSorterView", "sldThumbnailView" });
	public static int parseView(String name) { return (!views.containsName(name)) ? 0 : views.indexOf(name); }
}
