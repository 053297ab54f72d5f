/*
 * Parses a container whose data must be exactly one child record, a ShapeTreeContainer, and gives
 * access to it through a cached getter. readData throws if the first child is not that type, or if
 * bytes of this record remain after it. When the container is dirty, the getter creates an empty
 * child if none is found. childTypes lists 61440 with any instance as the only allowed child.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.registry.ObjectConverter;
import app.text.ValueConverter;

public class DrawingGroupContainer extends EscherContainerBase {
    public static final int[] childTypes;
    public ShapeTreeContainer dggContainer = null;

    static {
        int[] tempVar = new int[2];
        tempVar[0] = 61440;
        tempVar[1] = 2147483647;
        childTypes = tempVar;
    }

    public DrawingGroupContainer() {
		header.version = 0xf;
		header.instance = 0;
		header.type = 0x40b;
    }

    ///  <summary>
    ///  Read Escher object data.
    ///  </summary>
    ///  <param name="reader">A reader to read from.</param>
    @Override
    public void readData(BinaryReader reader) {
        // This is the end offset of this record's data. If the position is short of it after one
        // child, data remains.
        int maxPosition = ValueConverter.toInt32(reader.stream.position() + header.length);
        ShapeTreeContainer childItem = ObjectConverter.castOrNull(RecordFactory.createFrom(reader), ShapeTreeContainer
										  .class);

        // The child is appended before the null check below.
        children.appendItem(childItem);
        if (childItem == null) {
            throw new com.aspose.slides.exceptions.Exception(
                    "First Escher record is not DggContainer.");
        }

        if (reader.stream.position() < maxPosition) {
            throw new com.aspose.slides.exceptions.Exception(
                    "Probably DrawingGroupContainer contains more DggContainer records.");
        }
    }

    ///  <summary> Get dgg container.</summary>
    public final ShapeTreeContainer getDggContainer() {
        // After the first successful lookup, the cached field is returned without searching again.
        if (dggContainer != null) {
            return dggContainer;
        }

        dggContainer = ((ShapeTreeContainer) findChildByType(61440));

        // Only a dirty container creates the missing child. A clean one returns null and caches
        // nothing, so later calls search again.
        if (dggContainer == null && dirty) {
            dggContainer = new ShapeTreeContainer();
            dggContainer.setDirty(true);
            children.appendItem(dggContainer);
        }

        return dggContainer;
    }

    /**
     * Returns types of allowed children.
     */
    @Override
    public int[] getChildTypes() {
        return childTypes;
    }


    /** The drawing group's OfficeArt container, under the name the loader uses. */
    public final ShapeTreeContainer getShapeTree() {
        return getDggContainer();
    }
}
