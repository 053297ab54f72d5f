/*
 * Immutable pair: the name written into /Nums, and an optional NameArray that is written
 * separately.
 */
package pdf.tags;

public class ParentTreeEntry
    {
        public final String name;
        public final NameArray value;

        public ParentTreeEntry(
        	String name, 
        	NameArray value
        	) {
            this.name = name;
            this.value = value;
        }
    }
