package app.chart;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The parts of the package a drawing object keeps of its own markup (property 50089), as
 * DrawContext2.serialize writes them. For a diagram these are its parts (data, layout, quick
 * style, colours, drawing: the first settings.count of them) read from the package the workbook
 * was read from and stored under the names DiagramImageRelsLoader gives them afterwards, each
 * with its relationships part and the images these point to, placed where the relationships
 * resolve inside the new package (as readRelationships reads them back). Other drawing objects
 * keep no parts of their own.
 */
public class DrawingPackage {
    /** The diagram parts' names inside the package, in partNames order. */
    public static final String[] DIAGRAM_PARTS = { "drs/diagrams/data1.xml", "drs/diagrams/layout1.xml",
            "drs/diagrams/quickStyle1.xml", "drs/diagrams/colors1.xml", "drs/diagrams/drawing1.xml" };

    public DrawingObject owner;
    /** Whether the package is also kept on the owner (serialize's flag). */
    public boolean store;
    /** The parts (PathNode), each written as one entry. */
    public ArrayList records = new ArrayList();
    private final HashSet<String> names = new HashSet<String>();

    public DrawingPackage(DrawingObject owner, boolean store, ConfigState settings) throws Exception {
        this.owner = owner;
        this.store = store;
        if (!(owner instanceof DiagramImageRelsLoader)) {
            return;
        }
        DiagramImageRelsLoader diagram = (DiagramImageRelsLoader) owner;
        AccountStatus source = owner.container.workbook.workbook.contentTypes;
        if (source == null || source.storageRef == null || source.storageRef.collection == null || diagram.partNames == null) {
            return;
        }
        ZipReader pkg = source.storageRef.collection;
        int count = Math.min(settings.count, Math.min(diagram.partNames.length, DIAGRAM_PARTS.length));
        for (int i = 0; i < count; i++) {
            String name = diagram.partNames[i];
            if (name == null) {
                continue;
            }
            if (name.startsWith("/")) {
                name = name.substring(1);
            }
            byte[] data = PathUtil.readStream(pkg, name);
            if (data != null) {
                addPart(DIAGRAM_PARTS[i], data);
                addRelationships(pkg, name, DIAGRAM_PARTS[i]);
            }
        }
    }

    /** A part of the package, written once under its name. */
    public final void addPart(String name, byte[] data) {
        if (this.names.add(name)) {
            ByteArrayPathNode part = new ByteArrayPathNode(data);
            part.path = name;
            this.records.add(part);
        }
    }

    /**
     * The relationships part of sourceName (in its _rels folder) under targetName's folder, and
     * every image it points to, read from the source package.
     */
    public final void addRelationships(ZipReader pkg, String sourceName, String targetName) throws Exception {
        int slash = sourceName.lastIndexOf('/');
        String sourceFolder = slash < 0 ? "" : sourceName.substring(0, slash);
        String relsName = (slash < 0 ? "" : sourceFolder + "/") + "_rels/" + sourceName.substring(slash + 1) + ".rels";
        byte[] rels = PathUtil.readStream(pkg, relsName);
        if (rels == null) {
            return;
        }
        int targetSlash = targetName.lastIndexOf('/');
        String targetFolder = targetName.substring(0, targetSlash);
        addPart(targetFolder + "/_rels/" + targetName.substring(targetSlash + 1) + ".rels", rels);
        for (ResourceEntry rel : (Iterable<ResourceEntry>) LineSolver.readItems(f.g.a.mc.draw.ByteUtil.openPart(pkg, relsName, true))) {
            int typeId = DiagramImageRelsLoader.IMAGE_REL_TYPE.matches(rel.path);
            if (rel.external || (typeId != 0 && typeId != 1)) {
                continue;
            }
            byte[] image = PathUtil.readStream(pkg, HashUtil.resolvePart(sourceFolder, rel.location, false)[0]);
            if (image != null) {
                addPart(HashUtil.resolvePart(targetFolder, rel.location, false)[0], image);
            }
        }
    }
}
