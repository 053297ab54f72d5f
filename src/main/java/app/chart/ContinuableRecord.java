/*
 * Encodes a list of typed cell values into a record payload. Its first four bytes are the last
 * value's kind, the first value's kind and a two-byte id, followed by one slot per kind between
 * them. Fixed slots take 9 bytes, and string slots a 4-byte header plus their encoded bytes. When
 * the computed size exceeds 8224, build fills chunks of at most 8224 bytes, and splitRecord opens
 * DelayDefaults continuations kept in spill. writeTo emits these after this record's own header
 * and data.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class ContinuableRecord extends RecordHeader4 {

	public ArrayList<DelayDefaults> spill;
	/**
	 * Bytes still to be written across this record and its continuations. build sets it and
	 * splitRecord reduces it.
	 */
	public int dummy = 0;

	public ContinuableRecord() {
		recordType = (short) 90;
	}

	public void writeTo(DataStreamWriter wtr) throws Exception {
		wtr.writeShort(recordType);
		wtr.writeShort(dataLength);
		wtr.stream.write(data, 0, dataLength);
		if (spill != null) {
			for (int i = 0; i < spill.size(); i++)
				spill.get(i).writeTo(wtr);
		}
	}

	/**
	 * Closes prev at offset dex[0], subtracts that from dummy and resets the offset to 0. The new
	 * buffer holds what remains, capped at 8224; for example, dummy 9000 split at 8224 leaves a
	 * 776-byte buffer.
	 */
	public final RecordHeader4 splitRecord(RecordHeader4 prev, int dex[]) {
		prev.dataLength = (short) dex[0];
		dummy -= dex[0];
		dex[0] = 0;
		RecordHeader4 more = new DelayDefaults();
		byte[] moreData = new byte[(dummy < 8224) ? dummy : 8224];
		more.setData(moreData);
		spill.add((DelayDefaults) more);
		return more;
	}

	public void build(int id, ArrayList<CellValue2> vals) {

		byte[] moreData;
		RecordHeader4 prev = this;
		int k = vals.get(0).kind;
		// Starts from the size that Calculations.scaledDiffSum derives from the kind range with
		// 9-byte slots. Each string then swaps its 9 bytes for a 4-byte header plus its length,
		// doubled when it is not Latin-only.
		int total = Calculations.scaledDiffSum(
				((CellValue2) Calculations.getFromSizeMinus(vals, 1)).kind,
				k, 1, 8 + 1);
		for (int i = 0; i < vals.size(); i++) {
			CellValue2 val = vals.get(i);
			if (val.type != 4)
				continue;

			total -= 8 + 1;
			String stnd = ByteUtil.toText(val.value);
			boolean bLatin = AreaRenderer.isLatinOnly(stnd);
			if (!bLatin)
				total += stnd.length() * 2;
			else
				total += stnd.length();

			total += 4;

		}

		// Adds the leading kind and id bytes.
		total += 4;
		dummy = total;
		if (total > 8224) {
			moreData = new byte[8224];
			data = moreData;
			spill = new ArrayList<DelayDefaults>();
			data[0] = (byte) ((CellValue2) Calculations
					.getFromSizeMinus(vals, 1)).kind;
			data[1] = (byte) vals.get(0).kind;
			byte[] xxx = ByteUtil.toShortBytes(id);
			System.arraycopy(xxx, 0, data, 2, 2);
			int dex = 4;
			int idx = (0xff & (int) data[1]) - 1;
			for (int i = 0; i < vals.size(); i++) {
				CellValue2 val = vals.get(i);
				// Each kind skipped before this value advances one 9-byte empty slot, splitting
				// first so no slot straddles two records.
				while (++idx < val.kind) {
					if (dex + 8 + 1 > moreData.length) {
						int dexRef[] = new int[1];
						dexRef[0] = dex;
						prev = splitRecord(prev, dexRef);
						dex = dexRef[0];
						moreData = prev.data;
					}
					dex += 8 + 1;
				}
				if (val.type == 4) {
					String stnd = ByteUtil.toText(val.value);

					byte[] bytes = AreaRenderer.toSingleByteArray(stnd);
					// A string that would not fit whole with its header starts in a fresh record.
					if (dex + 4 + bytes.length > moreData.length) {
						int dexRef[] = new int[1];
						dexRef[0] = dex;
						prev = splitRecord(prev, dexRef);
						dex = dexRef[0];
						moreData = prev.data;
					}

					moreData[dex] = 2;
					byte[] xx = ByteUtil.toShortBytes(stnd.length());
					dex = Calculations.copyBytesOffset(dex, 1, xx, 0,
							moreData, 2, dex, 3);
					moreData[dex] = 0;

					int counter = 0;
					int aa = moreData.length - dex;
					int bb = (bytes.length - counter) + 1;
					boolean bLatin = bytes.length == stnd.length();
					if (aa >= bb) {
						// The option byte is 0 when every character became one byte, 1 otherwise.
						moreData[dex] = (byte) (bLatin ? 0 : 1);
						dex += 1;
						System.arraycopy(bytes, 0, moreData, dex, bytes.length);
						dex += bytes.length;
						continue;
					} else {
						// the string does not fit: spread it over continuation records
						boolean bReverse = true;
						while (aa < bb) {
							if (bReverse) {
								moreData[dex] = (byte) (bLatin ? 0 : 1);
								dex += 1;
								aa -= 1;
								// Only the first piece carries the option byte. An odd remainder
								// in a two-byte string is cut by one so no character is split
								// across records.
								if (!bLatin && aa % 2 != 0)
									aa -= 1;
								bReverse = false;
							}
							System.arraycopy(bytes, counter, moreData, dex, aa);
							counter += aa;
							int dexRef[] = new int[1];
							dexRef[0] = dex + aa;
							prev = splitRecord(prev, dexRef);
							moreData = prev.data;
							dex = 0;

							aa = moreData.length - dex;
							bb = (bytes.length - counter);
						}

						System.arraycopy(bytes, counter, moreData, dex, bb);
						dex += bb;
					}

				} else {
					if (dex + 8 + 1 > moreData.length) {
						int dexRef[] = new int[1];
						dexRef[0] = dex;
						prev = splitRecord(prev, dexRef);
						dex = dexRef[0];
						moreData = prev.data;
					}
				}

				// A null value leaves its slot zeroed. Type 6 integers are widened and written
				// like doubles, with tag 1.
				if (val.value == null)
					dex += 9;
				else {
					switch (val.type) {
					case 1:
						moreData[dex] = 1;
						CellsUtils.writeDouble(moreData, dex + 1,
								(Double) val.value);
						dex += 9;
						break;

					case 2:
						moreData[dex] = 4;
						boolean b = (Boolean) val.value;
						if (b == true) {
							moreData[dex + 1] = 1;
						}
						dex += 9;
						break;

					case 3:
						moreData[dex] = 16;
						Byte bb = (Byte) val.value;
						moreData[dex + 1] = bb;
						dex += 9;
						break;

					case 0:
						dex += 9;
						break;

					case 6:
						moreData[dex] = 1;
						Integer e = (Integer) val.value;
						double x = e.intValue();
						CellsUtils.writeDouble(moreData, dex + 1, x);
						dex += 9;
						break;
					}

				}

			}

		} else {
			// Fits in one record, so exactly total bytes are allocated and nothing spills.
			this.dataLength = (short) total;
			data = new byte[total];
			data[0] = (byte) ((CellValue2) Calculations.getFromSizeMinus(vals,
					1)).kind;
			data[1] = (byte) vals.get(0).kind;

			int idx = (0xff & (int) data[1]) - 1;
			byte[] xxx = ByteUtil.toShortBytes(id);
			System.arraycopy(xxx, 0, data, 2, 2);
			int dex = 4;
			for (int i = 0; i < vals.size(); i++) {
				CellValue2 val = vals.get(i);
				// idx is the previous kind, so a jump skips zeroed slots; from kind 3 to kind 6
				// adds (6-3-1)*9 = 18 bytes.
				if (idx + 1 != val.kind)
					dex += (((int) val.kind - idx) - 1) * (8 + 1);
				idx = val.kind;
				if (val.value == null) {
					dex += (8 + 1);
					continue;
				}

				switch (val.type) {
				case 4:
					String stnd = ByteUtil.toText(val.value);
					data[dex] = 2;
					byte[] bytes = AreaRenderer.toSingleByteArray(stnd);
					// With no byte form, only the 4-byte header is written, its option byte 0.
					if (bytes == null) {
						data[dex + 3] = 0;
						dex += 4;
						continue;
					}
					if (bytes.length == stnd.length()) {
						byte[] xx = ByteUtil.toShortBytes(stnd.length());
						System.arraycopy(xx, 0, data, dex + 1, 2);
						data[dex + 3] = 0;
						System.arraycopy(bytes, 0, data, dex + 4, bytes.length);
					} else {
						byte[] xx = ByteUtil.toShortBytes(stnd.length());
						System.arraycopy(xx, 0, data, dex + 1, 2);
						data[dex + 3] = 1;
						System.arraycopy(bytes, 0, data, dex + 4, bytes.length);
					}
					dex += 4 + bytes.length;
					break;

				case 0:
					dex += 8 + 1;
					break;

				case 1:
					data[dex] = 1;
					CellsUtils.writeDouble(data, dex + 1, (Double) val.value);
					dex += 8 + 1;
					break;

				case 2:
					data[dex] = 4;
					boolean b = (Boolean) val.value;
					if (b == true)
						data[dex + 1] = 1;
					dex += 8 + 1;
					break;

				case 6:
					data[dex] = 1;
					double x = ((Integer) val.value).intValue();
					CellsUtils.writeDouble(data, dex + 1, x);
					dex += 8 + 1;
					break;

				case 3:
					data[dex] = 16;
					int y = (Byte) val.value;
					data[dex + 1] = (byte) y;
					dex += 8 + 1;
					break;

				}
			}
		}
	}
}
