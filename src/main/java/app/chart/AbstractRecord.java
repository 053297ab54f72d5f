package app.chart;

import app.text.Disposable;
import app.codec2.ByteBuffer2;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractRecord implements Disposable{
    public int filterIndex;
    /** The id of the cache stream (the pivot cache id pivot tables refer to). */
    public int streamId;
    public ArrayList filteredRows;

	public boolean isDirty = false;

	public boolean isEnabled = true;

	public boolean isReadOnly;

	public boolean isProtected;

	public int lastIndex;

	public HashMap attributes;

	public int index = -1;

	public int position = -1;

	public String name = null;

	public DateValue owner;

	public RecordList3 header;

	public byte[] extraData;

	public double scale = -1;

	public ArrayList children;

	public ArrayList entries;

	public String author = "Aspose";

	public String version = "3";

	public String title = null;

	public String label = null;

	public int count = -1;

	public int limit = 2730;

	public boolean isVisible;

	public boolean isLocked;

	public boolean isHidden = false;

	public int level = -1;

	public ArrayList pending = null;

	public ScriptList container;

	public Codec settings;

	public CellEntry2 properties;

	public byte[] rawData;

	public int dataOffset;

	public FlagTable pageSetup;

	/** The cache header's option bits, its used record count, and who refreshed it and when (a date serial). */
	public int options;
	public int usedRecordCount;
	public String refreshedBy;
	public double refreshedSerial;
	public DateValue refreshedDate;
	/** The calculated items of the cache. */
	public PivotFormatList formats;
	/** The calculated-item formulas of the cache (StaffNameFormatter) the cache writer writes. */
	public java.util.ArrayList style;

	/**
	 * Returns the page setup, parsing the raw data first when it has not been loaded yet.
	 * */
	public FlagTable getSettings() {
		// Returns the current value without parsing when it is already set, when the record is
		// native, or when there is no raw data to parse.
		if (pageSetup != null || isNative() || rawData == null)
			return pageSetup;
		parseRawData();
		return pageSetup;
	}

	/** getSettings: the cache's records, parsed first when needed; null when there are none. */
	public FlagTable getCells() {
		return getSettings();
	}

	public abstract boolean isNative();

	/**
	 * Parses rawData once. A first byte of 0xC1 selects the XML loader and any other byte selects
	 * the SAX loader. Both start at dataOffset.
	 */
	public final void parseRawData() {
		try {
			if (isNative()) {
				return;
			}
			if ((rawData[0] & 0xFF) == 193) {
				Biff8XmlLoader iBiff8XMLLoad = new Biff8XmlLoader(this);
				iBiff8XMLLoad.load(new ByteReader(rawData), dataOffset);
			}
			else {
				ByteBuffer2 bis = new ByteBuffer2(rawData, true);
				try {
					Biff8SaxLoader iBiff8SAXLoad = new Biff8SaxLoader(this);
					iBiff8SAXLoad.load(new SaxInputSource(bis), dataOffset);
				}
				finally {
					bis.close();
				}
			}
			// rawData is cleared only after a successful load. Any exception is swallowed and
			// leaves rawData in place, so a later call parses it again.
			rawData = null;
		}
		catch (Exception e) {
		}
	}

	@Override
	public abstract void dispose();

	/**
	 * For a native record this is true only while rawData is still held. Otherwise emblem 16
	 * treats 0xC1 data as loaded without parsing, 5 always parses, and 6 parses only 0xC1 data.
	 * Any other emblem does not parse. The final result needs pageSetup and its rows.
	 */
	public boolean ensureLoaded(int emblem) {
		boolean isLoaded = true;
		if (isNative()) {
			return rawData == null ? false : isLoaded;
		}
		if (rawData != null) {
			switch (emblem) {
			case 16:
				if ((rawData[0] & 0xFF) == 0xC1) {
					return true;
				}
				parseRawData();
				break;
			case 5:
				parseRawData();
				break;
			case 6:
				if ((rawData[0] & 0xFF) == 0xC1) {
					parseRawData();
					break;
				}
				return true;
			}
		}
		return !(pageSetup == null || pageSetup.rows == null) ? isLoaded : false;
	}

	public abstract void appendTo(StringBuilder formula, int loadSelf);

	public abstract void collectInto(ArrayList postfix);

	public abstract int getSize();

	public abstract int getKind();

	public abstract byte getType();

	public abstract boolean hasFlag(int attributeList);

	public abstract int indexOf(String var);

	public abstract void setFlag(boolean bOmitEqual, int attributeList);

	public abstract String getString(int formatString);

}
