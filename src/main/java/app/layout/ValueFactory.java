/*
 * Answers ExtensionLookup calls with CharacterBuilder values and ValueList2 lists, through one
 * shared INSTANCE.
 */
package app.layout;

import app.codec2.AttributeList;
import app.codec2.AttributeValue;
import app.codec2.ExtensionLookup;

final class ValueFactory implements ExtensionLookup {
	static ValueFactory INSTANCE = new ValueFactory();

	@Override
	public final AttributeValue getByIndex(int index) {
		return new CharacterBuilder(index);
	}

	@Override
	public final AttributeList lookupByName(String propertyName) {
		return ValueList2.parse(propertyName);
	}

	@Override
	public final AttributeValue findByOid(AttributeList oid) {
		// The argument must be a ValueList2; any other AttributeList type fails the cast.
		return new CharacterBuilder((ValueList2) oid);
	}

	@Override
	public final AttributeValue getDefault() {
		return new CharacterBuilder(0);
	}

	static final boolean isEmptyValue(ValueList2 description) {
		return description == null || description.getLength() == 0;
	}

	@Override
	public final boolean accepts(AttributeList oid) {
		// Accepts only a null or zero-length list, the same test isEmptyValue applies to a
		// ValueList2.
		return oid == null || oid.getLength() == 0;
	}

	@Override
	public final AttributeList getNext() {
		return ValueList2.EMPTY;
	}

}
