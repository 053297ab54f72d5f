/*
 * Base for handlers that take field commands during document building, with a shared helper that
 * decodes Base64 element content into the data array of the nearest enclosing field line.
 */
package app.layout;

public abstract class FieldPropertyHandler
{

    public abstract boolean handleField(String cmd, AbstractDocumentBuilder context);

    public static void updateFieldData(AbstractDocumentBuilder builder)
    {
        // store the field data on the enclosing field
        TextLine fld = (TextLine) builder.currentNode.findNode(22, 0, false);
        // When no enclosing node of type 22 is found, the element content is not read at all.
        if (fld != null)
        {
            fld.data = app.chart2.ByteUtil.decodeBase64(builder.tokens().readElementContent());		//fill the field's data array
        }
    }

	public static final app.codec2.NameTable FIELD_PART_NAMES = new app.codec2.NameTable( 
		"fldCharType",
		"dirty",
		"fldLock",
		"begin",
		"separate",
		"end", 
		"fldData");
}
