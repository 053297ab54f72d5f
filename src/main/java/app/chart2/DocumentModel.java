package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.PackageRelationship;
import odf.elements.ChainedNode;
import odf.elements.DefaultElement3;
import odf.elements.EmptyElement;
import odf.elements.PlainElement2;

public class DocumentModel extends HashUtils {

    public PlainElement2 layoutModel;

    public ChainedNode frame;

    public DefaultElement3 pageStyle;

    public EmptyElement themeModel;

    public Settings painter;

    public byte[] imageData;

    public SeriesVisibility presentation;

    public TableStyleCollection shapeTree;

    public VbaProject loader;

    public byte[] thumbnail;

    /** The digital signature of the VBA project of a binary document (document summary property 24), kept as read. */
    public byte[] propertyData;

    public EntryList2 renderer;

    public HashAlgorithmNames attributes = new HashAlgorithmNames();

    public float zoomFactor = 0.5f;

    public boolean isEnabled = true;

    public boolean isHidden = false;

    public boolean isLocked = false;

    public boolean isSelected = false;

    public boolean isVisible = true;

    public boolean isDirty = false;

    public boolean isAnimated = true;

    public int level = 1;

    public EmbeddedFontMap settings;

    public ViewPropertiesData viewProperties;

    /** The presentation part's smart tags, photo album and extension list, kept as read and written back. */
    public odf.elements.DefaultElement3 smartTags;
    public odf.elements.NamespacedElement photoAlbum;
    public odf.elements.ExtensionList4 extensionList;

    public ResizableArray<PackageRelationship> items;

    public long nextIndex;

    public long nextId;

    public DocumentModel() {
        this.settings = new EmbeddedFontMap();
        this.items = new ResizableArray<>();
        // Indexes start at 256 and ids at 2^31 (2147483648).
        this.nextIndex = 256;
        this.nextId = 2147483648L;
    }

    public final long allocateIndex() {
        // Allocation returns the current value and then increments it, with no 32-bit wrap.
        long j = this.nextIndex;
        this.nextIndex = j + 1;
        return j;
    }

    // Moves the next index past the given unsigned 32-bit value.
    public final void reserveIndex(long j) {
        long j2 = j & 0xffffffffL;
        // Both sides are compared as unsigned 32-bit values, and the counter only moves forward.
        // Example: with next at 256, reserving 300 sets it to 301, while reserving 100 leaves it
        // alone. Reserving 0xFFFFFFFF wraps it to 0.
        if ((this.nextIndex & 0xffffffffL) <= j2) {
            this.nextIndex = (j2 + 1) & 0xffffffffL;
        }
    }

    public final long allocateId() {
        long j = this.nextId;
        this.nextId = j + 1;
        return j;
    }

    // Moves the next id past the given unsigned 32-bit value.
    public final void reserveId(long j) {
        long j2 = j & 0xffffffffL;
        // Works like reserveIndex. With next at 2147483648, reserving 2147483650 sets it to
        // 2147483651.
        if ((this.nextId & 0xffffffffL) <= j2) {
            this.nextId = (j2 + 1) & 0xffffffffL;
        }
    }
}
