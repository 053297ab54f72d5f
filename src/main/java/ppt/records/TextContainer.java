/*
 * Sorts a flat run of text-related records into ShapeBuilder groups under a parent container, in
 * one of two modes fixed by whether the parent's type is 4080. read parses records from the stream
 * and passes each to appendRecord, which checks the type against the mode, decides whether the
 * record joins currentGroup or goes through getOrCreateGroup, and numbers Provider2 records by
 * their position after the latest ShapeAtom2. write and getSize walk every group's children in
 * order, and the ShapeAtom2 accessors collect the primary atom of each group whose hasFlag1 is
 * set.
 */
package ppt.records;

import app.registry.Provider2;
import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.EnumBase;
import app.text.StringUtils;

public class TextContainer
{
	public EscherContainerBase parentRecord;
	/**
	 * True when the parent's type is 4080; setParent sets it together with mode.
	 */
	public boolean isSlideListMode;
	// 0 when the parent is a SlideListWithText container (type 4080), 1 otherwise
	public int mode;
	/**
	 * Groups in order; write and getSize handle their children in this same order.
	 */
	public ResizableArray<ShapeBuilder> groups;
	/**
	 * The group appendRecord adds to; null until the first group is made, and reset to null when
	 * read runs in slide-list mode.
	 */
	public ShapeBuilder currentGroup = null;
	/**
	 * Assigned to the header instance of each Provider2 record and then incremented; each
	 * ShapeAtom2 resets it to 0.
	 */
	public short nextIndex = 0;
	public ShapeAtom2 lastShapeAtom;


	public TextContainer(EscherContainerBase parent)
	{
		setParent(parent);
		this.groups = new ResizableArray<ShapeBuilder>();
	}


	public TextContainer(EscherContainerBase parent, ResizableArray<ShapeBuilder> groups)
	{
		setParent(parent);
		this.groups = groups;
	}


	/**
	 * Finds the first group with hasFlag1 whose primary atom has the id and returns it with up to
	 * groupSize - 1 following groups, or null when no group matches. For example a match at index
	 * 2 of 5 groups with groupSize 3 returns groups 2, 3 and 4, while a match at index 4 returns
	 * only group 4 because later indices are past the end.
	 */
	public final ResizableArray<ShapeBuilder> findGroupByShapeId(long id)
	{
		for (int i = 0; i < this.groups.count; i++)
		{
			ShapeBuilder group = this.groups.getAt(i);
			if (group.hasFlag1())
			{
				ShapeAtom2 notNull = group.primary;
				if (notNull.shapeId == id)
				{
					ResizableArray<ShapeBuilder> resutl = new ResizableArray<ShapeBuilder>();
					resutl.appendItem(group);

					int groupSize = notNull.groupSize;
					if (groupSize > 1)
						for (int j = 1; j < groupSize; j++)
							if (i + j < this.groups.count)
								resutl.appendItem(this.groups.getAt(i + j));
					return resutl;
				}
			}
		}
		return null;
	}


	public void read(BinaryReader reader, int size)
	{
		// In slide-list mode every existing group is dropped before reading. Otherwise
		// currentGroup must exist, and if any of its low flag bits are set it is emptied in place
		// so the records read next refill that same group.
		if (isSlideListMode)
		{
			groups.clear();
			currentGroup = null;
		}
		else
		{
			ShapeBuilder group = currentGroup;
			if (group == null)
				throw new NullPointerException();

			// A group whose low 16 flag bits are all zero keeps its contents, and the new records
			// are appended after them.
			if ((group.flagsLow & 0xFFFF) != 0)
			{
				// detach the children from the group before it is reset
				ResizableArray.ArrayIterator it = group.getChildren().arrayIterator();
				while (it.hasNext())
				{
					((RecordVisitor)it.next()).visit(null);
				}
				group.primary = null;
				group.secondary = null;
				group.textBody = null;
				group.tableRef = null;
				group.optionsRef = null;
				group.clientData = null;
				group.rawRef = null;
				group.shapeList.clear();
				group.recordList.clear();
				group.childList.clear();
				group.flagsLow = 0;
			}
		}

		int offset = 0;
		// Loops while more than 4 bytes remain; each record advances offset by its header length
		// plus the 8-byte header. For example size 30 with records of 10 and 8 data bytes reads at
		// offsets 0 and 18, then stops at 34.
		while (offset + 4 < size) // minimize header length 4
		{
			RecordHeader head = new RecordHeader(reader);
			Record record = RecordFactory.createRecord(head, null, this.parentRecord, reader);

			// appendRecord runs before readRecord, so grouping and the instance number are decided
			// before the record's body is read.
			appendRecord(record);
			record.readRecord(reader, head);
			offset += record.header.length + 8;
		}
	}


	public void write(BinaryWriter writer)
	{
		// Writes each group's children as complete records, group after group; nothing is written
		// here for the container's own header.
		for (int i = 0; i < this.groups.count; i++)
		{
			ShapeBuilder group = this.groups.getAt(i);
			ResizableArray<Record> children = group.getChildren();
			for (int j = 0; j < children.count; j++)
			{
				Record child = children.getAt(j);
				child.writeRecord(writer);
			}
		}
	}


	public void appendRecord(Record record)
	{
		int type = record.header.getTypeCode();

		boolean isSuitable = false;
		// Mode 1 rejects type 1011 and mode 0 rejects type 3998, each with an exception naming the
		// type; all other types pass. The switch has no default, so a mode other than 0 or 1 skips
		// the check.
		switch (mode)
		{
			case 1:
				switch (type)
				{
				case 1011: // ShapeAtom2
					break;
				default:
					isSuitable = true;
					break;
				}
				if (isSuitable)
					break;
				throw new com.aspose.slides.exceptions.Exception(
					StringUtils.format("ClientTextBox can't contain {0} ({1})", EnumBase.getName(RecordType.class, type), type));
			case 0:
				switch (type)
				{
				case 3998:
					break;
					default:
						isSuitable = true;
						break;
				}
				if (isSuitable)
					break;
				throw new com.aspose.slides.exceptions.Exception(
					StringUtils
					.format(
					"SlideListWithText can't contain {0} ({1})",
					EnumBase.getName(RecordType.class, type),
					type));
		}

		// A record joins the current group only when the rule for its type below allows it; with
		// no current group merge stays false and getOrCreateGroup supplies one.
		ShapeBuilder group = currentGroup;
		boolean merge = false;
		if (group != null)
		{
			switch (type)
			{
				case 1011:
					// A ShapeAtom2 joins only a group whose low 16 flag bits are all zero, which
					// in slide-list mode is the case where getOrCreateGroup would not start a new
					// group anyway.
					merge = (group.flagsLow & 0xFFFF) == 0;
					break;

				case 3999:
					// Type 3999 joins only when hasFlag2 is false and checkFlags(0x0004 | 0x0008)
					// is false.
					merge = !group.hasFlag2() && !group.checkFlags(0x0004 | 0x0008);
					break;

				case 3998:
				case 4000:
				case 4008:
					// Types 3998, 4000 and 4008 join whenever checkFlags(0x0004 | 0x0008) is
					// false; every other type always joins an existing group.
					merge = !group.checkFlags(0x0004 | 0x0008);
					break;

				default:
					merge = true;
					break;
			}
		}
		// Outside slide-list mode a group is created only while groups is empty, so later records
		// go on to the same group even when merge is false.
		if (!merge)
			this.getOrCreateGroup();

		this.currentGroup.addRecord((RecordVisitor)record);

		// increases index of item in group
		if (record instanceof ShapeAtom2)
		{
			// Each ShapeAtom2 restarts the Provider2 numbering at 0 and is remembered as
			// lastShapeAtom.
			nextIndex = 0;
			lastShapeAtom = (ShapeAtom2)record;
		}

		// Provider2 records get instances 0, 1, 2 and so on in arrival order since the latest
		// ShapeAtom2.
		if (record instanceof Provider2)
			record.header.instance = nextIndex++;
	}


	/** The slide persist atoms heading the groups, in order. */
	public final ResizableArray<ShapeAtom2> toList()
	{
		ResizableArray<ShapeAtom2> atoms = new ResizableArray<ShapeAtom2>();
		for (int i = 0; i < this.groups.count; i++)
			if (this.groups.getAt(i).hasFlag1())
				atoms.appendItem(this.groups.getAt(i).primary);
		return atoms;
	}

	/**
	 * Delegates to appendRecord and does nothing else.
	 */
	public final void add(Record record)
	{
		appendRecord(record);
	}

	/** The form of {@link #appendRecord} that some callers use. */
	public final void addRecord(Record record)
	{
		appendRecord(record);
	}

	public final void setParent(EscherContainerBase parent)
	{
		this.parentRecord = parent;

		// Only a parent of type 4080 selects slide-list mode (mode 0); every other parent type
		// selects mode 1.
		if (parent.header.getTypeCode() != 4080)
		{
			this.mode = 1;
			this.isSlideListMode = false;
		}
		else
		{
			this.mode = 0;
			this.isSlideListMode = true;
		}
	}


	public ShapeBuilder getOrCreateGroup()
	{
		// In slide-list mode a new group is appended unless the current one exists with all low 16
		// flag bits zero.
		if (this.isSlideListMode)
		{
			boolean create = true;
			if (this.currentGroup != null)
			{
				ShapeBuilder group = this.currentGroup;
				if ((group.flagsLow & 0xFFFF) == 0)
					create = false;
			}
			if (create)
			{
				currentGroup = new ShapeBuilder(this);
				groups.appendItem(currentGroup);
			}
		}
		else if (groups.count == 0)
		{
			currentGroup = new ShapeBuilder(this);
			groups.appendItem(currentGroup);
		}
		return currentGroup;
	}


	/**
	 * Sums, over every child of every group, its data size plus 8 header bytes; for example two
	 * children with 20 and 8 data bytes give 44.
	 */
	public int getSize()
	{
		int n = 0;
		for (int i = 0; i < this.groups.count; i++)
		{
			ShapeBuilder group = this.groups.getAt(i);
			ResizableArray<Record> recs = group.getChildren();
			int length = 0;
			for (int j = 0; j < recs.count; j++)
			{
				Record record = recs.getAt(j);
				length += record.getDataSize() + 8;
			}
			n += length;
		}
		return n;
	}


	/**
	 * @return arrayList of ShapeAtom2 records, or null when there are none
	 */
	public ResizableArray<ShapeAtom2> getShapeAtoms()
	{
		// Selects the same atoms as toList, but turns an empty result into null, so callers must
		// check for null.
		ResizableArray<ShapeAtom2> result = new ResizableArray<ShapeAtom2>();
		for (int i = 0; i < this.groups.count; i++)
		{
			ShapeBuilder header = this.groups.getAt(i);
			if (header.hasFlag1())
				result.appendItem(header.primary);
		}

		if (result.count > 0)
			return result;
		return null;
	}

	/** The slide persist atoms, under the name the loader uses. */
	public final ResizableArray<ShapeAtom2> getAtoms()
	{
		return toList();
	}
}
