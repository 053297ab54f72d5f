/*
 * Container whose first child is read back as a CurrentUserAtom. getDocumentAtom casts child 0
 * without checking its type, and the one-argument constructor appends the atom it is given, so
 * that path supplies child 0.
 */
package ppt.records;

public class DocumentContainer3 extends EscherContainerBase
{
    public final CurrentUserAtom getDocumentAtom()
    {
        return (CurrentUserAtom)children.getAt(0);
    }

    public DocumentContainer3(CurrentUserAtom documentAtom)
    {
        children.appendItem(documentAtom);
    }

    public static final int[] ids = {0xFF6, 0x7FFFFFFF};

    public DocumentContainer3()
    {
    }

    @Override
    public int[] getChildTypes()
    {
        return ids;
    }
}
