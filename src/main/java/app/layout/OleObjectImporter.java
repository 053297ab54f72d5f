/*
 * Imports embedded and linked OLE objects and ActiveX controls from XML into drawing shapes. Each
 * static reader walks its element's attributes through the AttributeReader from host.getPalette(),
 * branches on a name's position in attributeNames, finds or creates the target shape by its shape
 * id and hands the object data to the shape's image format. readOleObject also reads the element's
 * children, while the other two build a CompoundFile around the object data when needed and return
 * the shape.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.CompoundFile;
import app.codec2.FontUtils;
import app.codec2.Guid;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.PackagePart;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class OleObjectImporter {
    /**
     * Shared name table: entries 14 to 20 are OLEObject attributes, 21 to 24 its child elements
     * and 3 to 6 the ActiveX persistence kinds, so reordering it changes every switch here.
     */
    public static final NameTable attributeNames;
    public static void readOleObject(final DocumentHost host) throws Exception {
        String shapeId = null;
        String dataName = null;
        String url = null;
        String progId = "";
        boolean isVisible = false;
        boolean isHidden = false;
        boolean isLink = false;
        String objectType = null;
        AttributeReader oleObject = host.getPalette();
        while (oleObject.nextAttribute()) {
            // Flags compare case-insensitively: DrawAspect "Icon" sets isVisible, Type "Link" sets
            // isLink and UpdateMode "Always" sets isHidden; unknown attributes only warn.
            switch (OleObjectImporter.attributeNames.indexOf(oleObject.getLocalName())) {
                case 0: {
                    dataName = oleObject.getValue();
                    break;
                }
                case 16: {
                    shapeId = oleObject.getValue();
                    break;
                }
                case 15: {
                    objectType = oleObject.getValue();
                    break;
                }
                case 17: {
                    isVisible = StringUtil.equalsIgnoreCase(oleObject.getValue(), "Icon");
                    break;
                }
                case 18: {
                    url = oleObject.getValue();
                    break;
                }
                case 14: {
                    isLink = StringUtil.equalsIgnoreCase(oleObject.getValue(), "Link");
                    break;
                }
                case 19: {
                    progId = oleObject.getValue();
                    break;
                }
                case 20: {
                    isHidden = StringUtil.equalsIgnoreCase(oleObject.getValue(), "Always");
                    break;
                }
                default: {
                    oleObject.emitWarning(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon reading OLE specific elements by Examplesoft.Docs.", oleObject.getLocalName()));
                    break;
                }
            }
        }
        final DrawingShape shape = (DrawingShape) host.getEntry(shapeId);
        // Without a matching shape the method returns before any child element is read.
        if (shape == null) {
            return;
        }
        // The found shape always gets type -2, and its image format receives the flags read above:
        // isHidden goes to setVisible and isVisible to property 826.
        shape.setShapeType(-2);
        final EmbeddedObject imageFormat = shape.getImageFormat();
        imageFormat.setVisible(isHidden);
        imageFormat.setProperty(826, isVisible);
        if (objectType != null) {
            imageFormat.setClassName(objectType);
        }
        if (isLink) {
            // For links a non-empty dataName is resolved through the host and replaces the Moniker
            // value; the result's first part becomes the display name and a second part, when
            // present, the label.
            if (StringUtil.isNotEmpty(dataName)) {
                progId = host.resolveName(dataName);
            }
            if (StringUtil.isNotEmpty(progId)) {
                final String[] array = StringUtils2.splitWorker(progId, new char[0], 2, 1);
                imageFormat.setDisplayName(array[0]);
                if (array.length > 1) {
                    imageFormat.setLabel(array[1]);
                }
            }
        } else {
            // Embedded data is opened by dataName, falling back to the ObjectID value; a null
            // stream leaves the image format without data.
            final String text = StringUtil.isNotEmpty(dataName) ? dataName : url;
            final IndexedName oleStream = host.openStream(text);
            if (oleStream != null) {
                // An index parsed from the ObjectID value overrides the stream's index unless
                // parseSizeSuffix returns Integer.MIN_VALUE.
                final int numberIndex = StyleValues.parseSizeSuffix(url);
                if (numberIndex != Integer.MIN_VALUE) {
                    oleStream.index = numberIndex;
                }
                imageFormat.load(oleStream);
            }
        }
        while (oleObject.nextChild("OLEObject", 0)) {
            switch (OleObjectImporter.attributeNames.indexOf(oleObject.getLocalName())) {
                case 21: {
                    final String text2 = oleObject.readText();
                    // LinkType text is looked up in pictureFormats, passing 0 as the fallback.
                    imageFormat.setHeight(PatternFillProperties.pictureFormats.lookup(text2, 0));
                    break;
                }
                case 22: {
                    // LockedField goes to property 4117 through resolveBoolean(true).
                    imageFormat.setProperty(4117, oleObject.resolveBoolean(true));
                    break;
                }
                case 23:
                case 24: {
                    final String attributeString = oleObject.readText();
                    if (attributeString.length() > 0) {
                        // Only the digits '0' to '5' at the end are taken
                        final int value = Calculations.charFromEnd(attributeString, 1);
                        // Codes 48 to 53 are the characters '0' to '5', so a trailing '3' gives
                        // width 3; any other last character leaves the width unchanged, and empty
                        // text sets it to 0.
                        if (value < 48 || value > 53) {
                            break;
                        }
                        imageFormat.setWidth(value - 48);
                        break;
                    }
                    else {
                        imageFormat.setWidth(0);
                        break;
                    }
                }
                default: {
                    oleObject.addWarning(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon reading OLE specific elements by Examplesoft.Docs.", oleObject.getLocalName()));
                    break;
                }
            }
        }
    }
    public static DrawingShape readOleObjectPackage(final DocumentHost host) throws Exception {
        // All strings start as the same empty value, so a missing width or height attribute skips
        // its step and a missing classid yields Guid.EMPTY.
        final String shapeId = "";
        String shapeid = shapeId;
        String shapeHeight = shapeId;
        String shapeWidth = shapeId;
        String idString = shapeId;
        String ocxName = shapeId;
        String objectName = shapeId;
        AttributeReader oleObjectPackage = host.getPalette();
        while (oleObjectPackage.nextAttribute()) {
            final String value = oleObjectPackage.getValue();
            switch (OleObjectImporter.attributeNames.indexOf(oleObjectPackage.getLocalName())) {
                // The attributes at indexes 0 and 9 are accepted without effect, while 12, 13 and
                // unknown names only warn.
                case 0:
                case 9: {
                    break;
                }
                case 1: {
                    shapeid = value;
                    break;
                }
                case 2: {
                    objectName = value;
                    break;
                }
                case 7: {
                    idString = value;
                    break;
                }
                case 8: {
                    ocxName = value;
                    break;
                }
                case 10: {
                    shapeWidth = value;
                    break;
                }
                case 11: {
                    shapeHeight = value;
                    break;
                }
                case 12:
                case 13: {
                    oleObjectPackage.emitWarning(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon reading OLE specific elements by Examplesoft.Docs.", oleObjectPackage.getLocalName()));
                    break;
                }
                default: {
                    oleObjectPackage.emitWarning(65536, 4, StringUtils2.format("Import of element '{0}' is not supported upon reading OLE specific elements by Examplesoft.Docs.", oleObjectPackage.getLocalName()));
                    break;
                }
            }
        }
        DrawingShape shape = (DrawingShape) host.getEntry(shapeid);
        // A missing shape is replaced by a new one on the host canvas with type 201 and wrap type
        // 0; a found shape keeps its type.
        if (shape == null) {
            shape = new DrawingShape(host.getCanvas());
            shape.setShapeType(201);
            shape.setWrapType(0);
        }
        if (StringUtil.isNotEmpty(shapeWidth)) {
            // Sizes come in pixels and are stored in points through FontUtils.pixelsToPoints.
            final double width = FontUtils.pixelsToPoints(NumberFormats.parseDoubleSafe(shapeWidth));
            shape.setWidth(width);
        }
        if (StringUtil.isNotEmpty(shapeHeight)) {
            final double height = FontUtils.pixelsToPoints(NumberFormats.parseDoubleSafe(shapeHeight));
            shape.setHeight(height);
        }
        CompoundFile ocxPackage = null;
        // Inline data after the DATA prefix is base64-decoded and stored as one stream in a new
        // compound file whose class id comes from classid, minus a six-character "CLSID:" prefix.
        if (idString.startsWith("DATA:application/x-oleobject;BASE64,")) {
            // Object data embedded inline as base64
            final byte[] decryptedData = ByteUtil.decodeBase64(idString.substring("DATA:application/x-oleobject;BASE64,".length()));
            if (ocxName.startsWith("CLSID:")) {
                ocxName = ocxName.substring(6);
            }
            final Guid clsid = StringUtil.isNotEmpty(ocxName) ? new Guid(ocxName) : Guid.EMPTY;
            ocxPackage = new CompoundFile(clsid);
            ocxPackage.getRoot().addStream("", new ByteBuffer2(decryptedData, true));
        }
        else {
            // Otherwise data names a resource read by host.readBytes and parsed as an existing
            // compound file; when that returns null the shape gets no object data.
            final byte[] rawData = host.readBytes(idString);
            if (rawData != null) {
                ocxPackage = new CompoundFile(new ByteBuffer2(rawData, true));
            }
        }
        if (ocxPackage != null) {
            // Both kinds of storage get the object name record and a default object info record
            // before the image format loads them.
            new OcxName(objectName).encode(ocxPackage.getRoot());
            ObjectInfoRecord.createDefault().encode(ocxPackage.getRoot());
            shape.getImageFormat().load(new OleMimeTypeResolver(0, ocxPackage.getRoot()));
        }
        return shape;
    }
    public static DrawingShape readActiveXObject(final DocumentHost host) throws Exception {
        final String shapeId = "";
        String shapeid = shapeId;
        String idString = shapeId;
        String fileName = shapeId;
        AttributeReader activeXObject = host.getPalette();
        while (activeXObject.nextAttribute()) {
            final String value = activeXObject.getValue();
            switch (OleObjectImporter.attributeNames.indexOf(activeXObject.getLocalName())) {
                case 0: {
                    idString = value;
                    continue;
                }
                case 1: {
                    shapeid = value;
                    continue;
                }
                case 2: {
                    fileName = value;
                    continue;
                }
                // Unlike the other readers, any attribute other than the three known ones aborts
                // the import with an exception.
                default: {
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: "
                            + activeXObject.getLocalName());
                }
            }
        }
        DrawingShape shape = (DrawingShape) host.getEntry(shapeid);
        if (shape == null) {
            shape = new DrawingShape(host.getCanvas());
            shape.setWrapType(0);
        }
        // Type 201 is set even on an existing shape, while wrap type 0 goes only to a new one.
        shape.setShapeType(201);
        // host must be a DocxContext here; the cast throws ClassCastException otherwise.
        final DocxContext loader = (DocxContext) host;
        // The ActiveX part is found by resolving the id attribute through the host, and its
        // persistence and classid attributes decide how the control data is loaded.
        final PackagePart activeXPackage = loader.getPartByName(host.resolveName(idString));
        final AttributeReader activeXReader = new AttributeReader(activeXPackage.source);
        final String attribute = activeXReader.getAttribute("persistence", null);
        final String attribute2 = activeXReader.getAttribute("classid", null);
        switch (OleObjectImporter.attributeNames.indexOf(attribute)) {
            // persistPropertyBag keeps the XML part itself, typed as ActiveX XML under fileName
            // with classid as its Guid.
            case 3: {
                final FixedNameMapper dataLink = new FixedNameMapper(activeXPackage.source, "application/vnd.ms-office.activeX+xml", fileName, new Guid(attribute2));
                shape.getImageFormat().load(dataLink);
                break;
            }
            case 4:
            case 5: {
                // persistStorage and persistStream read the binary part at the ActiveX part's
                // target; a storage is parsed as an existing compound file, while a stream becomes
                // the single stream of a new one with classid as class id.
                final PackagePart oleObjectPackage = loader.getPartByName(activeXPackage.resolveTarget(""));
                CompoundFile ocxPackage;
                if ("persistStorage".equals(attribute)) {
                    ocxPackage = new CompoundFile(oleObjectPackage.toBuffer());
                }
                else {
                    ocxPackage = new CompoundFile(new Guid(attribute2));
                    ocxPackage.getRoot().addStream("", oleObjectPackage.toBuffer());
                }
                new OcxName(fileName).encode(ocxPackage.getRoot());
                ObjectInfoRecord.createDefault().encode(ocxPackage.getRoot());
                shape.getImageFormat().load(new OleMimeTypeResolver(0, ocxPackage.getRoot()));
                break;
            }
            case 6: {
                // persistStreamInit only warns, so the shape is returned without object data.
                activeXObject.addWarning(1, 4, StringUtils2.format("Import of element '{0}' is not supported upon reading OLE specific elements by Examplesoft.Docs.", activeXObject.getLocalName()));
                break;
            }
            default: {
                throw new IllegalStateException("Invalid persistence value.");
            }
        }
        return shape;
    }
    
    static {
        attributeNames = new NameTable("", "shapeid", "name", "persistPropertyBag", "persistStorage", "persistStream", "persistStreamInit", "data", "classid", "class", "", "", "align", "iPersistPropertyBag", "Type", "ProgID", "ShapeID", "DrawAspect", "ObjectID", "Moniker", "UpdateMode", "LinkType", "LockedField", "WordFieldCodes", "FieldCodes");
    }
}
