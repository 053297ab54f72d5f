/*
 * Base for elements that find their owning sheet and text-body holder by walking up from the
 * parent, caching each result in a public field. getSheet and getRenderer2 fill those caches, and
 * getTable and getTextBody4 build on them with casts. Version, equality and hash code defer to the
 * value held in lazyRef once it is set. Subclasses supply createContent and initialize.
 */
package app.chart2;

import app.registry.ObjectConverter;

public abstract class AbstractElement implements VersionedNode
{
    /**
     * Created in the constructor from the parent and this element. Once isSet is true, its value
     * decides the version, equality and hash code.
     */
    public DeferredValue lazyRef;
    
    public abstract Object createContent();
    
    @Override
    public TableOwner getSheet() {
        // The lookup runs only while the cache is null. If resolveInto leaves the slot null, the
        // next call searches again.
        if (this.styleRef == null) {
            final Class<TableOwner> cls = TableOwner.class;
            final ParentProvider owner = this.parent;
            // The one-element array is an out-parameter, so resolveInto can write the owner it
            // finds back into it.
            final TableOwner[] value = { this.styleRef };
            MathUtil.resolveInto(cls, owner, value);
            this.styleRef = value[0];
        }
        return this.styleRef;
    }
    
    public SlideElement2 getTextBody4() {
        // Returns null when no TextBodyHolder is found. Otherwise the holder's text body is cast
        // to SlideElement2.
        final TextBodyHolder holder = ObjectConverter.castOrNull(this.getRenderer2(), TextBodyHolder.class);
        return (holder != null) ? ((SlideElement2)holder.getTextBody4()) : null;
    }
    
    public SlideDocument getTable() {
        final TableOwner sheet = ObjectConverter.castOrNull(this.getSheet(), TableOwner.class);
        return (sheet != null) ? ((Presentation)sheet.getTable()) : null;
    }
    
    @Override
    public ParentProvider getParent() {
        return this.parent;
    }
    
    @Override
    public long getVersion() {
        // An unset deferred value reports version 1. A set value must be a VersionedNode, or the
        // cast throws.
        if (!this.lazyRef.isSet()) {
            return 1L;
        }
        return ((VersionedNode)this.lazyRef.value).getVersion();
    }
    
    public abstract void initialize();
    
    @Override
    public boolean equals(final Object obj) {
        final AbstractElement other = ObjectConverter.castOrNull(obj, AbstractElement.class);
        if (other == null) {
            return false;
        }
        if (this.lazyRef.isSet()) {
            final Object value = this.lazyRef.value;
            // A value other than this element decides equality itself. When the value is this
            // element, the Object identity check is used.
            if (value != this) {
                return value.equals(other);
            }
            return super.equals(obj);
        }
        else {
            // When only the other element has a value, that value does the comparison, with this
            // element as the argument.
            if (other.lazyRef.isSet()) {
                return other.lazyRef.value.equals(this);
            }
            return true;
        }
    }
    
    @Override
    public int hashCode() {
        if (this.lazyRef.isSet()) {
            final Object value = this.lazyRef.value;
            // The hash follows the deferred value only when it is a different object; otherwise
            // the identity hash is used.
            if (value != this) {
                return value.hashCode();
            }
        }
        return super.hashCode();
    }
    
    public TextBodyHolder getRenderer2() {
        if (this.rendererCache == null) {
            final Class<TextBodyHolder> cls = TextBodyHolder.class;
            final ParentProvider owner = this.parent;
            final TextBodyHolder[] value = { this.rendererCache };
            MathUtil.resolveInto(cls, owner, value);
            this.rendererCache = value[0];
        }
        return this.rendererCache;
    }
    
    /**
     * Filled by getRenderer2.
     */
    public TextBodyHolder rendererCache;
    /**
     * Filled by getSheet.
     */
    public TableOwner styleRef;
    /**
     * The starting point for both owner lookups; it is also given to the DeferredValue.
     */
    public ParentProvider parent;
    
    public AbstractElement(final ParentProvider parent) {
        this.parent = parent;
        // The DeferredValue is built after parent is assigned and receives this element as its
        // second argument.
        this.lazyRef = new DeferredValue(parent, this);
    }
}
