/*
 * Walks every block of a layer's section layout. For each Section it records which of six modes
 * appear at its blocks' start or end edges. A block's Section comes from the paragraph props of
 * the BreakRun that ends its owner's last container. That lookup is cached per ColumnLayoutNode,
 * so an owner shared by several blocks is resolved once. The result is the sections map from
 * Section to Entry.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import java.util.HashMap;

public final class StyleLookup
{
    public HashMap<Section, Entry> sections;
    
    public StyleLookup(final Layer documentLayout2) {
        this.sections = new HashMap<Section, Entry>();
        // Local cache from column owner to Section, used only while the constructor runs.
        final HashMap<ColumnLayoutNode, Section> map = new HashMap<ColumnLayoutNode, Section>();
        for (BlockBox blockBox = documentLayout2.getSectionLayout().first; blockBox != null; blockBox = (BlockBox)blockBox.nextSibling) {
            final ColumnLayoutNode columnLayoutNode = (ColumnLayoutNode)blockBox.owner;
            Section documentNode;
            if ((documentNode = FieldOps2.lookup(map, columnLayoutNode)) == null) {
                Object o;
                if (ContainerNode.class.isInstance(columnLayoutNode.lastContainer)) {
                    o = columnLayoutNode.lastContainer;
                }
                else {
                    o = null;
                }
                Object o2;
                if (BreakRun.class.isInstance(((ContainerNode)o).lastChild)) {
                    o2 = ((ContainerNode)o).lastChild;
                }
                else {
                    o2 = null;
                }
                final Paragraph props = ((BreakRun)o2).props;
                if (props != null) {
                    props.isInFrameBlock();
                }
                // The Section is taken from the props of the break run that ends the owner's last
                // container.
                documentNode = props.getSectionProperties();
                ByteUtil.putItem(map, columnLayoutNode, documentNode);
            }
            Entry entry;
            // Each Section gets one Entry, created when its first block is seen; later blocks only
            // set more flags in it.
            if ((entry = FieldOps2.lookup(this.sections, documentNode)) == null) {
                entry = new Entry();
                ByteUtil.putItem(this.sections, documentNode, entry);
            }
            if (blockBox.startEdge != null) {
                // The slot is the edge parent's mode minus 6, so modes 6 to 11 map to slots 0 to
                // 5; mode 8 sets flags[2]. Start and end edges write into the same array.
                entry.flags[((LayoutSubdocument)blockBox.startEdge.getParent()).mode - 6] = true;
            }
            if (blockBox.endEdge != null) {
                entry.flags[((LayoutSubdocument)blockBox.endEdge.getParent()).mode - 6] = true;
            }
        }
    }
    
    public static final class Entry
    {
        /**
         * Six slots, one per mode, all false until an edge sets them.
         */
        public boolean[] flags;
        
        public Entry() {
            super();
            this.flags = new boolean[6];
        }
    }
}
