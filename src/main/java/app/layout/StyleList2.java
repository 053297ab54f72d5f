package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import app.chart2.ByteUtil;

/**
 * Ordered list of the people part's Person items; iteration follows the order they were added.
 */
public final class StyleList2 implements Cloneable, Iterable<Person>
{
    public ArrayList<Person> items;
    
    public StyleList2() {
        super();
        this.items = new ArrayList<Person>();
    }
    
    /**
     * Deep copy: the clone gets its own list of copied Persons, so changes to one list do not
     * reach the other.
     */
    public final StyleList2 copy() {
        final Object cloned;
        try {
            cloned = super.clone();
        }
        catch (final CloneNotSupportedException cause) {
            throw new IllegalStateException(cause);
        }
        final StyleList2 list = (StyleList2)cloned;
        // Replaced because super.clone() leaves the clone sharing this ArrayList.
        list.items = new ArrayList<Person>();
        for (final Person person : this) {
            final Person personCopy = person.copy();
            ByteUtil.addItem(list.items, personCopy);
        }
        return list;
    }
    
    @Override
    public final Iterator<Person> iterator() {
        return this.items.iterator();
    }
}
