/*
 * Holds a kind code and two ColorFormat3 sets under a ParentProvider. setCode bumps a local
 * counter, and getVersion adds that counter to both sets' versions, so a change to either set also
 * changes the result. DEFAULT is a parentless instance whose kind seeds every stamp built with the
 * three-argument constructor.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class VersionStamp implements ValueSlot, VersionedNode {

    public static final VersionStamp DEFAULT = new VersionStamp();

    public ParentProvider owner;

    public TableOwner identity;

    public final ColorFormat3 primarySet;

    public final ColorFormat3 secondarySet;

    public byte kind;

    public long version;

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }

    public VersionStamp(ParentProvider parentProvider, ColorFormat3 setA, ColorFormat3 setB) {
        this.owner = parentProvider;
        this.primarySet = setA;
        this.secondarySet = setB;
        // The kind is copied from DEFAULT, so it is -1 unless DEFAULT's kind has been changed
        // through setCode.
        this.kind = DEFAULT.kind;
    }

    public VersionStamp() {
        this.kind = -1;
        this.primarySet = new ColorFormat3(this, 7);
        this.secondarySet = new ColorFormat3(this, 7);
    }

    @Override
    public final void setCode(byte code) {
        this.kind = code;
        bumpVersion();
    }

    @Override
    public final TableOwner getSheet() {
        TableOwner current = this.identity;
        if (current == null) {
            // The one-element array lets ensureInstance write its result back. The result is
            // cached in identity and looked up again only while identity stays null.
            TableOwner[] holder = {current};
            MathUtil.ensureInstance(TableOwner.class, this.owner, holder);
            this.identity = holder[0];
        }
        return this.identity;
    }

    @Override
    public final ParagraphFormat getLeft() {
        return this.primarySet;
    }

    public final void copyFrom(ValueSlot source) {
        // The copy does not call bumpVersion, and the sets are assigned with assignColorNoUpdate.
        this.kind = source.getCode();
        this.primarySet.assignColorNoUpdate(source.getLeft());
        this.secondarySet.assignColorNoUpdate(source.getRight());
    }

    public final void bumpVersion() {
        this.version++;
    }

    @Override
    public boolean equals(Object obj) {
        ValueSlot other = ObjectConverter.castOrNull(obj, ValueSlot.class);
        if (other == null) {
            return super.equals(obj);
        }
        if (!this.primarySet.equals(other.getLeft())) {
            return false;
        }
        if (!this.secondarySet.equals(other.getRight())) {
            return false;
        }
        if (this.kind != other.getCode()) {
            return false;
        }
        return true;
    }

    @Override
    public final byte getCode() {
        return this.kind;
    }

    @Override
    public final long getVersion() {
        // Each term and each partial sum is masked to 32 bits, so the total wraps. For example, a
        // local version of 0xFFFFFFFF with set versions 1 and 0 gives 0.
        return (((this.version & 4294967295L) + (this.primarySet.getVersion() & 4294967295L)) & 4294967295L) + (this.secondarySet.getVersion() & 4294967295L) & 4294967295L;
    }

    @Override
    public int hashCode() {
        // Every instance has the same hash, which keeps hashCode consistent with equals whatever
        // the sets hold.
        return 23456;
    }

    @Override
    public final ParagraphFormat getRight() {
        return this.secondarySet;
    }
}
