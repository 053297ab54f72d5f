/*
 * Reads one relationship element's attributes into a new VersionInfo and then skips the whole
 * element. Attribute names and storeType values are both looked up by their index in
 * ELEMENT_NAMES.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import app.registry.AttributeNames;

public class PackageRelsReader {

	/**
	 * Indexes used by readRelationship: 6 id, 9 version, 10 store, 11 storeType. Indexes 12 to 18
	 * are the storeType values, which map to 0 to 6.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames(new String[] { "reference",
			"alternateReferences", "properties", "bindings", "snapshot", "extLst", "id", "type", "appref", "version",
			"store", "storeType", "omex", "spcatalog", "spapp", "exchange", "filesystem", "registry", "excatalog" });
	public PacketBuilder reader;
	public WorksheetCollection context;

	public PackageRelsReader(WorksheetCollection workbook) {
		this.context = workbook;
	}

	public final VersionInfo readRelationship(XmlReader input) throws Exception {
		VersionInfo info = new VersionInfo();

		if (input.hasAttributes()) {
			while (input.moveToNextAttribute()) {
				switch (PackageRelsReader.ELEMENT_NAMES.indexOf(input.getLocalName())) {
				case 6:
					info.id = input.getValue();
					break;

				case 9:
					info.version = input.getValue();
					break;

				case 10:
					info.store = input.getValue();
					break;

				case 11:
					// The value is lowercased before lookup. A match sets 0 to 6 and continues
					// past the fallback, so any unknown value gives storeType 1.
					switch (PackageRelsReader.ELEMENT_NAMES.indexOf((input.getValue()).toLowerCase())) {
					case 12:
						info.storeType = 0;
						continue;

					case 13:
						info.storeType = 1;
						continue;

					case 14:
						info.storeType = 2;
						continue;

					case 15:
						info.storeType = 3;
						continue;

					case 16:
						info.storeType = 4;
						continue;

					case 17:
						info.storeType = 5;
						continue;

					case 18:
						info.storeType = 6;
						continue;
					}

					info.storeType = 1;
				}
			}

			// Returns from the attributes to the element so that skip consumes the whole element,
			// children included.
			input.moveToElement();
		}

		input.skip();
		return info;
	}
}
