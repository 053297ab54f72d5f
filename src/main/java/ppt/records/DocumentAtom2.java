/*
 * Container base set to type 1040, adding no behaviour of its own.
 */
package ppt.records;

public class DocumentAtom2 extends EscherContainerBase
{
	public DocumentAtom2()
	{
		this.header.type = 1040;
	}

}
