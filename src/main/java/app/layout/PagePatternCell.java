/*
 * A field whose result is the template name of the main document. A nested factory resolves the
 * same name from a given document as a StyleNameReference. The class also answers switch lookups
 * against a table holding only the \p switch.
 */
package app.layout;

import app.codec2.NameTable;

public class PagePatternCell extends app.layout.FieldInstruction2 implements app.layout.NameLookup {
    public static app.layout.Resolver factory = new DefaultFactory((byte) 0);
    public static final NameTable pagePattern = new NameTable("\\p");

    @Override
    public final app.layout.ContextTask buildResult() {
        // The result is the document's template name. The resolver below uses the same
        // text.
        return new app.layout.ContentProcessor(this, state.startNode.getMainDocument().customProperties.getTemplate(), true);
    }

    @Override
    @Deprecated
    public int lookupId(String name) {
        // The mapping is inverted: a nonzero result from find gives 0, and a zero result gives 1.
        return pagePattern.find(name) != 0 ? 0 : 1;
    }


    public static final class DefaultFactory implements app.layout.Resolver {
        /**
         * The byte argument is ignored and nothing is stored.
         */
        public DefaultFactory(byte b) {
        }

        @Override
        public final app.layout.AbstractValueNode resolve(app.layout.Document b, app.layout.TextLookup context) {
            // Wraps the template text in a StyleNameReference, whereas buildResult passes the raw
            // text with a true flag.
            return new app.layout.StyleNameReference(b.customProperties.getTemplate());
        }
    }
}
