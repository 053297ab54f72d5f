package app.compound.storage;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
#### Data structure for the File Allocation Table (FAT) 
 */
public class FatTable extends app.compound.storage.BlockTable {
	public int sectorSize = 0; // The size of a sector in the allocation table
	public long nextFree = 0; // The next free sector id that can be used
	public app.compound.storage.DifatTable difat = null; // The difat table for the
															// fat sectors

	// Returns the next free sector id; when the table is full it is grown and
	// the new FAT sector is registered in the difat table
	public final long nextFreeSector() {
		if ((((nextFree & 0xffffffffL) + 1L) & 0xffffffffL) > table.length - 1) {
			grow(); // The table is too small for additional sector ids

			// Get the next free (FREESECT) position for the new FAT sector
			while ((table[(int) nextFree] & 0xffffffffL) != 4294967295L)
				nextFree = nextFree + 1L; // Jump to the next free position
			long fatSectorId = nextFree;
			table[(int) fatSectorId] = 4294967293L; // It is used by the fat itself

			// The difat table has no room for the new FAT sector
			int entryCount = difat.table.length;
			if ((difat.cursor > entryCount - 1 && entryCount == 109)
					|| (difat.cursor > entryCount - 2 && entryCount != 109)) {
				int originalCapacity = difat.table.length; // The original difat capacity

				difat.grow(); // Expands the difat table
				if (originalCapacity == 109) {
					// The header entries are full, a new DIFAT sector is started
					FatTable owner = difat.owner;
					long id = owner.nextFreeSector(); // Get a new sector to host the difat data
					owner.table[(int) id] = 4294967292L; // This is a DIFAT sector
					difat.endOfChain = id; // The new reference of the last chain
				} else {
					long[] entries = difat.table;
					int cursor = difat.cursor;
					FatTable owner = difat.owner;
					long id = owner.nextFreeSector(); // Get the next free Difat sector
					owner.table[(int) id] = 4294967292L; // This is a DIFAT sector
					entries[cursor] = id;
					difat.cursor++;
				}
			}

			// Register the new FAT sector in the difat table
			long[] entries = difat.table;
			int cursor = difat.cursor;
			entries[cursor] = fatSectorId;
			difat.cursor = cursor + 1;
		}

		while ((table[(int) nextFree] & 0xffffffffL) != 4294967295L)
			nextFree = nextFree + 1L; // Jump to the next free position

		return nextFree;
	}

	// Creates a new instance
	// param sectorSize The default size of a sectors in the binary data
	public FatTable(int sectorSize) {
		this.sectorSize = sectorSize;
	}

	// Counts the required sectors for this block
	// param sectorSize The number of bytes can be stored in a sector
	// The number of total sectors needed to store this data
	@Override
	public int toBlockCount(int sectorSize) {
		if (table != null)
			return ObjectConverter.toInt32(ValueConverter.ceilDouble(table.length * 4.0 / sectorSize), 14); // Count
																												// the
																												// sectors
																												// of the
																												// table
		else
			return 0;
	}

	// Adds a new sector to the end of the given chain
	// return The new sector ID
	public final long appendSector(long chainId) {
		long[] ids; // The collected chain items

		if ((chainId & 0xffffffffL) < 4294967290L)
			ids = this.collectChain(chainId); // Collect the sector IDs from the
												// chain
		else
			ids = new long[0]; // Only an empty array is created

		long append = nextFreeSector(); // Get the next free sector

		// Link the last sector of the chain to the new sector
		if (ids.length != 0)
			table[(int) ids[ids.length - 1]] = append;

		table[(int) append] = 4294967294L; // Mark the new sector to be the
														// end of the chain

		return append;
	}

	// Allocates a new chain of sectors
	// param sectorRowsRequired The number of required sectors
	// return The first sector id of the chain
	public final long allocateChain(int sectorRowsRequired) {
		long first = this.appendSector(4294967290L);
		long sectorId = first;

		// Append the rest items of the chain
		{
			int i = 1;
			while ((i < sectorRowsRequired)) {
				sectorId = this.appendSector(sectorId);

				i++;
			}
		}

		return first;
	}
}
