/*
 * Holds a default style plus up to nine indent levels. Before the lazy state exists they live in
 * plain fields, and afterwards they live in a TextStyleChain held by lazyRef. In both arrays slot
 * 0 is the default and level n (0..8) sits in slot n + 1, which is why public indexes are shifted
 * by one. Read-only accessors return null or an empty value before the state exists, while writers
 * call ensureCreated first and call chain.update after changing slots. mergeFrom and assignFrom
 * combine another list slot by slot, and both keep the field-based form when the source holds only
 * a default.
 */
package app.chart2;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.registry.ItemRegistry;
import app.text.Nullable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class IndentLevels extends AbstractElement implements ItemProvider2, SpannedNode
{
	/**
	 * Default level used while the lazy state is not created; initialize also stores it in
	 * levels[0].
	 */
	public LayoutNode3 defaultLevel;
	/**
	 * Ten slots, with slot 0 the default and slots 1 to 9 holding levels 0 to 8; read only while
	 * the state does not exist.
	 */
	public LayoutNode3[] levels;
	/**
	 * Built by mergeStyles only when its lookup finds nothing, and refreshed on every later call.
	 */
	public ThemeStyleSet cache;
	public final ItemRegistry<LayoutNode3.Holder> levelRegistry = new ItemRegistry<LayoutNode3.Holder>() {};

	/**
	 * Maps the public level index to slot index + 1, so index 3 reads segments[4]. Before the
	 * state exists it returns null even if the field-based array has entries.
	 */
	@Override
	public final ColorDescriptor getItem(int index)
{
		if (index >= 0 && index <= 8)
{
			return this.lazyRef.isCreated() ? this.getState().segments[index + 1] : null;
}
		else
{
			throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
}
}

	/**
	 * Builds a TextStyleChain seeded with the parent, the default level and this list.
	 */
	@Override
	public Object createContent()
{
		return new TextStyleChain(this.parent, this.defaultLevel, this);
}

	public IndentLevels(ParentProvider context)
{
		super(context);
}

	/**
	 * Nulls slots 1 to 9, dropping levels 0 to 8. It does nothing before the state exists and does
	 * not call update afterwards.
	 */
	public final void clearLevels()
{
		if (this.lazyRef.isCreated())
{
			TextStyleChain chain = this.getState();
			// Slot 0 holds the default level and is kept.
			for (int i = 0; i < 9; ++i)
{
				chain.segments[i + 1] = null;
}
}

	}

	/**
	 * Creates the default and a ten-slot array with only slot 0 filled; the other slots stay null
	 * until a merge, assign or setter fills them.
	 */
	@Override
	public void initialize()
{
		LayoutNode3 level = this.defaultLevel = new LayoutNode3(this);
		this.levels = new LayoutNode3[10];
		this.levels[0] = level;
}

	/**
	 * For each level 0..8 the chain reports, a missing slot is created from the chain's default,
	 * and a side without that level contributes its default instead. For example, if first has
	 * level 2 and second does not, slot 3 gets first's level 2 merged with second's default. Both
	 * defaults are merged last.
	 */
	public final void mergeLevels(ItemProvider2 first, ItemProvider2 second)
{
		// getState casts lazyRef.value, so the state must be created before it is read.
		this.lazyRef.ensureCreated();
		TextStyleChain chain = this.getState();
		for (int i = 0; i <= 8; i++)
{
			if (chain.getItem(i) != null)
{
				LayoutNode3 firstLevel = (LayoutNode3) first.getItem(i);
				LayoutNode3 secondLevel = (LayoutNode3) second.getItem(i);
				if (firstLevel != null || secondLevel != null)
{
					LayoutNode3[] chainLevels = chain.segments;
					int slot = i + 1;
					if (chainLevels[slot] == null)
{
						chainLevels[slot] = new LayoutNode3(chainLevels[0], chain.source);
						// Called after each newly added slot, as every writer here does after
						// changing segments.
						chain.update();
}
					LayoutNode3 target = chain.segments[slot];
					if (firstLevel == null)
{
						firstLevel = (LayoutNode3) first.getDefaultItem();
}
					if (secondLevel == null)
{
						secondLevel = (LayoutNode3) second.getDefaultItem();
}
					target.mergeValues(firstLevel, secondLevel);
}
}
}
		((LayoutNode3) chain.getDefaultItem()).mergeValues(first.getDefaultItem(), second.getDefaultItem());
	}

	/**
	 * Fills this list from source without overwriting what is already set. An int of -1, a NaN
	 * float, a null style or an empty font name counts as unset. Nothing happens while neither
	 * side has created its state.
	 */
	public final void mergeFrom(IndentLevels source)
{
		if (this.lazyRef.isCreated() || source.lazyRef.isCreated())
{
			// When only this side lacks state and source has nothing beyond slot 0, the default is
			// rebuilt from source's default and the chain is never created.
			if(!this.lazyRef.isCreated() && this.isSingleLevel(source))
{
				this.lazyRef.touch();
				LayoutNode3 level = this.defaultLevel = new LayoutNode3(source.getLevels()[0], this);
				this.levels[0] = level;
} else
{
				this.lazyRef.ensureCreated();
				TextStyleChain chain = this.getState();
				// Walks raw slots, so i = 0 is the default and the level index is i - 1. A null
				// source slot leaves the target slot as it is.
				for (int i = 0; i < source.getLevels().length; ++i)
{
					if (source.getLevels()[i] != null)
{
						LayoutNode3[] chainLevels = chain.segments;
						if (chainLevels[i] != null)
{
							LayoutNode3 target = chainLevels[i];
							LayoutNode3 sourceLevel = source.getLevels()[i];
							target.lazyRef.ensureCreated();
							ShapeFormat data = target.getState();
							// The bullet is the level's fill (a TextPortion3 over a BulletFormat run).
							TextPortion3 bullet = data.fill;
							TextPortion3 sourceBullet = (TextPortion3) sourceLevel.getFillFormat();
							// Only values that are still unset are taken from the source.
							if (bullet.lazyRef.isCreated() || sourceBullet.lazyRef.isCreated())
{
								// The target bullet is created before its run is read, even when
								// only the source bullet had state.
								bullet.lazyRef.ensureCreated();
								BulletFormat values = bullet.currentRun();
								if (values.type == -1)
{
									values.type = sourceBullet.getType();
}
								// The autonumber scheme is flags, its start-at is spacing.
								if (values.flags == -1)
{
									values.flags = sourceBullet.getHatchStyle();
}
								if (values.spacing == -1)
{
									values.spacing = sourceBullet.getNameIndex();
}
								// The bullet char: charHolder's fontSize (code) and fontName.
								TextStyle3 numbering = values.charHolder;
								if (numbering.fontSize == -1)
{
									numbering.setFontSize(sourceBullet.getSpacingFormat().fontSize);
}
								if (StringUtils.isNullOrEmpty(values.charHolder.fontName))
{
									values.charHolder.setFontName(sourceBullet.getSpacingFormat().fontName);
}
								if (values.getLineStyle() == null)
{
									values.setLineFormat(sourceBullet.getLineStyle());
}
								if (ValueConverter.isFloatNaN(values.height))
{
									values.height = sourceBullet.getHeight();
}
								if (values.sizeProvider.getColorType() == -1)
{
									values.sizeProvider.assignColor(sourceBullet.getFillFormat());
}
								// Hard colour is style, hard font is size.
								if (values.style == -1)
{
									values.style = sourceBullet.getFlipState();
}
								if (values.size == -1)
{
									values.size = sourceBullet.getEffectFlags();
}
								if (values.fill.getStyle() == null)
{
									values.fill.assignFrom(sourceBullet.getTextFrame());
}
}
							if (data.index == -1)
{
								data.index = sourceLevel.getAlignment();
}
							if (data.zOrder == -1)
{
								data.zOrder = sourceLevel.getFontAlignment();
}
							if (ValueConverter.isFloatNaN(data.opacity))
{
								data.opacity = sourceLevel.getSpaceWithin();
}
							if (ValueConverter.isFloatNaN(data.thickness))
{
								data.thickness = sourceLevel.getSpaceBefore();
}
							if (ValueConverter.isFloatNaN(data.spacing))
{
								data.spacing = sourceLevel.getSpaceAfter();
}
							if (data.lineCap == -1)
{
								data.lineCap = sourceLevel.getEastAsianLineBreak();
}
							if (data.lineJoin == -1)
{
								data.lineJoin = sourceLevel.getRightToLeft();
}
							if (data.arrowStart == -1)
{
								data.arrowStart = sourceLevel.getLatinLineBreak();
}
							if (data.arrowEnd == -1)
{
								data.arrowEnd = sourceLevel.getHangingPunctuation();
}
							if (ValueConverter.isFloatNaN(data.miterLimit))
{
								data.miterLimit = sourceLevel.getMarginLeft();
}
							if (ValueConverter.isFloatNaN(data.rotation))
{
								data.rotation = sourceLevel.getMarginRight();
}
							if (ValueConverter.isFloatNaN(data.offset))
{
								data.offset = sourceLevel.getIndent();
}
							if (ValueConverter.isFloatNaN(data.inset))
{
								data.inset = sourceLevel.getDefaultTabSize();
}
							// Every source tab stop is appended without the unset check the fields
							// get, so tabs already present stay and the source's tabs follow them.
							for (int tabIndex = 0; tabIndex < sourceLevel.getTabCount(); ++tabIndex)
{
								data.children.addTab(new LazyValueProperty(sourceLevel.getTransform().getAt(tabIndex).getWeight(), sourceLevel.getTransform().getAt(tabIndex).getRank()));
}
							if (data.level == -1)
{
								data.level = sourceLevel.getDepth();
}
							// The default run format is the level's lineFormat; attachChildNode merges it.
							data.lineFormat.attachChildNode(sourceLevel.getPortionFormat());
} else
{
							// A slot missing on this side is built whole from the source level.
							chainLevels[i] = new LayoutNode3(source.getLevels()[i], chain.source);
}
}
}
				// update runs once, after all slots are merged.
				chain.update();
}
}
	}

	/**
	 * Like mergeFrom but overwrites: each source slot is copied in, and a null source slot clears
	 * the matching slot here. For example, a source with only slots 0 and 2 set leaves slots 0 and
	 * 2 copied and all others null.
	 */
	public final void assignFrom(IndentLevels source)
{
		if (this.lazyRef.isCreated() || source.lazyRef.isCreated())
{
			// Same shortcut as mergeFrom, except the existing default node is copied into rather
			// than replaced.
			if(!this.lazyRef.isCreated() && this.isSingleLevel(source))
{
				this.lazyRef.touch();
				this.defaultLevel.copyFrom(source.getLevels()[0]);
				this.levels[0] = this.defaultLevel;
} else
{
				this.lazyRef.ensureCreated();
				TextStyleChain chain = this.getState();
				for (int i = 0; i < source.getLevels().length; ++i)
{
					if (source.getLevels()[i] != null)
{
						if (chain.segments[i] == null)
{
							chain.segments[i] = new LayoutNode3(chain.source);
}
						chain.segments[i].copyFrom(source.getLevels()[i]);
} else
{
						chain.segments[i] = null;
}
}
				chain.update();
}
}
	}

	/**
	 * True when every slot after slot 0 is null; the default is ignored, so a source with only a
	 * default, or an empty array, counts as single level.
	 */
	public final boolean isSingleLevel(IndentLevels source)
{
		for(int i = 1; i < source.getLevels().length; ++i)
{
			if (source.getLevels()[i] != null)
{
				return false;
			}
}

		return true;
}

	/**
	 * Creates the state and an empty level owned by the chain's source when the slot is missing,
	 * then returns the slot; indexes outside 0..8 throw.
	 */
	public final ColorDescriptor getOrCreateLevel(int index)
{
		if (index >= 0 && index <= 8)
{
			this.lazyRef.ensureCreated();
			TextStyleChain chain = this.getState();
			LayoutNode3[] chainLevels = chain.segments;
			int slot = index + 1;
			if (chainLevels[slot] == null)
{
				chainLevels[slot] = new LayoutNode3(chain.source);
				chain.update();
}
			return chain.segments[slot];
}
		else
{
			throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
}
}

	/** getCounts: the level count, as the style converter writes it into the atom header. */
	public final Nullable2<Integer> getLevelIndexes()
{
		return getCounts();
}

	/**
	 * Before the state exists it returns an empty Nullable2 rather than null and does not create
	 * the state.
	 */
	public final Nullable2<Integer> getCounts()
{
		if (this.lazyRef.isCreated())
{
			return this.getState().counts;
}
		return new Nullable2<Integer>();
}

	/**
	 * Level index's own style over base (LayoutNode3.cloneWithOverrides: base with every value this
	 * level sets); base itself where this list has no such level.
	 */
	public final LayoutNode3 applyOverride(int index, LayoutNode3 base)
{
		// getItem throws outside 0..8 and returns null before the state exists, and base itself
		// comes back in that null case.
		LayoutNode3 own = (LayoutNode3) this.getItem(index);
		return own == null ? base : own.cloneWithOverrides(base);
}

	/**
	 * Always creates the state before touching slot 0.
	 */
	public final LayoutNode3 wrapLevel(ColorDescriptor level)
{
		this.lazyRef.ensureCreated();
		TextStyleChain chain = this.getState();
		// A null level goes to copySegment(-1); any other level is attached to the default in slot
		// 0.
		if (level == null)
			return chain.copySegment(-1);
		chain.segments[0].attachTo(level);
		return chain.segments[0];
}

	/**
	 * Valid only once lazyRef is created; callers check isCreated or call ensureCreated before
	 * using it.
	 */
	public final TextStyleChain getState()
{
		return (TextStyleChain)this.lazyRef.value;
}

	/**
	 * Before creation it touches lazyRef and falls back to the defaultLevel field; after creation
	 * it asks the chain.
	 */
	@Override
	public final ColorDescriptor getDefaultItem()
{
		if (this.lazyRef.isCreated())
{
			return this.getState().getDefaultItem();
}
		this.lazyRef.touch();
		return this.defaultLevel;
}

	/**
	 * Returns the chain's slot array once created, otherwise the levels field; callers index the
	 * result by slot, not by level.
	 */
	public final LayoutNode3[] getLevels()
{
		if (this.lazyRef.isCreated())
{
			return this.getState().segments;
}
		this.lazyRef.touch();
		return this.levels;
}

	/**
	 * True when the default or any present level reports isVisible. Every level is checked with no
	 * early exit, and before the state exists only the default counts because getItem returns
	 * null.
	 */
	public final boolean isModified()
{
		boolean modified = false;
		modified |= ((LayoutNode3)this.getDefaultItem()).isVisible();

		for(int i = 0; i <= 8; ++i)
{
			LayoutNode3 level = (LayoutNode3)this.getItem(i);
			if (level != null)
{
				modified |= level.isVisible();
			}
}

		return modified;
}

	/**
	 * A given level whose slot is empty comes back unchanged without creating the state. A null
	 * level is replaced by the chain's copy for that index. A given level whose slot exists is
	 * attached to it, and the slot is returned.
	 */
	public final ColorDescriptor setLevel(int index, ColorDescriptor level)
{
		if (index >= 0 && index <= 8)
{
			if (level != null && this.getLevels()[index + 1] == null)
{
				return level;
}
			this.lazyRef.ensureCreated();
			TextStyleChain chain = this.getState();
			if (level == null)
{
				// copySegment takes the level index here, while wrapLevel passes -1.
				level = chain.copySegment(index);
}
			else if (chain.segments[index + 1] != null)
{
				chain.segments[index + 1].attachTo(level);
				level = chain.segments[index + 1];
}
			return level;
}
		else
{
			throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
}
}

	/**
	 * Scales the default and each present level by the same factor. Before the state exists only
	 * the default is scaled, since getItem returns null.
	 */
	public final void scaleLevels(float scale)
{
		((LayoutNode3)this.getDefaultItem()).scaleLayout(scale);

		for(int i = 0; i <= 8; ++i)
{
			LayoutNode3 level = (LayoutNode3)this.getItem(i);
			if (level != null)
{
				level.scaleLayout(scale);
			}
}

	}

	/**
	 * Takes a raw slot, where 0 is the default, replaces its content with a new empty level and
	 * updates the chain; the only range limit is the array's own.
	 */
	public final void initLevel(int slot)
{
		this.lazyRef.ensureCreated();
		TextStyleChain chain = this.getState();
		IndentLevels owner = chain.source;
		chain.segments[slot] = new LayoutNode3(owner);
		chain.update();
}

	/** mergeStyles, under the name the style-set lookups use. */
	public final ThemeStyleSet getStyleSet()
{
		return mergeStyles();
}

	/**
	 * A style set found through EMPTY_STYLE.lookup is returned without caching. Only when the
	 * lookup yields null is the cache built, and from then on the lookup is skipped and the cache
	 * is refreshed on each call.
	 */
	public final ThemeStyleSet mergeStyles()
{
		if (this.cache == null)
{
			ThemeStyleSet found = (ThemeStyleSet) ThemeStyleSet.EMPTY_STYLE.lookup(this, new TextStyleEffectiveDataCreateEmpty(), 0);
			if (found != null)
{
				return found;
}
			this.cache = new ThemeStyleSet(this);
}

		this.cache.refresh();
		return this.cache;
}
}
