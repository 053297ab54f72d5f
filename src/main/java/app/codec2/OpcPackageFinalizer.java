package app.codec2;

/**
 * The last step before a zipped package is stored: its "/[Content_Types].xml" part, which names
 * the content type of every part (a Default for the .rels parts, an Override by part name for
 * every other part with a content type). A flat package keeps each part's content type on the
 * part itself and does not need it.
 */
public final class OpcPackageFinalizer {
    private OpcPackageFinalizer() {
    }

    /** Puts a fresh content types part into the package, replacing one written before. */
    public static void finish(OpcPackageRelationships pkg, boolean indent) throws Exception {
        PackagePart types = new PackagePart("/[Content_Types].xml", "");
        XmlWriter writer = new XmlWriter(types.source, indent);
        writer.startRootElement("Types");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
        writer.startElement("Default");
        writer.writeAttribute("Extension", "rels");
        writer.writeAttribute("ContentType", "application/vnd.openxmlformats-package.relationships+xml");
        writer.endElement(false);
        for (PackagePart part : pkg.parts) {
            if ("rels".equals(part.getExtension()) || part.contentType == null || part.contentType.isEmpty())
                continue;
            writer.startElement("Override");
            writer.writeAttribute("PartName", part.partName);
            writer.writeAttribute("ContentType", part.contentType);
            writer.endElement(false);
        }
        writer.close();
        pkg.parts.items.put(types.partName, types);
    }
}
