/*
 * Pairs a fresh copy of a tag entry's signature, offset and size with its parsed tag, which starts
 * as null.
 */
package color.icc;

public class ProfileHolder {
    // Instance fields
    public TagEntry header;
    public TagType element;

    public ProfileHolder(TagEntry entry) {
        header = new TagEntry();

        header.signature = entry.signature;
        header.offset = entry.offset;
        header.size = entry.size;
        element = null;
    }
}
