/*
 * A content-part loader for one source part that only supports part lookup. Reading the main
 * document throws, readBytes returns an empty array and isAtRoot is false. openPart returns a
 * FontDescriptor2 over the source part only for the relationship id given by lookup(10, false),
 * and returns null otherwise.
 */
package app.layout;

import app.codec2.OpcPackage;
import app.codec2.PackagePart;
import app.codec2.StringUtils2;

public final class ResourceLoader extends ContentPartLoader {

    public PackagePart sourceFile;

    public ResourceLoader(Document doc, OpcPackage pkg, PackagePart sourceFile, StyleWriter3 rels, BodyTagHandler parentStyleID,
            NumberingLevelReader numbering, SectionPropertiesHandler sectPr) throws Exception {
        super(pkg, sourceFile, doc, new FormatState2(), new ParseState(), rels, parentStyleID, numbering, sectPr);
        this.sourceFile = sourceFile;
    }

    @Override
    public final void readMainDocument() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final byte[] readBytes(String id) {
        return new byte[0];
    }

    @Override
    public final boolean isAtRoot() {
        return false;
    }

    @Override
    public final FontDescriptor2 openPart(String id) throws Exception {
        if (StringUtils2.equalsNullSafe(id, RelationshipTypes.lookup(10, false)))
            return new FontDescriptor2(sourceFile, new ParseState());
        return null;
    }

    @Override
    public final String resolveName(String data) {
        // Prefixes the name; for example, "a.xml" becomes "reltaget/a.xml".
        return StringUtils2.format("reltaget/{0}", data);
    }
}
