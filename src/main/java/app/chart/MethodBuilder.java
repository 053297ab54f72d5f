/*
 * Keeps the state tied to one Worksheet: two separate bit sets, access (an int of which only the
 * low 16 bits are read) and flags (a short), each changed through paired is/set methods, plus a
 * word-size code limited to 0, 1 or 2. The constructor derives count from the worksheet index and
 * creates buffer and frameGen at once, so setThreshold and getFrameSize work straight after
 * construction. The graph, type table, annotations and stack map stay null until their getters
 * first run, and are then cached and reused. The frame builder is cached on frameGen rather than
 * on this object.
 */
package app.chart;

import app.codec2.Guid;

/**
 * Holds flag bits and lazily created components tied to a {@link Worksheet}.
 */
public class MethodBuilder {

    /**
     * Worksheet given to the constructor; it is also passed to the CellFormat and PageSetup2
     * objects that the lazy getters create.
     */
    public Worksheet pool;

    /**
     * Bit flags tested and changed by the is/set accessors for bits 0x01 to 0x80.
     */
    public int access = 182;

    /**
     * The default of 1 is replaced in the constructor by the worksheet index plus one.
     */
    public int count = 1;

    public int threshold = 0x40;

    public Attribute buffer;

    /**
     * Null until getGraph runs; getAttributeCount reads it as a length of 0 while it is null.
     */
    public CellFormat graph;

    public ReaderSettings frameGen;

    public PageBreakList2 annotations;

    public String name;

    public int maxStack;

    public int maxLocals;

    public PageSetup2 typeTable;

    public PageBreakList stackMapTableAttribute;

    public boolean dirty = false;

    /**
     * Bit flags tested and changed by the flag bit accessors.
     */
    public short flags;

    public Guid frame;

    public double lastX = -1;

    public double lastY = -1;

    public CellRect constants2 = new CellRect();

    /** View flag bits read from the record's flags: 0x400, 4, 0x1000 and 0x800 (record bits 0x1000, 0x2000, 0x20000, 0x40000). */
    public short viewFlags;

    /** Display flag bits read from the record's flags: 8 and 0x100 (record bits 0x8000 and 0x10000). */
    public int displayFlags;

    /**
     * The pool must not be null because its index is read; an index of 0 gives a count of 1.
     */
    public MethodBuilder(Worksheet pool) {
        this.pool = pool;
        this.buffer = new Attribute(false);
        this.count =pool.index+1;
        this.flags = 0;
        this.frameGen = new ReaderSettings(pool);
    }

    /**
     * Reads the 0x80 bit of flags, the bit that setFlagBit80 writes; isDeprecated and
     * isSignatureSet read the bits set by setFlagBit100 and setFlagBit200 in the same way.
     */
    public boolean isSynthetic () {
        return (this.flags & 0x0080) != 0;
    }

    /**
     * Clearing ANDs with 0xffef, which drops bit 0x10 and also any bit above 0xffff; the other
     * access setters clear with the same kind of 16-bit mask.
     */
    public void setFinal(boolean value) {
        if(value)
            this.access |= 0x0010;
        else
            this.access &= 0xffef;
    }

    public boolean isDeprecated () {
        return (this.flags & 0x0100) != 0;
    }

    public void setVarargs(boolean value) {
        if(value)
            this.access |= 0x0080;
        else
            this.access &= 0xff7f;
    }

    public boolean isSignatureSet () {
        return (this.flags & 0x0200) != 0;
    }

    /**
     * With the default access of 182 (0xB6), this returns false, as does isStatic, while
     * isPrivate, isProtected, isFinal and isVarargs return true.
     */
    public boolean isPublic() {
        return (this.access & 0xffff & 0x0001) != 0;
    }

    public boolean isPrivate() {
        return (this.access & 0xffff & 0x0002) != 0;
    }

    public boolean isProtected() {
        return (this.access & 0xffff & 0x0004) != 0;
    }

    public boolean isStatic() {
        return (this.access & 0xffff & 0x0008) != 0;
    }

    public boolean isFinal() {
        return (this.access & 0xffff & 0x0010) != 0;
    }

    public boolean isVarargs () {
        return (this.access & 0xffff & 0x0080) != 0;
    }

    public int getFrameSize () {
        return this.frameGen.getValue();
    }

    /**
     * Any stored code other than 1 or 2 reads back as 0.
     */
    public int getWordSize() {
        switch (this.wordSize) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    public int getAttributeCount() {
        if(this.graph == null)return 0;
        return this.graph.getLength();
    }

    public void setFlagBit1 (boolean value) {
        if (value) this.flags |= 0x0001; else this.flags &= ~0x0001;
    }

    /**
     * Created on the first call with the pool and this builder; every later call returns that same
     * instance.
     */
    public CellFormat getGraph() {
        return this.graph != null ? this.graph : (this.graph = new CellFormat(pool,this));
    }
    public boolean isFlagBit2 () {
        return (this.flags & 0x0002) != 0;
    }

    public void setFlagBit2 (boolean value) {
        if (value) this.flags |= 0x0002; else this.flags &= ~0x0002;
    }

    /**
     * Because the builder is cached on frameGen.handler, a handler already stored there is
     * returned as it is.
     */
    public SegmentBuilder getFrame() {
        return this.frameGen.handler != null ? this.frameGen.handler : (this.frameGen.handler = new SegmentBuilder(this.frameGen));
    }

    public boolean isFlagBit8 () {
        return (this.flags & 0x0008) != 0;
    }

    public void setFlagBit8 (boolean value) {
        if (value) this.flags |= 0x0008; else this.flags &= ~0x0008;
    }

    public PageSetup2 getTypeTable() {
        return this.typeTable != null ? this.typeTable : (this.typeTable = new PageSetup2(pool,this));
    }

    public byte wordSize;
    /**
     * Values outside 0 to 2 return without a change, so after setWordSize(2) a call with 5 leaves
     * getWordSize at 2.
     */
    public void setWordSize(int value) {
        switch (value) {
            case 0:
                this.wordSize = 0;
                break;
            case 1:
                this.wordSize = 1;
                break;
            case 2:
                this.wordSize = 2;
                break;
            default:
                return;
        }
    }


    public void setFlagBit20 (boolean value) {
        if (value) this.flags |= 0x0020; else this.flags &= ~0x0020;
    }

    public PageBreakList2 getAnnotations() {
        return this.annotations != null ? this.annotations : (this.annotations = new PageBreakList2());
    }

    /**
     * Only buffer is changed here. For example, 10 gives setTypeAndValue(3, 10), while 0x40 or
     * more, such as 100, switches the buffer to its default type; negative values also reach
     * setTypeAndValue.
     */
    public void setThreshold(int threshold) {
        if (threshold >= 0x40) {
            this.buffer.setDefaultType(true);
        } else {
            this.buffer.setTypeAndValue(3, threshold);
        }
    }

    public void setFlagBit80 (boolean value) {
        if (value) this.flags |= 0x0080; else this.flags &= ~0x0080;
    }

    public PageBreakList getStackMap() {
        //return the stack map
        return this.stackMapTableAttribute != null ? this.stackMapTableAttribute : (this.stackMapTableAttribute = new PageBreakList());
    }

    public void setFlagBit100 (boolean value) {
        if (value) this.flags |= 0x0100; else this.flags &= ~0x0100;
    }

    public void setFlagBit200 (boolean value) {
        if (value) this.flags |= 0x0200; else this.flags &= ~0x0200;
    }
    public boolean isFlagBit1 () {
        return (this.flags & 0x0001) != 0;
    }

    public void setPublic(boolean value1) {
        if (value1) this.access |= 0x0001; else this.access &= 0xfffe;
    }

    public void setPrivate(boolean value) {
        if (value) this.access |= 0x0002; else this.access &= 0xfffd;
    }

    public void setProtected(boolean value) {
        if(value) this.access |= 0x0004; else this.access &= 0xfffb;
    }

    public boolean isFlagBit20 () {
        return (this.flags & 0x0020) != 0;
    }
}
