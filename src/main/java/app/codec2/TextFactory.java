/*
 * Stateless factory, shared through INSTANCE, that maps names to CharString keys and creates
 * TextBuffer values.
 */
package app.codec2;

public final class TextFactory implements ExtensionLookup {
    public static TextFactory INSTANCE = new TextFactory();

    @Override
    public final boolean accepts(AttributeList representation) {
        // Accepts null or a CharString with null or empty text. Any other non-null type throws
        // ClassCastException.
        return representation == null || StringFormatter.isNullOrEmpty(((CharString) representation).text);
    }

    @Override
    public final AttributeValue findByOid(AttributeList representation) {
        // The buffer starts with a copy of the text, so edits to it do not change the CharString.
        return new TextBuffer(new StringBuilder(((CharString) representation).text));
    }

    @Override
    public final AttributeList lookupByName(String name) {
        return new CharString(name);
    }

    @Override
    public final AttributeList getNext() {
        return CharString.EMPTY;
    }

    @Override
    public final AttributeValue getByIndex(int index) {
        return new TextBuffer(index);
    }

    @Override
    public final AttributeValue getDefault() {
        return new TextBuffer();
    }
}
