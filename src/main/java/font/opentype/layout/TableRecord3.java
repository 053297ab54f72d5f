/*
 * Parser with one Type1Lexer child and empty start and end marker lists: reset creates a new
 * lookupCache, and visit appends the va of each parsed Type1Lexer to it while ignoring other
 * objects.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class TableRecord3 extends ParserBase {
    public TypedObjectList lookupCache;

    @Override
    public void reset() {
        lookupCache = new TypedObjectList();
        super.reset();
    }

    @Override
    public void visit(Object parsedObject) {
        Type1Lexer lexer = ObjectConverter.castOrNull(parsedObject, Type1Lexer.class);
        if (lexer != null)  {
            // va is added as it is; visiting the same lexer twice adds it twice.
            lookupCache.addItem(lexer.va);
        }
    }

    public TableRecord3(ParserConfig parserConfig) {
        super(parserConfig, null);
        Type1Lexer lexer = new Type1Lexer(parserConfig, this, true, true);
        super.setChildren(new ParserBase[] { lexer });

        super.startMarkers = new byte[0][];
        super.endMarkers = new byte[0][];
    }

    @Override
    public void onByte(int b) {
        super.onByte(b);
    }

}
