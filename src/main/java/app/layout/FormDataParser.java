/*
 * Reads the children of an ffData element into a new StyleAttributes and pushes it onto
 * reader.listStack. Names are looked up in attributeNames, which the nested switches share for
 * both element and attribute names. Unmatched child elements are skipped. The textInput, checkBox
 * and ddList children each get their own inner loop over their children.
 */
package app.layout;

import app.codec2.NameTable;

public final class FormDataParser {
	/**
	 * The case labels depend on these positions: 10 and 11 match attributes, and the rest match
	 * elements.
	 */
	public static final NameTable attributeNames;

	/**
	 * The w:textInput type names at the codes the type switch uses (23 calculated, 24 currentDate,
	 * 25 currentTime, 26 date, 27 number); regular and unknown names give another index.
	 */
	public static final NameTable textInputTypes = new NameTable(null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null, null, null, null, null, "calculated", "currentDate",
			"currentTime", "date", "number");

	static {
		attributeNames = new NameTable(new String[]{ "name", "enabled", "calcOnExit", "entryMacro", "exitMacro", "helpText", "statusText", 
			"textInput", "checkBox", "ddList", "type", "val", "maxLength", "default", "format", "size", "sizeAuto", "checked", "result", 
			"listEntry" });
	}

	public static void parseFormData(AttributeReader reader, ParseState state) {
		StyleAttributes formData = new StyleAttributes();
		// Loops over ffData's children until that element ends.
		while (reader.nextElement("ffData", 0)) {
			switch (attributeNames.indexOf(reader.getName())) {
			case 0: // name elem
				formData.setSubtitle(reader.getAttribute("val", null));
				break;
			case 1: // enabled elem
				formData.setVisible(reader.readOnOffDefault());
				break;
			case 2: // calcOnExit elem
				formData.setQuickFormat(reader.readOnOffDefault());
				break;
			case 3: // entryMacro elem
				formData.setDisplayName(reader.getAttribute("val", null));
				break;
			case 4: // exitMacro elem
				formData.setParentName(reader.getAttribute("val", null));
				break;
			case 5: // helpText elem
				// Set to true before the attributes are read, so it stays true when no type
				// attribute is present. Any type other than "text" sets it to false.
				formData.setUserDefined(true);
				while (reader.nextAttribute()) {
					switch (attributeNames.indexOf(reader.getName())) {
					case 10: // type attr
						formData.setUserDefined("text".equals(reader.getValue()));
						break;
					case 11: // val attr
						formData.setFontFamily(reader.getValue());
						break;
					default:
						// Unknown attributes are ignored, and the name read here is discarded.
						reader.getName();
					}
				}
				break;
			case 6: // statusText elem
				formData.setHidden(true);
				while (reader.nextAttribute()) {
					switch (attributeNames.indexOf(reader.getName())) {
					case 10: // type attr
						formData.setHidden("text".equals(reader.getValue()));
						break;
					case 11: // val attr
						formData.setFontName(reader.getValue());
						break;
					default:
						reader.getName();
					}
				}
				break;
			case 7: // textInput elem
				while (reader.nextElement("textInput", 0)) {
					switch (attributeNames.indexOf(reader.getName())) {
					case 10: // type elem
						String type = reader.getAttribute("val", null);
						int outlineLevel = 0;
						// For example, "date" is at index 26 and gives 2. A regular, unknown or
						// missing type leaves 0. Case 27 falling into default changes nothing.
						switch (textInputTypes.indexOf(type)) {
						case 23:
							outlineLevel = 5;
							break;
						case 24:
							outlineLevel = 3;
							break;
						case 25:
							outlineLevel = 4;
							break;
						case 26:
							outlineLevel = 2;
							break;
						case 27:
							outlineLevel = 1;
						default:
							break;
						}
						formData.setOutlineLevel(outlineLevel);
						break;
					case 12: // maxLength elem
						formData.setLevel(reader.readIntValue());
						break;
					case 13: // default elem
						formData.setMasterPageName(reader.getAttribute("val", null));
						break;
					case 14: // format elem
						formData.setNextStyleName(reader.getAttribute("val", null));
						break;
					default:
						reader.skipElement();
					}
				}
				break;
			case 8: // checkBox elem
				while (reader.nextElement("checkBox", 0)) {
					switch (attributeNames.indexOf(reader.getName())) {
					case 13: // default elem
						formData.setProtected(reader.readOnOffDefault());
						break;
					case 15: // size elem
						// An explicit size turns the default off; a sizeAuto element read after it
						// can turn it back on.
						formData.setDefaultOutline(false);
						formData.setPriority(reader.readMeasure(state));
						break;
					case 16: // sizeAuto elem
						formData.setDefaultOutline(reader.readOnOffDefault());
						break;
					case 17: // checked elem
						formData.setAutoUpdate(reader.readOnOffDefault());
						break;
					default:
						reader.skipElement();
					}
				}
				break;
			case 9: // ddList elem
				while (reader.nextElement("ddList", 0)) {
					switch (attributeNames.indexOf(reader.getName())) {
					case 13: // default elem
						formData.setIndent(reader.readIntValue());
						break;
					case 18: // result elem
						formData.setSpacing(reader.readIntValue());
						break;
					case 19: // listEntry elem
						// Each listEntry is appended in document order.
						formData.getOrCreateTableInfo().addItem(reader.getAttribute("val", null));
						break;
					default:
						reader.skipElement();
					}
				}
				break;
			default:
				reader.skipElement();
			}
		}
		// Pushed even when ffData has no children, so every call adds exactly one entry.
		reader.listStack.push(formData);
	}
}
