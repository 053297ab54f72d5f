/*
 * Container of type 0x7E6. Its default constructor adds three short entries with instances 0, 1
 * and 2, then an empty RawBinaryRecord, while the int constructor leaves it empty for reading.
 * Getters find the entries by instance and the binary record by type 0x7E7.
 */
package ppt.records;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;

public class SoundCollectionContainer extends EscherContainerBase {
	/**
	 * Accepts 0xFBA children with instances 0 to 3 and the 0x7E7 data record.
	 */
	public static final int[] supportedTypes = new int[] { 0xFBA, 0x0000, 0xFBA, 0x0001, 0xFBA,
																			 0x0002, 0xFBA, 0x0003, 0x7E7, Integer.MAX_VALUE };

	public SoundCollectionContainer() {
		EscherContainerBase scc = this;
		scc.header.type = 0x7E6;
		// Each entry is appended to children with its instance number, so the order here sets the
		// child order, with the binary record last.
		SlidesCalculations.addShortEntry("", (short) 0, scc.children);
		SlidesCalculations.addShortEntry(".WAV", (short) 1, scc.children);		
		SlidesCalculations.addShortEntry("0", (short) 2, scc.children);
		

		{
			RawBinaryRecord soundCollection = new RawBinaryRecord();
			scc.children.appendItem(soundCollection);
		}
	}

	public SoundCollectionContainer(int forDeserialization) {
		this.header.type = 0x7E6;
	}

	public final PlaceholderAtom getSoundDataEntry() {
		return findPropertiesByInstance((short) 2);
	}

	@Override
	public int[] getChildTypes() {
		return supportedTypes;
	}

	public final PlaceholderAtom getSoundTableEntry() {
		return findPropertiesByInstance((short) 0);
	}

	public final RawBinaryRecord getSoundCollection() {
		return (RawBinaryRecord) findChildByType(0x7E7);
	}

	// The sound's parts under the names the readers use: the id (instance 2), the name (instance 0)
	// and the data blob (0x7E7).
	public final PlaceholderAtom getIdAtom() {
		return getSoundDataEntry();
	}

	public final PlaceholderAtom getNameAtom() {
		return getSoundTableEntry();
	}

	public final RawBinaryRecord getDataAtom() {
		return getSoundCollection();
	}

	public final RawBinaryRecord getSoundData() {
		return getSoundCollection();
	}
}
