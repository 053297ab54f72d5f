/*
 * Holds the five part paths of a diagram drawing object and rebuilds each part's relationships so
 * that image targets become registered media parts. readRelationships derives the .rels path from
 * partNames[i], reads its entries and registers each image target with the ChunkHeader. It reads
 * and adds a target's bytes only the first time that location appears in the caller's map.
 * copyFrom copies the paths and, in the case its comment describes, serializes the source drawing
 * into the owner's secondary store before resetting them.
 */
package app.chart;

import java.util.HashMap;

/**
 * Diagram drawing object that keeps the paths of its diagram parts.
 */
public class DiagramImageRelsLoader extends DrawingObject {
    public DrawingObject resolvedShape;

    /**
     * Five part paths indexed by readRelationships; copyFrom's defaults fill them in the order
     * data, layout, quick style, colors, drawing.
     */
    public String[] partNames;
    public String[] partTypes;

    public PathNode sourcePart;

    public static final app.registry.AttributeNames IMAGE_REL_TYPE = new app.registry.AttributeNames(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
            "http://purl.oclc.org/ooxml/officeDocument/relationships/image");

    public DiagramImageRelsLoader(DrawingContainer worksheet) {
        super(worksheet, 0x21, 4095, worksheet);
        partNames = new String[5];
        partTypes = new String[5];
    }

    /**
     * Returns null when the .rels part cannot be opened; the map, keyed by target location, lets
     * the same image reused across parts share one entry.
     */
    public final RelationshipSet readRelationships(int i, ChunkHeader relCollection, HashMap map, ZipReader pkg) throws Exception {
        String srcURI = partNames[i];
        int nameIdx = srcURI.lastIndexOf('/');
        String partName = srcURI.substring(0, 0 + nameIdx);
        // Example: "/drs/diagrams/data1.xml" gives "/drs/diagrams/_rels/data1.xml.rels"; a path
        // with no '/' makes substring throw.
        String name = partName + "/_rels/" + srcURI.substring(nameIdx + 1) + ".rels";

        xml.namespace.writer.XmlReader is = f.g.a.mc.draw.ByteUtil.openPart(pkg, name, true);
        if (is != null) {
            Iterable result = LineSolver.readItems(is);

            RelationshipSet rc = new RelationshipSet();
            for (ResourceEntry rel : (Iterable<ResourceEntry>) result) {
                String[] targetURI = HashUtil.resolvePart(partName, rel.location, false);

                int typeId = IMAGE_REL_TYPE.matches(rel.path);
                // Only results 0 and 1 are handled as image relationships; every other
                // relationship is kept unchanged under its own id.
                if (typeId == 0 || typeId == 1) {
                    String path = HashUtil.resolvePart(partName, rel.location, true)[0];
                    int type = ImageTypes.typeFromExtension(app.io2.Path2.getExtension(path));
                    // The path is registered without its leading character, and this happens on
                    // every image relationship, including repeats.
                    relCollection.registerPart(path.substring(1), type);

                    ResourceEntry image;
                    if (map.get(rel.location) != null) {
                        rc.add((ResourceEntry) map.get(rel.location));
                    } else {
                        PathNode part = relCollection.addEntry(PathUtil.readStream(pkg, targetURI[0]), type);
                        // The new entry keeps the relationship's id and type but points at the
                        // registered media path.
                        image = new ResourceEntry(rel.name, rel.path, "../media/" + part.getFormattedPath() + "", null);
                        rc.entries.put(image.name, image);
                        // Recording the location makes a later repeat of the same target add this
                        // shared entry instead of reading and storing the bytes again.
                        map.put(rel.location, image);
                    }
                } else {
                    rc.entries.put(rel.name, rel);
                }
            }
            return rc;
        }
        return null;
    }

    public void copyFrom(DiagramImageRelsLoader src, SheetMapper collection)
            throws Exception {
        super.copyFrom(src, collection);

        // A null source array leaves this object's own five-slot array in place.
        if (src.partNames != null) {
            partNames = new String[src.partNames.length];
            for (int i = 0; i < src.partNames.length; i++) {
                partNames[i] = src.partNames[i];
            }
        }

        // Only outside standalone mode, when the source has no loaded bytes and its workbook was
        // read from a package, is the source serialized and the part paths reset to the fixed defaults.
        if (!collection.isStandalone()) {
            byte[] work1 = src.drawContext.loadBytes();
            if (work1 == null) {
                AccountStatus compDef = src.container.workbook.workbook.contentTypes;
                if (compDef != null && compDef.storageRef != null) {
                    byte[] data = src.drawContext.serialize(false);
                    // The serialized source drawing is stored in the owner's secondary store
                    // before the paths are reset, so both steps happen together or not at all.
                    drawContext.owner.drawContext.getSecondary().put(50089, 4, data);

                    partNames[0] = "drs/diagrams/data1.xml";
                    partNames[1] = "drs/diagrams/layout1.xml";
                    partNames[2] = "drs/diagrams/quickStyle1.xml";
                    partNames[3] = "drs/diagrams/colors1.xml";
                    partNames[4] = "drs/diagrams/drawing1.xml";
                }
            }
        }
    }

}
