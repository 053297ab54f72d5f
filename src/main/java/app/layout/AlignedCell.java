package app.layout;

public class AlignedCell extends TabStopList
    {
    public AlignedCell(Document2 document, int alignment)
        {
        // The alignment is stored encoded in level, and getAlignment decodes it back.
        super(document, Checks.encodeAlignment(alignment));
        }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception
        {
        return visitor.visitCellEnd(this);
        }

    @Override
    public final int visitStart(Visitor visitor) throws Exception
        {       
        return visitor.visitCellStart(this);
        }

	public int getAlignment()
        {
		return Checks.decodeAlignment(level);
        }

    public boolean isCentered()
        {
        return getAlignment() == 1 || getAlignment() == 4 || getAlignment() == 0;
        }

    /**
     * Passing false never unlocks. On an unlocked cell it inserts a new empty paragraph. On a
     * locked cell it does nothing.
     */
    public void setLocked(boolean value)
        {
        if (value)
            {
            lock();
            return;
            }

        if (this.isLocked() == false)
            this.insertNode(new Paragraph(getOwnerDocument()), format, true);
        }

    public boolean hasContent()
        {
        // A cell counts as having content exactly when it is not locked.
        return this.isLocked() == false;
        }

    @Override
    public boolean accept(Visitor visitor) throws Exception
        {
        return visitChildren(visitor);
        }

    @Override
    public int getNodeType()
        {
        return 4;
        }
    }
