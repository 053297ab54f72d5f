/*
 * Holds settings for one sheet and builds FieldText items from it. The styles, formats and sink
 * helpers are created lazily, and formats and sink receive this object. buildMergeMap reads a
 * sheet view's renderer entries and worksheet text to give each data row a state per column, then
 * appends one FieldText per data row to the sink, its flags taken from the column keyed by
 * headerRow.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.util.sortedmap.SortedArrayMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SheetConverter
{
    public String key;
    public String description;
    public ArrayList items;
    public ArrayList entries;
    public int sheetIndex;
    public int headerRow;
    public String sheetName;
    public String label;
    public String rowGuid;
    public String colGuid;
    public String nodeGuid = "{BBE1A952-AA13-448e-AADC-164F8A28A991}";
    public String parentGuid = null;
    public boolean enabled;
    public boolean active;
    public long lastModified;
    public boolean useCache = false;
    public int state;
    public int kind;
    public int depth;
    public CellCollection sink;
    public ItemList13 context;
    public SlotList styles;
    public SheetFormatter formats;
    public boolean ignoreHidden = false;

    public SheetConverter(ItemList13 context) {

        rowGuid = "{470722E0-AACD-4C17-9CDC-17EF765DBC7E}";
        useCache = false;
        colGuid = "{2F2917AC-EB37-4324-AD4E-5DD8C200BD13}";
        ignoreHidden = false;

        this.context = context;
        state = 0;
        enabled = true;
        depth = 1;
        active = true;
    }

    /**
     * A non-null value absent from map is inserted with beforeAssignment, and afterAssignment is
     * returned whether or not it was new; e.g. a new value with 4 and 5 stores value to 4 and
     * returns 5. A null value returns beforeAssignment unchanged.
     */
    public final int assignIndex(Object value,SortedArrayMap map,int beforeAssignment,int afterAssignment)
    {
        if (value != null) {
            boolean isPresent = map.indexOfKey(value)>= 0;
            if (!isPresent) {
                map.insert(value, beforeAssignment);
            }
            beforeAssignment = afterAssignment;
        }
        return beforeAssignment;
    }

    /**
     * Emits the item at beforeIndex before the brotherMap items when hasOutput is false and after
     * them when true; a negative beforeIndex omits it. Reads the sink field directly, so getSink
     * must have created it first.
     */
    public final void writeChildren(boolean hasOutput, int beforeIndex, CellCollection children, SortedArrayMap brotherMap) {
        if (!hasOutput && beforeIndex >= 0) {
            children.addItem((FieldText) sink.items.get(beforeIndex));
        }
        // Values are Integer indexes into sink, added in the map's value order.
        Iterator iter = ((SortedArrayMap.ValueList)brotherMap.valueList()).iterator();
        while (iter.hasNext()) {
            int childIndex = ((Integer)iter.next()).intValue();
            children.addItem(sink.getItem(childIndex));
        }

        if (hasOutput && beforeIndex >= 0) {
            children.addItem((FieldText) sink.items.get(beforeIndex));
        }
    }
    /**
     * Created on the first call and reused afterwards; getFormats and getSink follow the same
     * pattern.
     */
    public SlotList getStyles() {
        if (this.styles == null) {
            this.styles = new SlotList();
        }
        return this.styles;
    }

    public SheetFormatter getFormats() {
        if(this.formats == null)
        {
            this.formats = new SheetFormatter(this);
        }
        return this.formats;
    }

    public boolean isSingle(){ return kind == 1;}

    public CellCollection getSink()
    {
        if(this.sink == null)
        {
            this.sink = new CellCollection(this);
        }
        return sink;
    }

    public void buildMergeMap()
    {
        CellSpan view = SheetFactory.open(this.context.owner,this.sheetIndex);
        // Column maps in map1 are keyed by entry.key + 1 and map a worksheet row to a state code.
        HashMap map1 = new HashMap();
        SortedEntryList2 entries = view.getRenderer().getEntries();
        int count = entries.getCount();
        int i = 0;

        while(i < count)
        {
            KeyInfo entry = entries.getAt(i);
            Object value = entry.payload;
            // Only entries whose payload is an ItemList7 get a column map.
            if(value != null && value instanceof ItemList7)
            {
                ItemList7 list = (ItemList7)value;
                int colIndex = entry.key + 1;
                HashMap colMap = (HashMap)map1.get(colIndex);
                if(colMap == null)
                {
                    colMap = new HashMap();
                    map1.put(colIndex,colMap);
                }

                int j;
                Iterator iter;
                // States from the columns of earlier entries seed this column: an unset row
                // becomes 1 where an earlier state was 3 and 0 where it was 1, and a row already
                // set becomes 0 where an earlier state was 1.
                if(i > 0)
                {
                    for(j = 0; j < i; ++j)
                    {
                        KeyInfo prev = entries.getAt(j);
                        HashMap prevMap = (HashMap)map1.get(prev.key + 1);
                        if(prevMap != null)
                        {
                            iter = prevMap.keySet().iterator();

                            while(iter.hasNext())
                            {
                                Integer rowpos = (Integer)iter.next();
                                int state = ((Integer)prevMap.get(rowpos)).intValue();
                                if(colMap.get(rowpos) == null)
                                {
                                    if(state == 3)
                                    {
                                        colMap.put(rowpos,1);
                                    }
                                    else if(state == 1)
                                    {
                                        colMap.put(rowpos,0);
                                    }
                                }
                                else if(state == 1)
                                {
                                    colMap.put(rowpos,0);
                                }
                            }
                        }
                    }
                }

                // Each list item marks, as state 3, the first row between startRow + 1 and endRow
                // whose text in this column equals it, unless that row already holds a state other
                // than 1.
                for(j = 0; j < list.getCount(); ++j)
                {
                    Object buffer = list.get(j);
                    WorksheetCells reference = view.owner.owner.cells;
                    int ref1 = view.startCol + colIndex - 1;
                    boolean found = false;
                    int iter1 = view.startRow + 1;

                    while(iter1 <= view.endRow)
                    {
                        boolean equal = reference.getOrCreateCellAt(iter1,ref1).getText().equals(buffer);
                        if(equal)
                        {
                            found = true;
                            break;
                        }

                        ++iter1;
                    }

                    // Example: if an earlier column had row 3 at state 3 and row 4 at 1, this
                    // column starts with row 3 at 1 and row 4 at 0; a match on row 3 then lifts it
                    // to 3, while a match on row 4 leaves it at 0.
                    if(found)
                    {
                        Integer state = (Integer)colMap.get(Integer.valueOf(iter1));
                        if(state == null || ((Integer)colMap.get(Integer.valueOf(iter1))).intValue() == 1)
                        {
                            colMap.put(iter1,3);
                        }
                    }
                }

                WorksheetCells sheet2 = view.owner.owner.cells;
                int iter2 = view.startRow + 1;

                // Every data row left without a state gets 1, so each row from startRow + 1 to
                // endRow has an entry afterwards.
                for(iter2 = view.startRow + 1; iter2 <= view.endRow; ++iter2)
                {
                    Integer value1 = (Integer)colMap.get(iter2);
                    if(value1 == null)
                    {
                        colMap.put(iter2,1);
                    }
                }
            }

            ++i;
        }

        WorksheetCells reference1 = view.owner.owner.cells;
        // The lookup key is headerRow, compared against the entry.key + 1 column numbers used
        // above.
        HashMap colMap1 = (HashMap)map1.get(this.headerRow);
        int iter3;
        int state2;
        // Without that column, every data row gets an inactive, flagged item.
        if(colMap1 == null)
        {
            for(iter3 = view.startRow + 1; iter3 <= view.endRow; ++iter3)
            {
                FieldText record = new FieldText(this.getSink());
                ItemList15 collection = this.getSink();
                ByteUtil.append(collection.items,record);
                int index = collection.items.size();
                record.active = false;
                record.flagged = true;
                record.position = iter3;
            }
        }
        else
        {
            for(iter3 = view.startRow + 1; iter3 <= view.endRow; ++iter3)
            {
                FieldText node = new FieldText(this.getSink());
                ItemList15 nodes = this.getSink();
                ByteUtil.append(nodes.items,node);
                int pos = nodes.items.size();
                node.position = iter3;
                // Each data row has a state here because the fill loop above gave every row in
                // range one.
                state2 = ((Integer)colMap1.get(iter3)).intValue();
                // State 1 gives neither flag, 3 gives flagged only, 2 gives both, and any other
                // value, such as 0, gives active only.
                switch(state2)
                {
                    case 1:
                        node.flagged = false;
                        node.active = false;
                        break;
                    case 2:
                        node.flagged = true;
                        node.active = true;
                        break;
                    default:
                        node.flagged = false;
                        node.active = true;
                        break;
                    case 3:
                        node.flagged = true;
                        node.active = false;
                }
            }
        }

    }
}
