/*
 * Abstract container whose subclasses supply eight typed child getters. The rest of the class is
 * alias getters that forward to those eight, so several names return the same object.
 */
package ppt.records;

public abstract class RecordContainer extends EscherContainerBase {
    /**
     * The type goes straight to EscherContainerBase.
     */
    public RecordContainer(int type) {
        super(type);
    }

    public abstract SlideContainer getSlideContainer();
    public abstract AnchorRect getAnchorRect();
    public abstract EscherSpRecord getEscherSpRecord();
    public abstract ShapeRecordInfo getShapeRecordInfo();
    public abstract TypedRecord61729 getTypedRecord();
    public abstract SlideIdList getSlideIdList();
    public abstract AnchorRecord getAnchorRecord();
    public abstract ShapeRectangleRecord getShapeRectangleRecord();

    // The same members under the other names their callers use.
    public AnchorRect getBlipStore() { return getAnchorRect(); }
    /**
     * Both getBlipStore and getFont return getAnchorRect, so a subclass that changes that one
     * getter changes every alias of it. The other aliases below share their targets in the same
     * way.
     */
    public AnchorRect getFont() { return getAnchorRect(); }
    public EscherSpRecord getBlipStoreEntry() { return getEscherSpRecord(); }
    public EscherSpRecord getPrimaryFormat() { return getEscherSpRecord(); }
    /**
     * getOptions, getShapeTextbox and getSecondaryFormat all return getShapeRecordInfo.
     */
    public ShapeRecordInfo getOptions() { return getShapeRecordInfo(); }
    /**
     * getStyle and getDgContainer both return getSlideContainer.
     */
    public SlideContainer getStyle() { return getSlideContainer(); }
    public ShapeRecordInfo getShapeTextbox() { return getShapeRecordInfo(); }
    public ShapeRecordInfo getSecondaryFormat() { return getShapeRecordInfo(); }
    public TypedRecord61729 getClientAnchor() { return getTypedRecord(); }
    public TypedRecord61729 getExtra() { return getTypedRecord(); }
    public SlideIdList getClientData() { return getSlideIdList(); }
    public SlideIdList getLink() { return getSlideIdList(); }
    public AnchorRecord getBorder() { return getAnchorRecord(); }
    public ShapeRectangleRecord getFill() { return getShapeRectangleRecord(); }
    public SlideContainer getDgContainer() { return getSlideContainer(); }
}
