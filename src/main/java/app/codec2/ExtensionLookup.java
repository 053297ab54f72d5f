/*
 * Declares lookups that map attribute lists and names to attribute values and further attribute
 * lists.
 */
package app.codec2;

public interface ExtensionLookup {
    boolean accepts(AttributeList attribute);

    AttributeValue findByOid(AttributeList attribute);

    AttributeValue getByIndex(int index);

    AttributeValue getDefault();

    AttributeList lookupByName(String name);

    AttributeList getNext();
}
