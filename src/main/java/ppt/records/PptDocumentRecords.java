/*
 * Gives lazy access to four named extension records kept in this record list. Each getter returns
 * its cached field if one is set. Otherwise it looks up a child pair by its name string and caches
 * the control found there, cast to the expected type. When no pair exists and the list is dirty,
 * the getter builds one: a holder appended to children, holding a name atom followed by a new
 * record flagged dirty. When no pair exists and the list is not dirty, the getter returns null,
 * and the next call searches again.
 */
package ppt.records;

public class PptDocumentRecords extends RecordList
{
    // Child object record for PowerPoint 9.0 document
    public DocumentRecord ppt9Record;

    // Child object record for PowerPoint 10.0 document
    public EscherSpgrContainerAlt ppt10Record;

    // Child object record for PowerPoint 11.0 document
    public ListInfoContainer ppt11Record;

    // Child object record for PowerPoint 12.0 document
    public InteractionAtom ppt12Record;

    /**
     * Cached after the first successful lookup. When the "___PPT10" pair is absent and the list is
     * dirty, a new holder is appended with the name atom first and then an empty record marked
     * dirty. When it is not dirty, null is returned and nothing is cached.
     */
    public final EscherSpgrContainerAlt getPpt10Record()
    {
        if (ppt10Record != null)
            return ppt10Record;

        AbstractSheetRecord pair = findPairByName("___PPT10");
        // If the control found is not an EscherSpgrContainerAlt, this cast throws
        // ClassCastException.
        if (pair != null)
            ppt10Record = (EscherSpgrContainerAlt) pair.getControl();
        else if (dirty)
        {
            RootEntry holder = new RootEntry();
            // The holder is parented to this list and added to children before its own two
            // children, so it comes after every existing child.
            holder.parent = this;
            children.add(holder);
            
            Record record = new PlaceholderAtom("___PPT10", (short) 0);
            record.parent = holder;
            holder.children.add(record);

            ppt10Record = new EscherSpgrContainerAlt();
            ppt10Record.setDirty(true);
            
            ppt10Record.parent = holder;
            holder.children.add(ppt10Record);
        }
        return ppt10Record;
    }

    /**
     * Follows the same lookup-or-create steps as getPpt10Record, under the name ___PPT11 with a
     * ListInfoContainer.
     */
    public final ListInfoContainer getPpt11Record()
    {
        if (ppt11Record != null)
            return ppt11Record;

        AbstractSheetRecord pair = findPairByName("___PPT11");
        if (pair != null)
            ppt11Record = (ListInfoContainer) pair.getControl();
        else if (dirty)
        {
            RootEntry holder = new RootEntry();
            holder.parent = this;
            children.add(holder);

            Record record = new PlaceholderAtom("___PPT11", (short) 0);
            record.parent = holder;
            holder.children.add(record);

            ppt11Record = new ListInfoContainer();
            ppt11Record.setDirty(true);

            ppt11Record.parent = holder;
            holder.children.add(ppt11Record);
        }
        return ppt11Record;
    }

    /**
     * Follows the same steps under ___PPT12 with an InteractionAtom.
     */
    public final InteractionAtom getPpt12Record()
    {
        if (ppt12Record != null)
            return ppt12Record;

        AbstractSheetRecord pair = findPairByName("___PPT12");
        if (pair != null)
            ppt12Record = (InteractionAtom) pair.getControl();
        else if (dirty)
        {
            RootEntry holder = new RootEntry();
            holder.parent = this;
            children.add(holder);

            Record record = new PlaceholderAtom("___PPT12", (short) 0);
            record.parent = holder;
            holder.children.add(record);

            ppt12Record = new InteractionAtom();
            ppt12Record.setDirty(true);

            ppt12Record.parent = holder;
            holder.children.add(ppt12Record);
        }
        return ppt12Record;
    }

    /**
     * Follows the same steps under ___PPT9 with a DocumentRecord.
     */
    public final DocumentRecord getPpt9Record()
    {
        if (ppt9Record != null)
            return ppt9Record;

        AbstractSheetRecord pair = findPairByName("___PPT9");
        if (pair != null)
            ppt9Record = (DocumentRecord) pair.getControl();
        else if (dirty)
        {
            RootEntry holder = new RootEntry();
            holder.parent = this;
            children.add(holder);

            Record record = new PlaceholderAtom("___PPT9", (short) 0);
            record.parent = holder;
            holder.children.add(record);

            ppt9Record = new DocumentRecord();
            ppt9Record.setDirty(true);
            ppt9Record.parent = holder;
            holder.children.add(ppt9Record);
        }
        return ppt9Record;
    }
}
