package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class PlotEntryList extends ItemList15 implements SeriesSource {
    public PlotContext sheet;
    public PlotEntryList(PlotContext sheet) {
        this.sheet = sheet;
    }

    /**
     * Kind-1 entries always come before kind-2 entries. Within each kind, unselected entries come
     * first unless the first plot in childList is selected. When the order flips, kind-1 lists
     * keep their mode runs and reverse within each run, while kind-2 lists are reversed whole.
     */
    public ArrayList orderedEntries(boolean keepDirection, boolean vertical) {
        ArrayList aSeries = this.filterEntries(1, false);
        ArrayList aSelSeries = this.filterEntries(1, true);
        ArrayList bSeries = this.filterEntries(2, false);
        ArrayList bSelSeries = this.filterEntries(2, true);
        boolean hAxisReversed = this.sheet.topPort.mirrored;
        boolean vAxisReversed = this.sheet.leftPort.mirrored;
        ArrayList plotList = this.sheet.childList.getItems();
        // With no plots, unselected entries lead.
        boolean aFirst = plotList.size() <= 0 || !((Series)plotList.get( 0 )).selected;
        boolean isHorizontal = false;
        // Only the first entry of each kind-1 list decides the orientation.
        if( aSeries.size() > 0 ) {
            Series firstHost = ( (ObjectHolder2) aSeries.get( 0 ) ).host;
            isHorizontal = firstHost.isSingleType() || firstHost.isGroupType();
        }

        if( aSelSeries.size() > 0 ) {
            Series s = ( (ObjectHolder2) aSelSeries.get( 0 ) ).host;
            if( s.isSingleType() || s.isGroupType() ) {
                isHorizontal = true;
            }
        }

        if(vertical) {
            if(isHorizontal) {
                if(vAxisReversed && keepDirection) {
                    aSeries = this.groupAndReverse(aSeries);
                    aSelSeries = this.groupAndReverse(aSelSeries);
                    Collections.reverse(bSeries);
                    Collections.reverse(bSelSeries);
                }
            }
            else if(!hAxisReversed && keepDirection) {
                aSeries = this.groupAndReverse(aSeries);
                aSelSeries = this.groupAndReverse(aSelSeries);
                Collections.reverse(bSeries);
                Collections.reverse(bSelSeries);
            }
        }
        else if(isHorizontal) {
            if(keepDirection) {
                aSeries = this.groupAndReverse(aSeries);
                aSelSeries = this.groupAndReverse(aSelSeries);
                Collections.reverse(bSeries);
                Collections.reverse(bSelSeries);
            }
        }

        ArrayList result = new ArrayList();
        if(aFirst) {
            result.addAll(aSeries);
            result.addAll(aSelSeries);
            result.addAll(bSeries);
            result.addAll(bSelSeries);
        }
        else {
            result.addAll(aSelSeries);
            result.addAll(aSeries);
            result.addAll(bSelSeries);
            result.addAll(bSeries);
        }

        return result;
    }

    /**
     * Matches on the entry's flags field, not on its position. Returns the first match, or null if
     * none matches.
     */
    public ObjectHolder2 findByIndex(int idx) {
        Iterator iterator = this.items.iterator();

        ObjectHolder2 e;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            Object item = iterator.next();
            e = (ObjectHolder2)item;
        } while(e.flags != idx);

        return e;
    }

    /**
     * Counts the entries whose flagged field is false.
     */
    public int countVisible() {
        Iterator i = this.items.iterator();
        int count = 0;

        while(i.hasNext()) {
            Object item = i.next();
            if(!((ObjectHolder2)item).flagged) {
                ++count;
            }
        }

        return count;
    }

    @Override
    public Object get(int itemIndex) {
        return( ObjectHolder2 )this.items.get( itemIndex );
    }


    /**
     * selectedOnly=false returns only unselected entries, not all of them. The list order is kept.
     */
    public final ArrayList filterEntries(int entryType, boolean selectedOnly) {
        ArrayList result = new ArrayList();

        for( int i = 0; i < this.getCount(); ++i ) {
            ObjectHolder2 entry = this.entryAt( i );
            if( entry.kind == entryType ) {
                Series s = ( entry ).host;
                if( s.selected == selectedOnly ) {
                    result.add( entry );
                }
            }
        }

        return result;
    }


    // Splits the list into runs of equal mode and reverses each run in place.
    public final ArrayList groupAndReverse(ArrayList sourceList) {
        ArrayList groups = new ArrayList();
        ArrayList result = sourceList;
        if(sourceList.size() > 0) {
            Series previous = ((ObjectHolder2)sourceList.get(0)).host;
            ArrayList current = new ArrayList();
            current.add(sourceList.get(0));
            groups.add(current);

            for(int i = 1; i < sourceList.size(); ++i) {
                Series s = ((ObjectHolder2)sourceList.get(i)).host;
                if(s.mode == previous.mode) {
                    ByteUtil.addItem((ArrayList) Calculations.getFromSizeMinus(groups,1), sourceList.get(i));
                }
                else {
                    current = new ArrayList();
                    current.add(sourceList.get(i));
                    groups.add(current);
                    previous = s;
                }
            }

            result = new ArrayList();

            for(int groupIndex = 0; groupIndex < groups.size(); ++groupIndex) {
                ArrayList group = (ArrayList)groups.get(groupIndex);
                Collections.reverse(group);
                result.addAll(group);
            }
        }

        return result;
    }

    public ObjectHolder2 getItem(int index) {
        return (ObjectHolder2) get(index);
    }

    public ObjectHolder2 entryAt(int index) {
        return (ObjectHolder2) items.get(index);
    }

    public ObjectHolder2 createEntry(int typeCode) {
        ObjectHolder2 entry = new ObjectHolder2( sheet, sheet.connectors, typeCode );
        ByteUtil.addItem( items, entry );
        return entry;
    }

}
