/*
 * Base for container records that keep an ordered list of child records. readData parses children
 * until the record's header length is used up. getDataSize and writeData skip any RecordList that
 * has no children. addChild inserts a child at the position set by the subclass's (type, instance)
 * list. The find methods return the first match and mark it modified. The dirty flag tells
 * subclass getters whether they may create missing children, and clearing it calls onClean.
 */
package ppt.records;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

/**
	Base class of container records holding a list of child records.
 */
public abstract class EscherContainerBase extends Record {

	public ResizableArray<Record> children = new ResizableArray<Record>(10);
	/** The child list under the name the animation writers use; the same list as children. */
	public final ResizableArray<Record> items = children;
	public boolean dirty = false;

	public EscherContainerBase() {
		header.version = 0x0f;
		header.type = 0;
	}

	public EscherContainerBase(int type) {
		header.version = 0x0f;
		header.type = type;
	}

	/**
	 * Pairs of (type, instance) in the order children are kept; instance
	 * 2147483647 matches any instance.
	 */
	public int[] getChildTypes()
	{
		// A subclass that does not override this throws as soon as addChild calls it.
		throw new NotImplementedException();
	}

	/**
	 * Size of data structure.
	 */
	@Override
	public int getDataSize() {
		int length = 0;
		for (int i = 0; i < children.size; i++) {
			Record record = children.getAt(i);
			if (!(ObjectConverter.isInstanceOfType(record, RecordList.class)) ||
					((RecordList) record).children.size != 0) {
				// Each child counts its data plus an 8-byte header. Example: children with 10 and
				// 0 data bytes give 18 + 8 = 26.
				length += record.getDataSize() + 8;
			}
		}

		return length;
	}

	/**
	 * Parsing data of container from the byte array.
	 */
    @Override
    public void readData(BinaryReader reader) {
        // Parsing stops at the end of this record's data. Each createChild call advances the
        // reader past one child.
        long maxPosition = reader.stream.position() + header.length;

        while (reader.stream.position() < maxPosition) {
            Record child = RecordFactory.createChild(reader, this);

            children.appendItem(child);
        }
    }

    /**
	 * Write data of container to the byte array.
	 */
	@Override
	public void writeData(BinaryWriter writer)
	{
		for (int i = 0; i < children.size; i++)
		{
			Record record = children.getAt(i);
			if (!(ObjectConverter.isInstanceOfType(record, RecordList.class)) ||
					((RecordList)record).children.size != 0) {
				children.getAt(i).writeRecord(writer);
			}
		}
	}

	/**
	 * The search is depth-first. A record of the wanted type is collected without looking inside
	 * it; any other container is searched recursively.
	 */
	public static void collectByType(IEnumerable<Record> source, int type,
									 ResizableArray<Record> target) {
		final ObjectIterator<Record> enumerator = source.objectIterator();
		try {
			while (enumerator.hasNext()) {
				Record record = enumerator.next();
				if (record.getTypeCode() == type) {
					target.appendItem(record);
				}
				else {
					EscherContainerBase collection = ObjectConverter.
						castOrNull(record, EscherContainerBase.class);

					if (collection != null) {
						collectByType(collection.children, type, target);
					}
				}
			}
		}
		finally {
			if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
				enumerator.dispose();
			}
		}
	}

	/**
	 * Find record with specified type and instance.
	 */
	public final Record findChild(int type, short instance) {
		for (int i = 0; i < children.size; i++) {
			Record record = ObjectConverter.castOrNull((Record) children.
				getAt(i), Record.class);

			// The instance must match exactly here. There is no wildcard as in addChild, and the
			// type is compared unmasked.
			if ((record).getTypeCode() == type &&
					record.header.instance == instance) {
				record.modified = true;
				return record;
			}
		}

		return null;
	}
	
	/**
	 * Adds a child, placing it before the first existing child whose slot
	 * in the child type list comes after the new child's slot.
	 */
	public final void addChild(Record child) {
		int[] childTypes = getChildTypes();
		child.parent = this;
		// First step: pairs are scanned two at a time for the new child's slot, matching the low
		// 16 bits of the type and a wildcard or equal instance. If there is no slot, the child is
		// appended.
		int i = 0;
		int childSlot = 0;
		int next;
		while (true) {
			next = childSlot + 1;
			if (next >= childTypes.length ||
					childTypes[childSlot] == (child.getTypeCode() & 0xFFFF) &&
					(childTypes[next] == 2147483647 ||
					 childTypes[next] == child.header.instance)) {
				break;
			}
			childSlot += 2;
		}

		if (next >= childTypes.length) {
			children.appendItem(child);
			return;
		}

		int slot = 0;
		// Second step: slot only moves forward. Children matching the current slot are passed
		// over. A child that matches no later pair, or whose slot lies after the new child's slot,
		// gets the new child inserted before it. Example: with pairs A, B, C and children [A, C],
		// adding B gives childSlot 2; A is passed, C moves slot to 4, and 4 > 2 inserts B before
		// C.
		while (i < children.size) {
			Record item = (Record) children.getAt(i);
			if (childTypes[slot] == (item.getTypeCode() & 0xFFFF) &&
					(childTypes[slot + 1] == 2147483647 ||
					 childTypes[slot + 1] == item.header.instance)) {
				i++;
				continue;
			}
			int nextSlot;
			do {
				slot += 2;
				nextSlot = slot + 1;
			} while (nextSlot < childTypes.length &&
					(childTypes[slot] != (item.getTypeCode() & 0xFFFF) ||
					 childTypes[nextSlot] != 2147483647 &&
					 childTypes[nextSlot] != item.header.instance));
			if (nextSlot >= childTypes.length) {
				children.insert(i, child);
				return;
			}
			// When slot is not past childSlot, i stays put. The next pass then matches this item
			// against the advanced slot and steps over it.
			if (slot > childSlot) {
				children.insert(i, child);
				return;
			}
		}
		children.appendItem(child);
	}

	public final Record findChild(int type) {
		return findChildByType(type);
	}

	/** findChildByType, under the name the OLE shape code uses. */
	public final Record getChild(int type) {
		return findChildByType(type);
	}

	/**
	 * Find record with specified type.
	 */
	public final Record findChildByType(int type) {
		Record record;
		for (int i = 0; i < children.size; i++)
		{
			record = ObjectConverter.castOrNull((Record) children.getAt(i), Record.class);
			// The first child whose full type code is equal is returned, regardless of instance.
			if ((record).getTypeCode() == type) {
				record.modified = true;
				return record;
			}
		}

		return null;
	}

	/**
	 * Find first property set with specified instance.
	 */
	public final PlaceholderAtom findPropertiesByInstance(short instance) {
		for (int i = 0; i < children.size; i++) {
			// Only PlaceholderAtom children are considered; other records with the same instance
			// are skipped.
			if (ObjectConverter.isInstanceOfType(children.getAt(i), PlaceholderAtom.class) &&
					children.getAt(i).header.instance == instance) {
				return (PlaceholderAtom) children.getAt(i);
			}
		}
		return null;
	}

	/**
	 * Convert container to the string.
	 */
	@Override
	public String toString() {
		TextBuilder buffer = new TextBuilder(null);
		StringUtils.formatInto(buffer, null, "{0} Start\n",
							   ValueConverter.getObjectType(this).getName());
		StringUtils.formatInto(buffer, null, "Self: {0}\n", super.toString());
		for (int i = 0; i < children.size; i++) {
			StringUtils.formatInto(buffer, null, "{0}\n", children.getAt(i));
		}
		StringUtils.formatInto(buffer, null, "{0} End\n",
							   ValueConverter.getObjectType(this).getName());
		return buffer.toString();
	}

	public final void setDirty(boolean value) {
		this.dirty = value;
		if (!dirty) {
			// Turning dirty off calls onClean, so subclasses can drop cached children.
			this.onClean();
		}
	}

	public final boolean isDirty() { return dirty; }

	public void onClean() {
	}
}
