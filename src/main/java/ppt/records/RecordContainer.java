package ppt.records;

public abstract class RecordContainer extends EscherContainerBase {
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
}
