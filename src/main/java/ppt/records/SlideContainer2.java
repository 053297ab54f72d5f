/*
 * Container that finds typed children on first request and caches them in public fields. Once a
 * field is non-null, later calls return it even if the children change. When the inherited dirty
 * flag is set, getColorSchemeAtom and getShapeOptions create and add a missing child instead of
 * returning null. recordId holds the LongValueHolder value.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class SlideContainer2 extends EscherContainerBase implements LongValueHolder {
    public SlideContainer2() {
super();
    }

    public DrawingContainer4 drawingContainer = null;
    public ColorSchemeAtom2 colorSchemeAtom = null;
    public MasterStreamDirectory masterStream = null;
    public BinaryDataAtom binaryData = null;

    public ColorSchemeAtom2 getColorSchemeAtom() {
        if (colorSchemeAtom != null) {
return colorSchemeAtom;
        }

        // Searches with findChild for type 2032 and argument 1. A null result is stored too, so
        // the next call searches again.
        colorSchemeAtom = (ColorSchemeAtom2) findChild(ObjectConverter.toUInt16(2032, 9),
        (short) 1);

        // A new atom is made and appended with addChild only when dirty is set, and it is then
        // cached.
        if (colorSchemeAtom == null && dirty) {
            addChild(colorSchemeAtom = new ColorSchemeAtom2());
        }

        return colorSchemeAtom;
    }

    public ShapeOptionsAtom2 shapeOptions;

    /**
     * Linear search that returns the first PlaceholderAtom child whose header instance equals
     * instance, or null when there is none.
     */
    public PlaceholderAtom findPlaceholderByInstance(short instance) {
        for (int ind2 = 0; ind2 < children.size; ind2++) {
            if (ObjectConverter.isInstanceOfType(children.getAt(ind2), PlaceholderAtom.class)) {
                if (children.getAt(ind2).header.instance == instance) {
                    return (PlaceholderAtom) children.getAt(ind2);
                }
            }
        }

        return null;
    }

    /**
     * Once shapeOptions is cached, master is ignored: a later call with the other value still
     * returns the first result.
     */
    public ShapeOptionsAtom2 getShapeOptions(boolean master){
    if (shapeOptions != null) {
        return shapeOptions;
    }
    
    Record result;
    Class resultClass;

    // master chooses child type 1009 read as DocumentModel2; otherwise type 1007 is read as
    // ColorSchemeAtom. Each result goes through castOrNull with the chosen class.
    if (!master) {
        result = findChildByType(ObjectConverter.toUInt16(1007, 9));
        resultClass = ColorSchemeAtom.class;
    } else {
        result = findChildByType(ObjectConverter.toUInt16(1009, 9));
        resultClass = DocumentModel2.class;
    }

    shapeOptions = (ShapeOptionsAtom2) ObjectConverter.castOrNull(result, resultClass);

    // When dirty is set, the missing atom is made and put first among the children with insert(0),
    // not appended.
    if (shapeOptions == null && dirty) {
        shapeOptions = !master ? new ColorSchemeAtom() : new DocumentModel2();
        children.insert(0, shapeOptions);
    }

    return shapeOptions;
    }

    /**
     * This getter, getMasterStream and getBinaryData cache what they find but never create a
     * missing child, so they return null until one exists.
     */
    public DrawingContainer4 getDrawingContainer() {
        if (drawingContainer != null) {
return drawingContainer;
        }

        drawingContainer =
        (DrawingContainer4) findChildByType(ObjectConverter.toUInt16(1036, 9));
        return drawingContainer;
    }

    public MasterStreamDirectory getMasterStream() {
        if (masterStream != null) {
return masterStream;
        }

        masterStream =
        ObjectConverter.castOrNull(findChildByType(ObjectConverter.toUInt16(5000, 9)),
        MasterStreamDirectory.class);

        return masterStream;
    }

    /** The slide's own headers and footers (type 4057); null when it has none. */
    public PropertyContainer getHeadersFooters() {
        return ObjectConverter.castOrNull(findChildByType(ObjectConverter.toUInt16(4057, 9)), PropertyContainer.class);
    }

    public TabStopsAtom getTabStopsAtom() {
// Not cached: each call searches the children again, as getHeadersFooters does.
return (TabStopsAtom) findChildByType(ObjectConverter.toUInt16(1038, 9));
    }

    public long recordId;

    @Override
    public void setValue(long value)
    {
        recordId = value;
    }

    @Override
    public long getValue() {
        return recordId;
    }

    public BinaryDataAtom getBinaryData() {
        if (binaryData != null) {
return binaryData;
        }

        binaryData =
        (BinaryDataAtom) findChildByType(ObjectConverter.toUInt16(1039, 9));
        return binaryData;
    }
}
