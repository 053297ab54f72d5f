/*
 * Holds a group record's level range, four counters, a lazily built outline collection and hidden,
 * locked and dirty flags on top of RenderState. setLevel treats level 7 apart from every other
 * level. copyGroupFrom clones another record through a SheetMapper: for an unlocked source coming
 * from engine mode 1 into a different mode, it reverts maxLevel to 7 and clears the visibility
 * flags, and it rebuilds the outline entries one by one.
 */
package app.chart;

import java.util.ArrayList;

import f.g.a.mc.draw.ByteUtil;

/**
 * @description Represents the Groups in the sheet.
 */
public class SheetGroupRecord extends RenderState
{
	public SheetGroupRecord(Chart render)
	{
		super(render);
		if (render.axisSettings != null)
		{
			// Taken from the chart's axis settings only when the chart has them.
			this.entryEnabled = render.axisSettings.entryEnabled;
		}

		this.zIndex = 2;
	}

	public int minLevel = 1;

	public int maxLevel = 3;

	public int countA = 0, countB = 0, countC = 0, countD = 0;

	public ArrayList items = new ArrayList();

	// / <summary>
	// / Gets or sets the outline settings.
	// / </summary>
	public IntAttrs outline;
	public boolean hidden = false;
	public boolean locked = false;
	public boolean dirty = false;

	public IntAttrs getOutline()
	{
		if (this.outline == null)
		{
			this.outline = new IntAttrs(this.owner);
		}
		return this.outline;
	}

	public void setLevel(int value)
	{
		// maxLevel still holds the previous level here, since it is overwritten only at the end;
		// from the default 3, setLevel(7) sets hidden.
		if (value == 0x7)
		{
			if (this.maxLevel == 0x3 || this.maxLevel == 0x4 || this.maxLevel == 0x1)
			{
				this.hidden = true;
			}
			this.owner.isChanged = true;
		}
		else
		{
			this.visible = true;
			this.autoSize = true;
			this.enabledFlag = true;
		}
		this.maxLevel = value;
	}

	public void setFlagged(boolean value)
	{
		this.locked = value;
		this.dirty = true;
	}

	public void copyGroupFrom(SheetGroupRecord source, SheetMapper copier)
	{
		super.copyFrom(source, copier);

		this.maxLevel = source.maxLevel;
		int sourceVersion = copier.source.engineMode;
		// For example, an unlocked source in mode 1 copied into a target in mode 2 resets maxLevel
		// to 7, whatever the source held.
		if (sourceVersion != copier.target.engineMode && !source.locked && sourceVersion == 1)
		{
			this.maxLevel = 0x7;

			this.visible = false;
			this.autoSize = false;
			this.enabledFlag = false;
		}
		this.hidden = source.hidden;

		// Without source entries, the existing outline is left untouched.
		if ((source.outline != null) && source.outline.getCount() != 0)
		{
			this.outline = new IntAttrs(this.owner);
			IntAttrs sourceOutline = source.outline;
			this.outline.entries.clear();
			for (int i = 0; i < sourceOutline.entries.size(); i++)
			{
				CacheEntryLoader entry = sourceOutline.getAt(i);
				CacheEntryLoader copy = new CacheEntryLoader(this, entry.slot);
				copy.autoCreate = entry.autoCreate;
				copy.state = entry.state;
				copy.valid = entry.valid;
				copy.archiveId = -1;
				// An entry with neither a cached value nor an archive id stays empty; otherwise
				// its content is cloned from getCached().
				if (entry.cached == null && entry.archiveId == -1)
				{
					copy.cached = null;
				}
				else
				{
					copy.cached = new CellTextFormat(copy.owner.owner.workbook, null);
					copy.cached.copyFrom(entry.getCached(), null);
					// The bounds are cloned separately, and only for auto-created entries.
					if (entry.getCached().bounds != null && entry.autoCreate)
					{
						CellBounds extension = entry.getCached().bounds;
						CellBounds extensionCopy = new CellBounds(copy.owner.owner, 0, false);
						extensionCopy.copyFrom(extension);
						copy.cached.bounds = extensionCopy;
					}
				}
				ByteUtil.addItem(this.outline.entries, copy);
			}
		}
		this.locked = source.locked;
		this.dirty = source.dirty;

		this.countA = source.countA;
		this.countB = source.countB;
		this.countC = source.countC;
		this.countD = source.countD;
	}

	/** The legend's width and height in points as last saved, kept when a new layout comes within a few points of them. */
	public int savedX;
	public int savedY;
}
