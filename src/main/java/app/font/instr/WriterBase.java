/*
 * Holds the DocumentWriter through whose stream each record writer writes.
 */
package app.font.instr;

public class WriterBase {

	public WriterBase(DocumentWriter context$) {
		this.context = context$;
	}
	
	public DocumentWriter context;

}
