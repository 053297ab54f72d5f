package app.compound.storage;

import app.helpers.BasicCalculations;
import app.media.chunks.ArrayHelper;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

import com.aspose.slides.exceptions.InvalidOperationException;

/**
 #### Data structure for a sector stream 
 A stream is stored in one or more sectors that are connected by the
 allocation table. The stream data is held in a buffer.
*/
public class SectorStream extends app.compound.storage.TreeNode {

	public byte[] buffer = null; // The data of the stream
	public boolean corrupted = false; // The sector chain is shorter than the stream size

	// Creates a new instance
	// param name The name of the stream
	public SectorStream(String name) {
		buffer = new byte[10];
		flags = 2;
		this.name = name;
	}

	// Creates a new instance
	// param dataLength The number of bytes that can be stored (reserved) in the
	// buffer
	public SectorStream(int dataLength) {
		buffer = new byte[dataLength];
		flags = 2;
	}

	// Imports the complete sector chain
	// param head The first sector id of the chain
	// param fat The allocation table
	// param binary The complete binary content of the compound file
	public final void importSectorChain(long head, BlockTable fat, CompoundFile2 binary) {
		// Collect all sectors ids that belong to the stream
		long[] sectorIDs = fat.collectChain(head);
		int sectorSize = binary.sectorAt(0).data.length; // The size of the
															// sector

		int size = this.size; // The number of bytes to be read
		if (((sectorIDs.length * sectorSize) < size)) {
			size = (sectorIDs.length * sectorSize);
			corrupted = true;
		} // The chain is shorter than the stream size
		if (size == 0)
			size = (sectorIDs.length * sectorSize); // No size is set, the whole chain is read

		buffer = new byte[size]; // Set the size of the stream buffer
		{
			int i = 0;
			while ((i < sectorIDs.length)) {
				long sectorId = sectorIDs[i]; // The next sector Id
				var sector = binary.sectorAt((int) sectorId); // The sector
																// extracted
																// from the Id
				if (size <= sectorSize) { // The last sector of the stream
					SystemArray.copyRange(SystemArray.wrap(sector.data), 0, SystemArray.wrap(buffer),
							(i * sectorSize), size); // Copy only the remaining data
					break;
				} else {
					SystemArray.copyRange(SystemArray.wrap(sector.data), 0, SystemArray.wrap(buffer),
							(i * sectorSize), sectorSize); // Copy the whole sector
					size -= sectorSize; // All items were not loaded yet,
												// read more data
				}
				i++;
			}
		}
	}

	// Initializes a new instance.
	// param head The first sector Id of the stream
	// param fat The allocation table
	// param binary The compound file binary data
	public SectorStream(long head, BlockTable fat, CompoundFile2 binary) {
		importSectorChain(head, fat, binary);
		flags = 2;
	}

	// Appends the data to the content of the stream
	// param data The additional stream data part
	// true if data is successfully appended
	public final boolean append(byte[] data) {
		int length = data.length; // The number of appended bytes
		ensureValid(); // Ensure that the stream is valid

		// Realloc: the previous buffer is too small
		if ((this.size + length) > buffer.length) {
			// New buffer is necessary
			int newLength = BasicCalculations.quotientOffset(buffer.length, 3, 2, 1); // Grow
																		// the
																		// buffer
																		// length
			byte[] temp = new byte[newLength >= (this.size + length) ? newLength : (this.size + length)];
			SystemArray.copy(SystemArray.wrap(buffer), SystemArray.wrap(temp), buffer.length);
			buffer = temp;
		}

		SystemArray.copyRange(SystemArray.wrap(data), 0, SystemArray.wrap(buffer), this.size, length); // Append
																										// the new
																										// data
		this.size += length;
		return (length != 0);
	}

	// Creates a new instance
	public SectorStream() {
		buffer = new byte[10];
		flags = 2;
	}

	// Splits the stream data into sectors
	// param sectorSize The size of a sector in bytes
	// The sectors filled with the stream data
	public final ResizableArray<Sector> split(int sectorSize) {
		ensureValid(); // Ensure that the stream is valid

		ResizableArray<Sector> result = new ResizableArray<Sector>(); // The list
																		// of
																		// resulted
																		// blocks

		int offset = 0; // The number of copied-exported bytes
		do {
			byte[] data = new byte[sectorSize]; // The next bytes array
			ArrayHelper.fillBytes(data, ((byte) 255)); // The unused bytes are 0xFF
			int length = sectorSize; // The size of the copied data
			if (((offset + length) < this.size)) {
				// Export a whole block

			} else
				// Export only a part of a block
				length = this.size - offset; // Limit the read length to the remaining bytes

			SystemArray.copyRange(SystemArray.wrap(buffer), offset, SystemArray.wrap(data), 0, length); // Copy
																										// into
																										// the
																										// new
																										// block
			Sector sector = new Sector(data); // The new sector
			result.add(sector); // Add the new sector to the block array
			offset += length; // Update the position

		} while (offset < this.size);

		return result; // The array of sectors
	}

	// Counts the sectors that are needed to store the complete stream with the
	// given sector size
	// param sectorSize The size sector size
	// The number of required sectors
	public final int countChunks(int sectorSize) {
		return ObjectConverter.toInt32((ValueConverter.ceilDouble((double) this.size / sectorSize)), 14);
	}

	// Returns the underlying stream data
	// Returns the collected bytes
	public final byte[] toArray() {
		ensureValid(); // Ensure that the stream is valid
		byte[] bytes = new byte[this.size];

		SystemArray.copy(SystemArray.wrap(buffer), SystemArray.wrap(bytes), this.size);

		return bytes;
	}

	public final void ensureValid() {
		if (corrupted) // The stream data is corrupted
			throw new InvalidOperationException("The stream data is corrupted");
	}
}
