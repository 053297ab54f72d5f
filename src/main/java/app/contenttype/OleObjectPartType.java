package app.contenttype;

/**
 * Represents a part type of OLE Object.
 */
public class OleObjectPartType extends OleObjectPart
{
    /**
     * Only the content type is overridden; relationship and storage behaviour come from
     * OleObjectPart.
     */
    @Override
    public String contentType()
    {
        return "application/vnd.openxmlformats-officedocument.oleObject";
    }
}
