/*
 * Writes a PDF object reference dictionary (/Type /OBJR) that names a page and an object;
 * writeStructure adds nothing.
 */
package app.codec2;

public final class ObjectReference extends ContentVisitor
{
	public String pageReference;
	public PdfObject referencedObject;

	public ObjectReference(PdfObject referencedObject, String pageReference)
	{
		this.referencedObject = referencedObject;
		this.pageReference = pageReference;
	}

	@Override
	public void writeContent(PdfWriter writer) throws Exception
	{
		writer.write("<<");
		writer.writeKeyValue("/Type", "/OBJR");
		writer.writeKeyValue("/Pg", pageReference);
		writer.writeKeyValue("/Obj", this.referencedObject.getReference());
		writer.write(">>");
	}

	@Override
	public void writeStructure(Session session)
	{
	}
}
