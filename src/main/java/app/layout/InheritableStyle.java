package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.Color2;
import app.codec2.StringUtils2;

/**
 * When owner is non-null, the shading is inherited: level and both property sets are read from the
 * chain of parents found through owner at parentIndex.
 */
public class InheritableStyle extends ResourceHolder implements Copyable3, Cloneable {

    public IndexedValueStore owner;
    public int parentIndex;

    public int level;

    public Color2 paraProps;
    public Color2 charProps;

    public String name = null;
    public String basedOn = null;
    public String nextStyle = null;
    public String linkedStyle = null;
    public String comment = null;
    public String alias = null;


	public InheritableStyle() {
		owner = null;
		level = 0;
		paraProps = charProps = Color2.Transparent;
		name = null;
		basedOn = null;
		nextStyle = null;
		linkedStyle = null;
		comment = null;
		alias = null;
	}
    
    public final boolean isInherited() { return (owner != null); }

	/**
	 * Only meaningful when isInherited(). With a null owner the call dereferences null.
	 */
	public final InheritableStyle getParent() {
		return (InheritableStyle) owner.getValue(parentIndex);
	}

    public int getLevel()
    {
        if (isInherited())
            return getParent().getLevel();

        return level;
    }

    /**
     * A level of 65535 is rejected. Level 0 is also rejected when the resolved character
     * properties are transparent.
     */
    public final boolean hasValidLevel()
    {
        return getLevel() != 65535
               && !(getLevel() == 0 && getCharProps().isTransparent());
    }

    /** A shading that paints nothing (see hasValidLevel). */
    public final boolean isEmpty()
    {
        return !hasValidLevel();
    }

    /**
     * Walks to the first non-inherited shading in the chain. The charProps of intermediate inherited
     * shadings are never read.
     */
    public final Color2 getCharProps()
    {
    	 InheritableStyle s = this;

        while (s.isInherited())
            s = s.getParent();

        return s.charProps;
    }

    /** The pattern (foreground) colour: the same as getParaProps. */
    public final Color2 getForeColor()
    {
        return getParaProps();
    }

    public final Color2 getParaProps()
    {
    	 InheritableStyle s = this;

        while (s.isInherited())
            s = s.getParent();

        return s.paraProps;
    }
    
	@Override
	@Deprecated
    public boolean isNull()
    {
        return isInherited();
    }

	@Override
	@Deprecated
    public Copyable3 copy()
    {
        // Only a non-inherited shading may be cloned, so a copy never carries an owner link.
        if (isInherited())
        	throw new IllegalStateException("Cannot clone an inherited attribute.");
        try {
        	return (InheritableStyle)clone();
        } catch (CloneNotSupportedException e) {
        	throw new IllegalStateException(e);
        }
    }

    @Override public boolean equals(Object obj)
    {
    	if (RuntimeHelpers.isSameRef(null, obj))
            return false;

        if (RuntimeHelpers.isSameRef(this, obj))
            return true;

        // Exact class match, so an instance of a subclass never equals a plain InheritableStyle.
        if (obj.getClass() != InheritableStyle.class)
            return false;

        return equalsStyle((InheritableStyle) obj);
    }

    public boolean equalsStyle(InheritableStyle another)
    {
        try
        {
        	if (RuntimeHelpers.isSameRef(null, another))
                return false;

            if (RuntimeHelpers.isSameRef(this, another))
                return true;

            // Level and properties are compared through the inheritance chain. The string fields
            // are compared as stored on each object.
            return getLevel() == another.getLevel() &&
                Color2.sameColor(getParaProps(), another.getParaProps()) &&
                Color2.sameColor(getCharProps(), another.getCharProps()) &&
                StringUtils2.equalsNullSafe(name, another.name) &&
                StringUtils2.equalsNullSafe(basedOn, another.basedOn) &&
                StringUtils2.equalsNullSafe(nextStyle, another.nextStyle) &&
                StringUtils2.equalsNullSafe(linkedStyle, another.linkedStyle) &&
                StringUtils2.equalsNullSafe(comment, another.comment) &&
                StringUtils2.equalsNullSafe(alias, another.alias);
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }

    }

    @Override
	public int hashCode()
    {
    	// Each step is (hash * 397) ^ field, with null fields adding 0. For example, level 2 and
    	// paraProps argb 0 give 2 * 397 ^ 0 = 794. Overflow wraps as int arithmetic.
    	int hashCode = getLevel();

        hashCode = hashCode * 397 ^ (getParaProps() != null ? getParaProps().argb : 0);
        hashCode = hashCode * 397 ^ (getCharProps() != null ? getCharProps().argb : 0);
        hashCode = hashCode * 397 ^ (name != null ? name.hashCode() : 0);
        hashCode = hashCode * 397 ^ (basedOn != null ? basedOn.hashCode() : 0);
        hashCode = hashCode * 397 ^ (nextStyle != null ? nextStyle.hashCode() : 0);
        hashCode = hashCode * 397 ^ (linkedStyle != null ? linkedStyle.hashCode() : 0);
        hashCode = hashCode * 397 ^ (comment != null ? comment.hashCode() : 0);
        hashCode = hashCode * 397 ^ (alias != null ? alias.hashCode() : 0);
        
        return hashCode;
    }


	public final InheritableStyle copyStyle()
    {
        if (isInherited())
            throw new IllegalStateException("Cannot clone an inherited attribute.");

        try {
        	return (InheritableStyle)clone();
        } catch (CloneNotSupportedException e) {
        	throw new IllegalStateException(e);
        }
    }

	/**
	 * Resources are released before anything is read. Level and properties are taken through the
	 * parent's own chain, so they arrive fully resolved. Setting owner to null at the end leaves
	 * the shading standalone. A null parent throws.
	 */
	public final void resolveInherited() {
		release();
		if (isInherited()) {
			InheritableStyle src = getParent();
			if (src == null) throw new NullPointerException("src");
			owner = src.owner;
			parentIndex = src.parentIndex;
			level = src.getLevel();
			paraProps = src.getParaProps();
			charProps = src.getCharProps();
			name = src.name;
			basedOn = src.basedOn;
			nextStyle = src.nextStyle;
			linkedStyle = src.linkedStyle;
			comment = src.comment;
			alias = src.alias;
			owner = null;
		}
	}

	/**
	 * paraProps and charProps stay null here, not Transparent. The getters take them from the
	 * chain's root instead.
	 */
	public InheritableStyle(IndexedValueStore owner, int parentIndex)
    {
        this.owner = owner;
        this.parentIndex = parentIndex;
    }

}
