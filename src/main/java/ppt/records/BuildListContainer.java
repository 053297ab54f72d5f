/*
 * Container whose getBuildList returns its first child of type 0x2B01, falling back to a child of
 * type 0x2AFB.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class BuildListContainer extends EscherContainerBase {
	public BuildListContainer() {
		header.type = ObjectConverter.toUInt16(0xF13C, 9);
	}

	public AbstractAtomBase getBuildList() {
		AbstractAtomBase buildListAtom = (UnitAtom) findChildByType(ObjectConverter.toUInt16(0x2B01, 9));
		// The result is null only when neither type is present.
		if (buildListAtom == null) {
			AbstractAtomBase o = (ExtendedHeaderRecord) findChildByType(ObjectConverter.toUInt16(0x2AFB, 9));
			buildListAtom = o;
		}
		return buildListAtom;
	}
}
