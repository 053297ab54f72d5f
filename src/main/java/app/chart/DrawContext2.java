/*
 * Holds a drawing object's stored records: a primary and a secondary property table, an extended
 * layout box that serves as the anchor, a flags modifier and raw byte pieces. The tables and the
 * box are created lazily by their getters, and many alias getters return the same primary table or
 * box. merge copies another context's parts under a SheetMapper's options. serialize compresses
 * the object's drawing records and can store the result as property 50089. computeSize adds up the
 * record sizes the context will take.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.MemoryStream;
import java.util.ArrayList;
import java.util.Iterator;

public class DrawContext2 {
    
    public DrawingObject owner;
    public LayoutBox extendedAttrs;
    public RecordWriter2 bundle;
    /**
     * Raw byte arrays kept alongside the property tables; computeSize counts each one's full
     * length.
     */
    public ArrayList pieces;
    public AttributeBlock primaryAttrs;
    public AttributeBlock secondaryAttrs;
    /**
     * Created in the constructor, so merge and computeSize find it non-null unless it is replaced.
     */
    public BitFlags2 modifier;
    /** Set once a writer has rewritten the stored properties from the object's model. */
    public boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Each part of other is taken only if it exists there, and this side's matching table or box
     * is created on demand to receive it.
     */
    public void merge(DrawContext2 other, SheetMapper mapper) {
        if (other.primaryAttrs != null) {
            getPrimary().mergeFrom(other.getPrimary());
        }
        if (other.secondaryAttrs != null) {
            getSecondary().mergeFrom(other.secondaryAttrs);
        }
        if (other.extendedAttrs != null) {
            // A sorted mapper copies the whole box. Otherwise only the mode, the insets and the
            // rounded corner coordinates are captured, in a new snapshot set as this box's style.
            if (mapper.sorted) {
                getExtended().copyFrom(other.getExtended());
            } else {
                LayoutSnapshot snap;
                snap = new LayoutSnapshot();
                snap.mode = other.getExtended().mode;
                snap.leftInset = other.getExtended().leftInset;
                snap.rightInset = other.getExtended().rightInset;
                snap.topInset = other.getExtended().topInset;
                snap.bottomInset = other.getExtended().bottomInset;
                snap.x = other.getExtended().getRoundedX();
                snap.y = other.getExtended().getRoundedY();
                snap.right = other.getExtended().getRoundedRight();
                snap.bottom = other.getExtended().getRoundedBottom();
                this.getExtended().style = snap;
            }
        }
        if (other.modifier != null) {
            BitFlags2 otherModifier = other.modifier;
            BitFlags2 thisModifier = this.modifier;
            if (thisModifier == null) {
                throw null;
            }
            // autoFill copies the mask into both mask and maskCopy, and strict also copies the
            // width; flags are copied in every case.
            if (mapper.autoFill) {
                thisModifier.mask = otherModifier.mask;
                thisModifier.maskCopy = otherModifier.mask;
            }
            if (mapper.strict) {
                thisModifier.width = otherModifier.width;
            }
            thisModifier.flags = otherModifier.flags;
        }
        // The other's pieces are deep-copied into a fresh list, replacing any pieces held here, so
        // the two contexts share no arrays.
        if (other.pieces != null && other.pieces.size() != 0) {
            this.pieces = new ArrayList();
            for (byte[] rec : (ArrayList<byte[]>) other.pieces) {
                byte[] copy = new byte[rec.length];
                System.arraycopy(rec, 0, copy, 0, copy.length);
                ByteUtil.appendBytes(this.pieces, copy);
            }
        }
    }

    public void copyFrom(DrawContext2 other, SheetMapper mapper) {
        this.merge(other, mapper);
    }

    public byte[] serialize(boolean z) throws Exception {
        int type;
        // Returns null for auto-sized objects. For types other than 33 and 34 with no fill colour,
        // it continues only when the text has exactly two runs and the second run is of type 2.
        if (this.owner.autoSize) {
            return null;
        }
        DrawingObject cellRotation = this.owner;
        type = cellRotation.getType();
        if (type != 33 && type != 34 && !cellRotation.hasFillColor()) {
            ItemList15 textContent = cellRotation.textContent;
            if (!((textContent == null || textContent.getCount() != 2 || cellRotation.textContent.getRun(1).getType() != 2) ? false : true)) {
                return null;
            }
        }
        Limit limit = new Limit(5);
        MemoryStream byteBuffer = new MemoryStream(0);
        CompressorHolder deflaterOutputStream = new CompressorHolder(byteBuffer);
        // The records are written in two passes, first with the flag false and then true, into a
        // deflater at level 2. The stream is flushed and closed before the buffer is read, so the
        // compressed bytes are complete.
        deflaterOutputStream.deflater.setLevel(2);
        ArrayList records = new DrawingPackage(this.owner, z, limit).records;
        WorkbookSaver.writeMatchingEntries(deflaterOutputStream, records, false);
        WorkbookSaver.writeMatchingEntries(deflaterOutputStream, records, true);
        deflaterOutputStream.flush();
        deflaterOutputStream.close();
        byte[] byteArray = byteBuffer.toArray();
        byteBuffer.close();
        // With z set, the compressed bytes are also stored as property 50089 in the owner's
        // secondary table, as well as being returned.
        if (z) {
            this.owner.drawContext.getSecondary().put(50089, 4, byteArray);
        }
        return byteArray;
    }

    /** The shape's stored drawing XML (property 50089), loadBytes under the name the drawing object uses. */
    public byte[] getXmlData() {
        return loadBytes();
    }

    /**
     * Looks in the primary table first and falls back to the secondary one only if it already
     * exists, so the lookup does not create it. Returns null when neither table holds 50089.
     */
    public byte[] loadBytes() {
        byte[] byteValue = this.owner.drawContext.getPrimary().get(50089);
        if (byteValue == null) {
            DrawContext2 attributes = this.owner.drawContext;
            if (attributes.secondaryAttrs != null) {
                return attributes.getSecondary().get(50089);
            }
        }
        return byteValue;
    }

    /**
     * Adds 16 for the modifier and, outside a PageSetup2 container, an 8-byte header plus 24 or 26
     * bytes for the anchor. Each table adds its byte length plus 8, with the secondary counted
     * only when non-empty. A group adds 24, text capability adds 8, and the pieces add their
     * lengths. For example, a modifier, a grouped child anchor and a 40-byte primary table give
     * 16+32+48 = 96.
     */
    public int computeSize() {
        int size;
        BitFlags2 bitFlags2 = this.modifier;
        int anchorSize = 0;
        if (bitFlags2 != null) {
            if (bitFlags2 == null) {
                throw null;
            }
            size = 16;
        } else {
            size = 0;
        }
        DrawingContainer mergedAttributes = this.owner.container;
        if (!(mergedAttributes.owner instanceof PageSetup2)) {
            // A child anchor (in a group) is 16 bytes, a sheet anchor 18, as ChartRecordWriter2
            // writes them.
            if (this.owner.isInGroup()) {
                anchorSize = 24;
            } else {
                anchorSize = 26;
            }
            size += 8 + anchorSize;
        }
        if (this.primaryAttrs != null) {
            size += getPrimary().getByteLength() + 8;
        }
        AttributeBlock attributes = this.secondaryAttrs;
        if (attributes != null && attributes.getSize() > 0) {
            size += this.secondaryAttrs.getByteLength() + 8;
        }
        DrawingObject cellRotation = this.owner;
        if (cellRotation.isGroup()) {
            size += 24;
        }
        if (cellRotation.canHoldText()) {
            size += 8;
        }
        ArrayList arrayList = this.pieces;
        if (arrayList == null) {
            return size;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            size += ((byte[]) it.next()).length;
        }
        return size;
    }

    public DrawContext2(DrawingObject cellRotation, RecordWriter2 recordWriter) {
        this.owner = cellRotation;
        this.bundle = recordWriter;
        cellRotation.getType();
        this.modifier = new BitFlags2(1025, 2560);
    }

    /** The shape's extended layout box as it stands, null while none was made (getExtended makes it). */
    public LayoutBox getView() {
        return this.extendedAttrs;
    }

    /**
     * Lazily creates the primary table bound to this context; later calls return the same
     * instance.
     */
    public AttributeBlock getPrimary() {
        if (this.primaryAttrs == null) {
            this.primaryAttrs = new AttributeBlock(this);
        }
        return this.primaryAttrs;
    }

    public AttributeBlock getSecondary() {
        if (this.secondaryAttrs == null) {
            this.secondaryAttrs = new AttributeBlock(this);
        }
        return this.secondaryAttrs;
    }

    /**
     * Lazily creates the layout box; every anchor alias below goes through here and so shares one
     * box.
     */
    public LayoutBox getExtended() {
        if (this.extendedAttrs == null) {
            this.extendedAttrs = new LayoutBox(this);
        }
        return this.extendedAttrs;
    }

    /** The shape's anchor (cells and offsets, placement in mode): the extended layout box. */
    public LayoutBox getAnchor() {
        return this.getExtended();
    }

    /** The shape's record size (computeSize) under the name DrawingObject.getTotalHeight uses. */
    public int getHeaderSize() {
        return this.computeSize();
    }

    /** The anchor under the name DrawingContainer sets a new object's placement through. */
    public LayoutBox getSettings() {
        return this.getExtended();
    }

    /** The anchor under the name the sheet reader uses (its style holds the saved anchor). */
    public LayoutBox getPlacement() {
        return this.getExtended();
    }

    /** The primary property table as the shape writer writes it (the OPT record). */
    public AttributeBlock getRenderer() {
        return this.getPrimary();
    }

    // The primary property table under the names the drawing objects use.
    public AttributeBlock getPropertySet() {
        return this.getPrimary();
    }

    public AttributeBlock getPropertyBag() {
        return this.getPrimary();
    }

    public AttributeBlock getAttributeBlock() {
        return this.getPrimary();
    }

    public AttributeBlock properties() {
        return this.getPrimary();
    }

    public AttributeBlock getChartStyle() {
        return this.getPrimary();
    }

    public AttributeBlock getEntries() {
        return this.getPrimary();
    }

    public AttributeBlock getProperties() {
        return this.getPrimary();
    }

    public AttributeBlock getAttributes() {
        return this.getPrimary();
    }

    public AttributeBlock getFormat() {
        return this.getPrimary();
    }
}
