/*
 * Models the document container of type 1000 and hands out its child records through cached,
 * lazily resolved getters. Each getter returns its field if already set; otherwise it looks the
 * child up by type, or by type and instance, and stores the result. Several getters also create
 * and attach an empty child when none is found and the container is dirty, so those lookups leave
 * a clean tree unchanged. The persist reference is held for the LongValueHolder interface. Field
 * and getter names do not match the record types they carry, so go by the type numbers.
 */
package ppt.records;

public class DocumentContainer5 extends EscherContainerBase implements LongValueHolder {
    // Pairs of child record type and instance.
    public static final int[] CHILD_TYPES = {1001, Integer.MAX_VALUE, 1033, Integer.MAX_VALUE, 1010, Integer.MAX_VALUE, 2020,
            Integer.MAX_VALUE, 1035, Integer.MAX_VALUE, 4080, 1, 2000, Integer.MAX_VALUE, 4057, 3, 4057, 4, 4080, 0,
            4080, 2, 1025, Integer.MAX_VALUE, 1040, Integer.MAX_VALUE, 1026, Integer.MAX_VALUE, 1030, Integer.MAX_VALUE,
            6000, Integer.MAX_VALUE};
    /**
     * Set and read only through setValue and getValue.
     */
    public long persistRef;
    public long persistFlags = 255L;
    public ListContainer environment;
    public DrawingGroupContainer slideShowInfo;
    public VbaInfoContainer vbaInfo;
    public ListContainer endSlides;
    public BookmarkEndNode slideTextInfo;
    public DocumentContainer slideList;
    public PropertyContainer masterSlides;
    public PropertyContainer notesSlides;
    public DocumentAtom documentAtom;

    public final PropertyContainer getSlideShowInfo() {
        PropertyContainer propertyContainer = masterSlides;
        if (propertyContainer != null) {
            return propertyContainer;
        }
        // Looks up type 4057 instance 3 and caches it in masterSlides. When it is absent and this
        // container is dirty, a new dirty child with instance 3 is added, so later calls find it.
        masterSlides = (PropertyContainer) findChild(4057, (short) 3);
        if (masterSlides == null && dirty) {
            masterSlides = new PropertyContainer();
            masterSlides.header.instance = 3;
            masterSlides.setDirty(true);
            addChild(masterSlides);
        }
        return masterSlides;
    }

    public final PropertyContainer getNotesSlides() {
        PropertyContainer propertyContainer = notesSlides;
        if (propertyContainer != null) {
            return propertyContainer;
        }
        // Same pattern with instance 4, cached in notesSlides.
        notesSlides = (PropertyContainer) findChild(4057, (short) 4);
        if (notesSlides == null && dirty) {
            notesSlides = new PropertyContainer();
            notesSlides.header.instance = 4;
            notesSlides.setDirty(true);
            addChild(notesSlides);
        }
        return notesSlides;
    }

    public final DocumentAtom getDocumentAtom() {
        DocumentAtom documentAtom2 = documentAtom;
        if (documentAtom2 != null) {
            return documentAtom2;
        }
        // Never creates the atom and returns null when no type 1001 child exists. A null result is
        // not cached, so later calls search again.
        documentAtom = (DocumentAtom) findChildByType(1001);
        return documentAtom;
    }

    public final VbaInfoContainer getVbaInfo() {
        VbaInfoContainer vbaInfoContainer = vbaInfo;
        if (vbaInfoContainer != null) {
            return vbaInfoContainer;
        }
        // Creates a type 1010 child only when dirty, and unlike the header-footer containers the
        // new child is not marked dirty itself.
        vbaInfo = (VbaInfoContainer) findChildByType(1010);
        if (vbaInfo == null && dirty) {
            vbaInfo = new VbaInfoContainer();
            addChild(vbaInfo);
        }
        return vbaInfo;
    }

    public final BookmarkEndNode getSlideTextInfo() {
        BookmarkEndNode bookmarkEndNode = slideTextInfo;
        if (bookmarkEndNode != null) {
            return bookmarkEndNode;
        }
        // Unlike the other creating getters, this adds a type 1033 child whenever none exists,
        // even on a clean container, seeded with one RenderOptions child.
        slideTextInfo = (BookmarkEndNode) findChildByType(1033);
        if (slideTextInfo == null) {
            slideTextInfo = new BookmarkEndNode();
            slideTextInfo.children.add(new RenderOptions());
            addChild(slideTextInfo);
        }
        return slideTextInfo;
    }

    public final DocumentContainer getSlideList() {
        DocumentContainer documentContainer = slideList;
        if (documentContainer != null) {
            return documentContainer;
        }
        slideList = (DocumentContainer) findChildByType(2000);
        // Type 2000 child, cached in slideList; it is created dirty when missing and this
        // container is dirty.
        if (slideList == null && dirty) {
            slideList = new DocumentContainer();
            slideList.setDirty(true);
            addChild(slideList);
        }
        return slideList;
    }

    /**
     * Same lookup and cache as getSlideTextInfo, but it never creates, so it may return null.
     */
    public final BookmarkEndNode getSlideTextInfoRaw() {
        BookmarkEndNode bookmarkEndNode = slideTextInfo;
        if (bookmarkEndNode != null) {
            return bookmarkEndNode;
        }
        slideTextInfo = (BookmarkEndNode) findChildByType(1033);
        return slideTextInfo;
    }

    public final ExternalObjectListContainer getMasterSlides() {
        // Not cached, so every call searches for the type 2020 child.
        return (ExternalObjectListContainer) findChildByType(2020);
    }

    public final DrawingGroupContainer getEnvironment() {
        DrawingGroupContainer drawingGroupContainer = slideShowInfo;
        if (drawingGroupContainer != null) {
            return drawingGroupContainer;
        }
        slideShowInfo = (DrawingGroupContainer) findChildByType(1035);
        // Creates a dirty type 1035 child when none exists and this container is dirty.
        if (slideShowInfo == null && dirty) {
            slideShowInfo = new DrawingGroupContainer();
            slideShowInfo.setDirty(true);
            addChild(slideShowInfo);
        }
        return slideShowInfo;
    }

    public final ListContainer getEndSlides() {
        ListContainer listContainer = endSlides;
        if (listContainer != null) {
            return listContainer;
        }
        // Caches instance 0 of type 4080 in endSlides and never creates.
        endSlides = (ListContainer) findChild(4080, (short) 0);
        return endSlides;
    }

    public final ListContainer getSlideShowAlt() {
        // Instance 2 is looked up on every call and never cached.
        return (ListContainer) findChild(4080, (short) 2);
    }

    public final ListContainer getSlideShowInfoRaw() {
        ListContainer listContainer = environment;
        if (listContainer != null) {
            return listContainer;
        }
        // Instance 1 of type 4080 is cached in the environment field.
        environment = (ListContainer) findChild(4080, (short) 1);
        return environment;
    }

    @Override
    public final void setValue(long j) {
        persistRef = j;
    }

    @Override
    public final long getValue() {
        return persistRef;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public DocumentContainer5() {
        // Only the record type is set; children come from reading or from the creating getters.
        header.type = 1000;
    }

    /** The document info list (type 2000), under the name the loader uses. */
    public final DocumentContainer getDocInfoList() {
        return getSlideList();
    }

    /** The drawing group (type 1035), under the name the loader uses. */
    public final DrawingGroupContainer getDrawingGroup() {
        return getEnvironment();
    }

    /** The sound collection (type 2020), under the name the loader uses. */
    public final ExternalObjectListContainer getSoundCollection() {
        return getMasterSlides();
    }

    /** The master list (type 4080, instance 1). */
    public final ListContainer getMasterList() {
        return getSlideShowInfoRaw();
    }

    /** The notes list (type 4080, instance 2). */
    public final ListContainer getNotesList() {
        return getSlideShowAlt();
    }

    /** The slides' headers and footers (type 4057, instance 3). */
    public final PropertyContainer getSlideHeadersFooters() {
        return getSlideShowInfo();
    }

    /** The notes' headers and footers (type 4057, instance 4). */
    public final PropertyContainer getNotesHeadersFooters() {
        return getNotesSlides();
    }

    /** The external object list (type 1033), under the names the loaders use. */
    public final BookmarkEndNode getExternalObjects() {
        return getSlideTextInfo();
    }

    public final BookmarkEndNode getExObjectList() {
        return getSlideTextInfo();
    }

    public final ExternalObjectListContainer getSounds() {
        return getSoundCollection();
    }
}
