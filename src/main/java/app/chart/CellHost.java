package app.chart;

import app.io2.MemoryStream;
import app.io2.ByteStream;

/**
 * The cursor stored under property 16644 is a one-based index into the sheet rows. Values below 1
 * mean no entry.
 */
public class CellHost extends DrawingObject {
    public ViewOptions2 owner;
    public double minScale;
    public double maxScale;
    public boolean lenient;
    public boolean strict;
    public short depth;
    /** The image entry kept for the picture; dropped when the picture is given a new image. */
    public BinaryStream cachedEntry;
    /** The parsed tokens of the picture's formula (the OBJ record's picture-formula data); null for none. */
    public byte[] data;
    /** Set when the picture of a linked range (camera picture) holds a rendering of that range. */
    public boolean hasData;

    public CellHost(DrawingContainer drawing) {
        super(drawing, 8, 4095, drawing);
        this.minScale = -1.0;
        this.maxScale = -1.0;
        this.lenient = false;
        this.strict = false;
        this.depth = (short) 1;

    }

    /** A picture kind under another drawing type (24: the OLE object, whose picture is its preview). */
    protected CellHost(DrawingContainer drawing, int type) {
        super(drawing, type, 4095, drawing);
        this.minScale = -1.0;
        this.maxScale = -1.0;
        this.depth = (short) 1;
    }

    public BinaryStream currentEntry() {
        int type = this.getCursor();
        if (type < 1) {
            return null;
        }

        // the cursor is one-based, zero means no entry
        if (--type >= this.container.idAllocator.table.getModel().getCount()) {
            return null;
        }

        return this.container.idAllocator.table.getModel().getRow(type);
    }

    /** Points the picture at an image already in the store by its one-based id (0 for none). */
    public void setData(int imageId) {
        this.setCursor(imageId);
    }

    /** The one-based index of the picture's image (setCursor under the name the drawing objects use). */
    public void setImageIndex(int value) {
        this.setCursor(value);
    }

    public void setCursor(int value) {
        this.drawContext.getPropertySet().set(16644, 0, value);
    }

    /**
     * Clears the cursor before removing the previous row. A null value leaves no entry.
     */
    public void setData(byte[] value) {
        if (this.getCursor() != -1) {
            int previous = this.getCursor();
            this.setCursor(0);
            this.container.removeRow(previous);
        }

        if (value == null) {
            return;
        }

        // Stores the appended index plus one, e.g. row 0 becomes cursor 1.
        this.setCursor(container
                .idAllocator.table.getModel()
                .appendRow(value, null) + 1);
    }

    public int getCursor() {
        return this.drawContext
                .getPropertySet().get(16644, 0);
    }

    /**
     * Copies the base state, then re-adds the source entry here, telling the row store whether
     * both sides share a workbook.
     */
    public void copyState(CellHost source, SheetMapper mapper)
            throws Exception {
        super.copyFrom(source, mapper);
        this.setCursor(container
                        .idAllocator.table.getModel().addEntry(source.currentEntry(),
                        source.getCursor(), container.workbook == source.container
                                .workbook));
    }

    public String getLabel() {
        String label = (String) null;
        // The label is read only when either bit of mask 10 (values 2 and 8) is set in property
        // 262.
        if ((this.drawContext
                .getPropertySet().get(262, 0) & 10)
                != 0) {
            label = this.drawContext
                    .getPropertySet().getString(49413);
        }

        return label;
    }

    public boolean isPresent() {
        // Presence checks only the bit with value 8.
        return (this.drawContext
                .getPropertySet().get(262, 0) & 8) != 0;
    }

    /**
     * Stored bytes take priority, and an empty buffer gives null. Without
     * bytes, a present host resolves its label through model.painter, which is created on first
     * use.
     */
    public ByteStream loadPayload() throws Exception {
        byte[] bytes = this.getBytes();
        ByteStream target = null;
        if (bytes != null) {
            MemoryStream bb = new MemoryStream(bytes, true);
            if (bb.getLength() != 0) {
                target = bb;
            }
        } else if (this.isPresent()) {
            String label = this.getLabel();
            DocumentModel model = this.container.workbook.workbook.workbookState;
            if (model.painter == null) {
                model.painter = new ResetStep();
            }

            Handler2 step = model.painter;
            ConnectionHolder context = new ConnectionHolder();
            context.path = label;
            step.onEnd(context);
            target = context.getConnection();
        }
        return target;
    }

    public byte[] getBytes() {
        BinaryStream stream = this.currentEntry();
        if (stream == null) {
            return null;
        }

        byte[] data = stream.readAll();
        return data;
    }

    public int getSize() throws Exception {
        BinaryStream stream = this.currentEntry();
        if (stream == null) {
            return 0;
        }

        // The size is the first int read from the entry. No entry gives 0.
        int size = stream.readInt();
        return size;
    }
}
