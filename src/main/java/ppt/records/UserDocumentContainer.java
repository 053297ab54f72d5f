package ppt.records;

/**
 * The interactive information of a shape (container 0xFF2): instance 0 for a mouse click,
 * 1 for a mouse over; its atoms are read as children.
 */
public class UserDocumentContainer extends EscherContainerBase
{
    public UserDocumentContainer()
    {
        header.type = 0xFF2;
    }
}
