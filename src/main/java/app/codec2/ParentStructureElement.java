/*
 * A PDF object with child ContentVisitors. writeExtras has each child write its own structure to
 * the session, and writeKids writes the children's content into a /K array.
 */
package app.codec2;

import java.util.ArrayList;

public abstract class ParentStructureElement extends PdfObject
{
	public ArrayList<ContentVisitor> children;

	public ParentStructureElement(RenderContext3 rc)
	{
		super(rc);

		this.children = new ArrayList<ContentVisitor>();
	} // ParentStructureElement

	@Override
	public void writeExtras(Session writer) throws Exception
	{
		for(ContentVisitor child : this.children)
			child.writeStructure(writer);
	} // writeExtras

	public final void writeKids(PdfWriter dest) throws Exception
	{
		// With no children, no /K entry is written at all, rather than an empty array.
		if(this.children.size() == 0)
			return;
		dest.writeOp("/K [");
		for(ContentVisitor child : this.children)
		{
			child.writeContent(dest);
			dest.writeOp(" ");
		} // for
		dest.writeOp("]");
	} // writeKids
} // ParentStructureElement
