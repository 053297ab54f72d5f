/*
 * Page entry that also reports a count, a second size and text for an index range.
 */
package pdf.core;

public interface SizedCursor extends PageEntry {

	int getSize3();

	String rangeText(int startIndex, int exclIndex);

    int getCount();
}
