/*
 * Reconciles positioned style items with a StyleProperties set. Items whose origin flag is set are
 * replaced by the matching unflagged entry from the properties. Then each property the style sheet
 * marks as inherited, and the items lack, is copied in. Each added element goes into the items'
 * table, and its value is then set under its kind from the properties map.
 */
package app.layout;

import java.util.ArrayList;

public final class AttributeSyncer
{
    public StyleSheet3 styleSheet;
    
    public AttributeSyncer(final StyleSheet3 styleSheet) {
        this.styleSheet = styleSheet;
    }
    
    public final void syncStyles(final NamedItemCollection items, final StyleProperties properties) {
        StyleProperties.initialize();
        final ArrayList<String> list = new ArrayList<String>();
        // Kinds are gathered first so that items is not modified while it is being iterated.
        for (final PositionedElement element : items) {
            if (element.origin.flag) {
                list.add(element.getKind());
                list.size();
            }
        }
        for (final String s : list) {
            items.remove(s);
            final PositionedElement item = properties.getProperty(s);
            if (item != null && !item.origin.flag) {
                items.makeWritable();
                items.table.add(item);
                final String name = s;
                items.makeWritable();
                items.table.set(name, properties.properties.get(s));
            }
        }
        for (final PositionedElement element : properties) {
            if (this.styleSheet.getProperty(element.getKind()).inherited && items.get(element.getKind()) == null) {
                items.makeWritable();
                items.table.add(element);
                final String name2 = element.getKind();
                items.makeWritable();
                items.table.set(name2, properties.properties.get(name2));
            }
        }
    }
}
