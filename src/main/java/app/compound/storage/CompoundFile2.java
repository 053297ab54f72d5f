package app.compound.storage;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.wmf.math.ValueConverter;

// The OLE Compound File binary format
public class CompoundFile2 {

	public ByteStream stream = null; // The readable binary input

	public CompoundHeader header = null;
	public ResizableArray<Sector> sectors = null; // All sectors of the binary input

	public DifatTable difat = null;
	public FatTable fat = null;

	// Creates a new instance
	// param stream A binary input
	public CompoundFile2(ByteStream stream) {
		this.stream = stream; // Store the original stream

		// -----------------------------------------------------
		//
		// Decode the header information
		header = new CompoundHeader(stream);

		// -----------------------------------------------------
		//
		// Read the Difat table from the header,
		// includes as much of the sector references as can fit in the header

		{
			difat = new DifatTable((int) header.difatSectorCount, header.sectorSize());
			BinaryReader reader = new BinaryReader(stream);

			int pos = 0;
			int count = 109; // The number of Difat entries stored in the header
			while ((pos < count)) {
				difat.table[pos] = reader.readUInt32(); // Store each sector id of the header
				pos++;
			}

			// Update the position counter
			if (pos == 109)
				difat.usedCount = 109;
			else
				difat.updateCount(); // All Difat entries were not set in the header
		}

		// -----------------------------------------------------
		//
		// Load the sectors from the external binary stream

		int sectorSize = header.sectorSize(); // The size of a sector in bytes

		sectors = new ResizableArray<Sector>(); // The array of sectors

		boolean eof = false; // The end of the binary stream is reached
		int sectorCount = 0; // The number of sectors loaded from the binary stream
		BinaryReader reader = new BinaryReader(this.stream);
		if (sectorSize > 512)
			reader.readBytes(sectorSize - 512); // Skip the remainder of the header sector

		while ((!eof)) {
			byte[] bytes = reader.readBytes(sectorSize); // The next sector in the binary stream

			if (bytes.length < sectorSize) // The last part of the binary is reached
			{
				if (bytes.length > 0) {
					byte[] rawSector = new byte[sectorSize];
					System.arraycopy(bytes, 0, rawSector, 0, bytes.length); // The sector is padded with zero bytes
					bytes = rawSector;
				} else {
					bytes = new byte[sectorSize]; // Only an empty buffer is added
					eof = true; // The end of file is reached, no more sector is needed
				}
			}

			Sector sector = new Sector(bytes); // The new sector
			sectors.add(sector); // Add the new sector to the container
			sectorCount++;
		}

		// -----------------------------------------------------
		//
		// Load and chain the additional Difat sectors into the Difat table
		if (header.firstDifatSector != 4294967294L) {

			{
				long sectorId = header.firstDifatSector; // The next sector to be read
				DifatTable difatTable = difat; // The current target table being filled

				while ((sectorId & 0xffffffffL) < 4294967290L && (sectorId & 0xffffffffL) < sectorCount
						&& difatTable.writePos < difatTable.table.length) {
					var sector = sectorAt((int) (sectorId & 0xffffffffL)); // The next sector to be added to
																			// the Difat table

					int maxFillCount = ValueConverter.minInt((sector.data.length - 4),
							((difatTable.table.length - difatTable.writePos) * 4)); // The maximum Difat entries
																						// that can now be set
					difatTable.fillFromBytes(sector, maxFillCount); // Fill with the enumerated data

					byte[] idBytes = new byte[4]; // The last 4 bytes hold the next sector ID
					System.arraycopy(sector.data, sector.data.length - 4, idBytes, 0, idBytes.length);
					sectorId = CodecUtils.readUInt32(idBytes, 0);
				}

				// The Difat table has been read
				difatTable.writePos = 109;
				difatTable.updateCount();
			}
		}

		// -----------------------------------------------------
		//
		// Fill the fat table, using the sector references in the
		// difat sectors.

		fat = new FatTable(header.sectorSize()); // The difat table is known, create the table
		var fatSectors = difat.table;

		// The fat sectors are limited to the referenced and the loaded sectors
		long fatSectorCount = Math.min(header.fatSectorCount & 0xffffffffL,
				Math.min((long) fatSectors.length, (long) sectorCount));

		// Set the fat table size
		fat.table = new long[(int) ((fatSectorCount * fat.sectorSize) / 4)];
		ArrayHelper.fillLongs(fat.table, 4294967295L);

		// Load the Fat sectors one by one
		int fatSectorPos = 0;
		while ((fatSectorPos < fatSectorCount)) {
			long sectorId = fatSectors[fatSectorPos]; // The next fat sector to be added to the fat table
			if ((sectorId & 0xffffffffL) < 4294967290L && (sectorId & 0xffffffffL) < sectorCount) // Check if the sector ID is a valid one
			{
				var sector = sectorAt((int) (sectorId & 0xffffffffL)); // The sector to be added to the fat table
				int maxFillCount = sector.data.length; // The maximum fat entries that can now be set
				fat.fillFromBytes(sector, maxFillCount); // Fill the table with the enumerated data
			} else
				fat.writePos = fat.writePos + (fat.sectorSize / 4); // Skip the entries of a whole sector

			fatSectorPos++; // Get the next fat sector
		}
	}

	// Returns the sector of the given id
	public final Sector sectorAt(int sectorId) {
		return sectors.getAt(sectorId); // Get the sector
	}
}
