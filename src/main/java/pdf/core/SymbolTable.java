/*
 * Page entry that also returns range text and the scan state at a position.
 */
package pdf.core;

public interface SymbolTable extends PageEntry {

	String rangeText(int startIndex, int exclIndex);

    ScanState stateAt(int position);
}
