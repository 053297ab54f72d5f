package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.OpcPackage;
import app.codec2.PackagePart;

/**
 * Reads RTF \themedata: a theme package whose root part (the theme manager) relates the theme part,
 * which becomes the document's theme.
 */
public final class ThemeDataReader {
    public static void read(Document document, byte[] data) throws Exception {
        OpcPackage pkg = new OpcPackage(new ByteBuffer2(data, true), false, null, null);
        PackagePart manager = pkg.findRelationshipPart(null, RelationshipTypes.lookup(0, false));
        if (manager == null) {
            return;
        }
        ThemeReader.readEmbeddedTheme(new ContentPartLoader(pkg, manager, document, new FormatState2(), new ParseState(),
                ServiceLocator.linkContext, ServiceLocator.blockElementHandler, ServiceLocator.drawingExtractor,
                ServiceLocator.sectionPropsHandler));
    }
}
