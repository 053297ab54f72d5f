/*
 * Reads the custom-properties part of a package and adds each property to the load options'
 * headers. Each property element's name attribute gives the key and its linkTarget attribute the
 * description. The child's element name, one of bool, i4, r8, lpwstr or filetime, picks how its
 * text is parsed.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

public final class PropertyReader2 {

	/**
	 * Indexes in this table are the case labels below: 0 property, 3 name, 4 linkTarget, 5 to 9
	 * the value types.
	 */
	public static final NameTable PROPERTY_NAMES = new NameTable("property",
			"fmtid", "pid", "name", "linkTarget", "bool",
			"i4", "r8", "lpwstr", "filetime");

	public static void readProperties(PackageLoader part) throws Exception {
		FontDescriptor2 reader = part.loadPart(part.getPartName().get(3));
		if (reader != null) {
			AttributeSet3 builder = part.loadOptions.getHeaders();
			while (reader.isElement("Properties", 0)) {
				int nameId = PROPERTY_NAMES.lookup(reader.getLocalName());
				switch (nameId) {
					default:
						reader.skipElement();
					break;
					case 0: {
						String fmtId = null;
						String target = null;
						while (reader.moveToNextAttribute()) {
							switch (PROPERTY_NAMES.lookup(reader.getLocalName())) {
								case 3:
									fmtId = reader.getValue();
									break;
								case 4:
									target = reader.getValue();
									break;
								default:
									break;
							}
						}
						// A property without a name returns to the outer loop without reading its
						// children.
						if (StringUtil.isNotEmpty(fmtId)) {
							while (reader.isElement("property", 0)) {
								int targetId = PROPERTY_NAMES.lookup(reader.getLocalName());
								DocumentProperty dp = null;
								switch (targetId) {
									case 5:
										builder.getOrCreate(fmtId, app.codec2.AttributeReader.parseBoolean(reader.readText()));
										break;
									case 6:
										dp = builder.getOrCreate(fmtId, reader.readInt());
										break;
									case 7:
										dp = builder.getOrCreate(fmtId,
												NumberFormats.parseDoubleSafe(reader.readText()));
										break;
									case 8:
										dp = builder.getOrCreate(fmtId, reader.readText());
										break;
									case 9:
										builder.getOrCreate(fmtId,
												NumberFormats.parseInvariant(reader.readText()));
										break;
									default:
										reader.skipElement();
										break;
								}
								// Only i4, r8 and lpwstr set dp, so linkTarget becomes the
								// description for those three only.
								if (StringUtil.isNotEmpty(target)) {
									if (dp != null) {
										dp.setDescription(target);
									}
								}
							}
						} else {
							continue;
						}
					}
					break;
				}
			}
		}
	}
}
