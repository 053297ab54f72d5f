/*
 * Mutable scan state holding a count, level, offset, length and name, plus two shared constants
 * built as IntScanState with -1 and 0.
 */
package pdf.core;

public interface ScanState {

	int getCount();

	int getLevel();

	int getOffset();

	int getLength();

	void setCount(int value);


	void setLevel(int value);

	void setName(String name) ;

	void setOffset(int value) ;

	void setLength(int value) ;

	 String getName() ;


    ScanState NONE = new IntScanState(-1);
    ScanState ZERO = new IntScanState(0);

	int reset();
}
