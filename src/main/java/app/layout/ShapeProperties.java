/*
 * A table of shape properties in a LayeredDictionary whose parentProvider supplies the values this
 * table does not hold, plus a separate ShapeProperties2 text container that is created on first
 * use. Keys 0 and 1 hold the X and Y integers, 15 to 18 the outline, tab, soft edge and shadow
 * objects, 12 to 14 nodes, 19 tab stops, and 20 the items. Getters resolve keys through the
 * dictionary's lookup. copy rebuilds each nested value that is set on this table itself.
 */
package app.layout;

/** A table of shape properties. */
public final class ShapeProperties extends ItemHolder implements Cloneable
{
	/**
	 * A new table starts empty, with the shared defaultProvider as its parent; setProvider,
	 * setDefaults, apply or copyPropertiesFrom replace that parent.
	 */
	public ShapeProperties()
	{
		this.properties = new LayeredDictionary();
		((LayeredDictionary) this.properties).parentProvider = defaultProvider;
	}

	/**
	 * The Integer cast is unboxed, so a key that resolves to null throws NullPointerException
	 * here; the same holds for getX.
	 */
	public final int getY()
	{
		return (Integer) this.getValue(1);
	}

	/** The list level (lvl), as {@link #getX}. */
	public final int getIndentLevel()
	{
		return this.getX();
	}

	public final int getX()
	{
		return (Integer) this.getValue(0);
	}

	public final void setY(int value)
	{
		this.setValue(1, value);
	}

	public final void setX(int value)
	{
		this.setValue(0, value);
	}

	public final void setValue(int key, Object value)
	{
		((LayeredDictionary) this.properties).put(key, value);
	}

	/**
	 * Reads only this table's own values map and skips lookup, so copy duplicates only values set
	 * on this instance.
	 */
	public final Object getRaw(int key)
	{
		return ((LayeredDictionary) this.properties).values.get(key);
	}

	public final Object getValue(int key)
	{
		return ((LayeredDictionary) this.properties).lookup(key);
	}
	
	/**
	 * Installs a CopyableWrapper around the source's table as the parent instead of copying its
	 * entries into this table.
	 */
	public final void copyPropertiesFrom(ShapeProperties source)
	{
		((LayeredDictionary) this.properties).parentProvider = new CopyableWrapper(source.properties);
	}

	public final void setProvider(TreeNode provider)
	{
		((LayeredDictionary) this.properties).parentProvider = provider;
	}
		
	/**
	 * True only when an outline resolves for key 15 and its state is nonzero.
	 */
	public final boolean hasBorder()
	{
		return this.getOutline() != null && this.getOutline().state != 0;
	}

	/**
	 * Created lazily, so isEmpty and the alias getters below all create an empty container on
	 * first call.
	 */
	public final ShapeProperties2 getTextContainer()
	{
		if (this.textContainer == null)
			this.textContainer = new ShapeProperties2();

		return this.textContainer;
	}

	/** The paragraph's run properties (defRPr), as {@link #getTextContainer}. */
	public final ShapeProperties2 getRunProperties()
	{
		return this.getTextContainer();
	}

	/** Makes provider the parent of these properties, as {@link #setProvider}. */
	public final void setDefaults(TreeNode provider)
	{
		this.setProvider(provider);
	}

	/** Makes provider the parent of these properties, as {@link #setProvider}. */
	public final void apply(TreeNode provider)
	{
		this.setProvider(provider);
	}

	/** The paragraph's own run properties (defRPr), as {@link #getTextContainer}. */
	public final ShapeProperties2 getPropertyBag()
	{
		return this.getTextContainer();
	}

	/** The run properties the paragraph's runs inherit (defRPr), as {@link #getTextContainer}. */
	public final ShapeProperties2 getDefaults()
	{
		return this.getTextContainer();
	}

	public final PropertyBag6 getShadow()
	{
		return (PropertyBag6) this.getValue(18);
	}

	public final Tab getTab()
	{
		return (Tab) this.getValue(16);
	}

	public final CopyableState2 getSoftEdge()
	{
		return (CopyableState2) this.getValue(17);
	}

	public final RevisionState getOutline()
	{
		return (RevisionState) this.getValue(15);
	}

	public final boolean isEmpty()
	{
		// An instance counts as empty only when it has no own entries, is not locked, and its text
		// container has no entries.
		return ((LayeredDictionary) this.properties).size() == 0
		&& this.locked == false && ((LayeredDictionary) this.getTextContainer().properties).size() == 0;
	}

	/** Creates a duplicate of this object. */
	public final ShapeProperties copy()
	{
		// clone is shallow, so the dictionary and text container are replaced below, and each
		// nested value is then copied onto the duplicate.
		ShapeProperties copy;
		
		try
		{
			copy = (ShapeProperties) this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}

		if (this.properties != null)
			copy.properties = ((LayeredDictionary) this.properties).duplicate();

		if (this.textContainer != null)
			copy.textContainer = this.textContainer.copy();

		RevisionState outline = (RevisionState) this.getRaw(15);

		if (outline != null)
			copy.setValue(15, outline.copy());

		CopyableState2 softEdge = (CopyableState2) this.getRaw(17);
		
		if (softEdge != null)
			copy.setValue(17, softEdge.copy());

		Tab tab = (Tab) this.getRaw(16);

		if (tab != null)
			copy.setValue(16, tab.copy());

		PropertyBag6 shadow = (PropertyBag6) this.getRaw(18);

		if (shadow != null)
			copy.setValue(18, shadow.copy());

		Node cols = (Node) this.getRaw(12);

		if (cols != null)
			copy.setValue(12, cols.unwrap());
		
		cols = (Node) this.getRaw(13);

	   	if (cols != null)
			copy.setValue(13, cols.unwrap());

		cols = (Node) this.getRaw(14);

		if (cols != null)
			copy.setValue(14, cols.unwrap());

	   	TabStopList2 tabStops = (TabStopList2) this.getRaw(19);

		if (tabStops != null)
			copy.setValue(19, tabStops.copyTabStops());

		// The items are stored in the duplicate under key 20.
		if (this.hasItems())
			copy.setValue(20, this.getItems());

		return copy;
	}

	public Flag2 properties;
    public ShapeProperties2 textContainer;

	public boolean locked;

	/** A wrapper of shape properties. */
	public static final class Variant implements TreeNode, Cloneable
	{
		/** Creates a new instance of this class. */
		public Variant(ShapeProperties target, NodeTree tree)
		{
			// The target's X value (key 0) indexes tree.nodes; a value outside the array throws
			// ArrayIndexOutOfBoundsException.
			int shapeId = target.getX();
			this.properties = tree.nodes[shapeId].properties;		
		}
		
		@Override
		public final TreeNode getParent()
		{
			// Returns a clone of this wrapper that holds its own duplicate of the dictionary, not
			// a stored parent.
			Variant copy;
			
			try
			{
				copy = (Variant) this.clone();
			}
			catch (CloneNotSupportedException ex)
			{
				throw new IllegalStateException(ex);
			}

			if (this.properties != null)
				copy.properties = ((LayeredDictionary) this.properties).duplicate();
			
			return copy;
		}

		@Override
		public final Flag2 getPropertyBag()
		{
			return this.properties;
		}

		public Flag2 properties;
	}

	/** The default property table. */
	public static TreeNode defaultProvider = new CopyableWrapper(DefaultPropertyTable.instance);
}
