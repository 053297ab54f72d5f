/*
 * Container of type 0xF004 whose getters look up a child by type and cache the result in a field.
 * While the container is dirty, a getter that finds no child creates one and inserts it through
 * addChild, which orders children by childTypes. A clean container returns null for missing
 * children. onClean, reached through setDirty(false), drops two of the cached fields.
 * getShapeAtom, getSpRecord and getClientData forward to the cached getters.
 */
package ppt.records;

import app.registry.ObjectConverter;

/**
 Container record of type 0xF004; missing child records are created
 on request while the container is dirty.
 */
public class EscherClientRecords extends RecordContainer {
    /**
     * Each child is a (type, instance) pair, and 2147483647 matches any instance. Types 61729 and
     * 61730 appear twice; addChild uses the first matching pair.
     */
    public static final int[] childTypes;
    /**
     * These fields cache the getters' results. Each stays null until its child is found or
     * created.
     */
    public AnchorRect blipStore = null;
    public EscherSpRecord blipStoreEntry = null;
    public SlideContainer options = null;
    public ClientTextBox dgContainerData = null;
    public ShapeRecordInfo shapeTextbox;
    public TypedRecord61729 clientAnchor;
    public SlideIdList clientData;
    static {
        int[] tempVar = new int[24];
        tempVar[0] = 61449;
        tempVar[1] = 2147483647;
        tempVar[2] = 61450;
        tempVar[3] = 2147483647;
        tempVar[4] = 61725;
        tempVar[5] = 2147483647;
        tempVar[6] = 61451;
        tempVar[7] = 2147483647;
        tempVar[8] = 61729;
        tempVar[9] = 2147483647;
        tempVar[10] = 61730;
        tempVar[11] = 2147483647;
        tempVar[12] = 61455;
        tempVar[13] = 2147483647;
        tempVar[14] = 61456;
        tempVar[15] = 2147483647;
        tempVar[16] = 61457;
        tempVar[17] = 2147483647;
        tempVar[18] = 61453;
        tempVar[19] = 2147483647;
        tempVar[20] = 61729;
        tempVar[21] = 2147483647;
        tempVar[22] = 61730;
        tempVar[23] = 2147483647;
        childTypes = tempVar;
    }
    public EscherClientRecords() {
		super(0xf004);
    }

    /**
     * Returns types of allowed children.
     */
    @Override
    public int[] getChildTypes() {
        return childTypes;
    }

    @Override
    public AnchorRecord getAnchorRecord() {
        // Unlike the cached getters, this lookup runs on every call. It never creates a child, and
        // it returns null when the child is missing or of another class.
        return ObjectConverter.castOrNull(findChildByType(61455), AnchorRecord
										  .class);
    }

    @Override
    public ShapeRectangleRecord getShapeRectangleRecord() {
        return ObjectConverter.castOrNull(findChildByType(61456),
										  ShapeRectangleRecord.class);
    }
    @Override
    public AnchorRect getAnchorRect() { 
        // Once cached, the field is returned even if children has changed since.
        if (blipStore != null) {
            return blipStore;
        }
        
        blipStore = ObjectConverter.castOrNull(findChildByType(61449), AnchorRect.class);
        
        // A null result is not cached, so after setDirty(true) a later call can create the child.
        if (blipStore == null && dirty) {
            blipStore = new AnchorRect();
            addChild(blipStore);
        }
        
        return blipStore;
    }
    
    @Override
    public EscherSpRecord getEscherSpRecord() {
        if (blipStoreEntry != null) {
            return blipStoreEntry;
        }
        
        blipStoreEntry = ObjectConverter.castOrNull(findChildByType(61450), EscherSpRecord
														.class);
        
        if (blipStoreEntry == null && dirty) {
            blipStoreEntry = new EscherSpRecord();
            addChild(blipStoreEntry);
        }
        
        return blipStoreEntry;
    }

    @Override
    public SlideContainer getSlideContainer() {
        if (options != null) {
            return options;
        }

        options = ObjectConverter.castOrNull(findChildByType(61457), SlideContainer.class);

        // The new child is itself marked dirty, so its own getters can create missing children
        // too.
        if (options == null && dirty) {
            options = new SlideContainer();
            options.setDirty(true);
            addChild(options);
        }

        return options;
    }

    @Override
    public ShapeRecordInfo getShapeRecordInfo() {
        // This getter has the same find, then create-if-dirty pattern, written as a single null
        // test.
        if (shapeTextbox == null) {
            shapeTextbox = ObjectConverter.castOrNull(findChildByType(61451), ShapeRecordInfo.class);
            if (shapeTextbox == null && dirty) {
            	shapeTextbox = new ShapeRecordInfo();
                addChild(shapeTextbox);
            }
        }

        return shapeTextbox;
    }

	@Override
	public TypedRecord61729 getTypedRecord() {
        if (clientAnchor == null) {
        	clientAnchor = ObjectConverter.castOrNull(findChildByType(61729), TypedRecord61729.class);
            if (clientAnchor == null && dirty) {
            	clientAnchor = new TypedRecord61729();
                addChild(clientAnchor);
            }
        }

        return clientAnchor;
	}

    public final ClientTextBox getDgData() {
        if (dgContainerData != null) {
            return dgContainerData;
        }

		dgContainerData = ObjectConverter.castOrNull(findChildByType(61453), ClientTextBox
												   .class);

        // getDgData is not an override, but it follows the same caching rule as the others.
        if (dgContainerData == null && dirty) {
            dgContainerData = new ClientTextBox();
            addChild(dgContainerData);
        }

        return dgContainerData;
    }


    @Override
    public SlideIdList getSlideIdList() {
        if (clientData == null) {
        	clientData = ObjectConverter.castOrNull(findChildByType(61730), SlideIdList.class);
            if (clientData == null && dirty) {
            	clientData = new SlideIdList();
                addChild(clientData);
            }
        }

        return clientData;
    }

    @Override
    public void onClean() {
		// Only these two caches are cleared. The other cached children stay referenced after
		// cleaning.
		options = null;
		this.dgContainerData = null;
    }

    // The shape record (0xF00A) under the names the loaders use.
    public final EscherSpRecord getShapeAtom() {
        return getEscherSpRecord();
    }

    public final EscherSpRecord getSpRecord() {
        return getEscherSpRecord();
    }

    /** The tertiary properties (0xF122), under the name the shape loader uses. */
    public final SlideIdList getClientData() {
        return getSlideIdList();
    }
}
