/*
 * Contract for an entry with a mark, an offset, a size, an index lookup and a reset.
 */
package pdf.core;

public interface PageEntry {

	 void setMark(int nMark);

	 void setOffset (int nEnd);

	 int getOffset();

	 int findIndex(int markLength);

	 int getMark();

	 int getSize();



	 void reset() ;
}
