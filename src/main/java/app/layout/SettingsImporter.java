/*
 * Reads the package's settings.xml into the document's compatibility flags and view options.
 * importSettings walks document-settings and settings, handing each config-item-set to
 * importConfigItemSet. That method recurses into nested sets and into the entries of an indexed
 * map named Views, and importConfigItem applies each config-item by name. A BooleanHolder carries
 * the UseFormerTextWrapping value back out, and when it ends true a compatibility mode entry is
 * added.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class SettingsImporter
{

	/**
	 * Positions 0 to 3 are element names and 4 to 11 are config:name values; the switches below
	 * use these positions.
	 */
	public static final NameTable CONFIG_ITEM_NAMES = new NameTable("config-item", "config-item-map-indexed", "config-item-map-named", "config-item-set", "UseFormerTextWrapping", "AddParaSpacingToTableCells", "ShowRedlineChanges", "AddParaTableSpacing", "AddExternalLeading", "ZoomType", "ZoomFactor", "UseFormerLineSpacing");

	/**
	 * An item without a name is ignored. AddParaSpacingToTableCells goes to useDefaultStyle, and
	 * AddExternalLeading is stored inverted in flag 19, so true there clears the flag. Any other
	 * name, element names included, only produces a warning.
	 */
	public static void importConfigItem(OdfDocumentImporter importer, BooleanHolder applyCompatibilityMode)
	{
		AttributeReader reader = importer.xmlReader;
		CompatibilitySettings settings = importer.importContext.environment.compatibility;
		String configName = reader.getAttribute("name", null);
		if (configName == null)
		{
			return;
		}
		switch (CONFIG_ITEM_NAMES.indexOf(configName))
		{
		case 4:
			applyCompatibilityMode.value = reader.readBoolean();
			break;
		case 5:
			importer.useDefaultStyle = reader.readBoolean();
			break;
		case 6:
			importer.importContext.environment.showInsertionsDeletions = reader.readBoolean();
			break;
		case 7:
			settings.setFlag(34, reader.readBoolean());
			break;
		case 8:
			settings.setFlag(19, !reader.readBoolean());
			break;
		case 9:
			importer.importContext.environment.borderOptions.scaleMode = reader.readInt();
			break;
		case 10:
			importer.importContext.environment.borderOptions.setZoom(reader.readInt());
			break;
		case 11:
			settings.setFlag(45, reader.readBoolean());
			break;
		default:
			importer.warn(65536, StringUtils2.format("Import of {0} is not supported for this format by Aspose.Words", StringUtils2.format("'config:config-item' element whose 'config:name' attribute is '{0}'", configName)) + ". Import of 'config:config-item' elements is supported for elements whose 'config:name' attribute is one of following values only: 'AddParaSpacingToTableCells', 'ShowRedlineChanges', 'AddParaTableSpacing', 'AddExternalLeading', 'ZoomType', 'ZoomFactor', 'UseFormerLineSpacing'");
			break;
		}
	}

	public static void importConfigItemSet(OdfDocumentImporter importer, BooleanHolder applyCompatibilityMode)
	{
		AttributeReader reader = importer.xmlReader;
		// A name attribute on the set is reported as unsupported and otherwise ignored.
		while (reader.nextAttribute())
		{
			if ("name".equals(reader.getLocalName()))
			{
				importer.warnUnsupported(65536, false, "config:config-item-set");
			}
		}
		while (reader.readNextChild("config-item-set", 0))
		{
			switch (CONFIG_ITEM_NAMES.indexOf(reader.getLocalName()))
			{
			case 0:
				importConfigItem(importer, applyCompatibilityMode);
				break;
			case 1:
				// Only an indexed map named Views is read; any other name only raises a warning.
				String configName = importer.xmlReader.getAttribute("name", "");
				if (!"Views".equals(configName))
				{
					importer.warn(65536, StringUtils2.format("Import of {0} is not supported for this format by Aspose.Words", StringUtils2.format("'config:config-item-map-indexed' element whose 'config:name' attribute is '{0}'", importer.xmlReader.getValue())) + ". Import of 'config:config-item-map-indexed' elements is supported for elements whose 'config:name' attribute is 'Views' only");
					break;
				}
				while (importer.xmlReader.readNextChild("config-item-map-indexed", 0))
				{
					if ("config-item-map-entry".equals(importer.xmlReader.getLocalName()))
					{
						while (importer.xmlReader.nextAttribute())
						{
							if ("name".equals(importer.xmlReader.getLocalName()))
							{
								importer.warnUnsupported(65536, false, "config:config-item-map-entry");
							}
						}
						// Inside each Views entry, config items are applied like top-level ones,
						// nested maps are warned about, and anything else is skipped.
						while (importer.xmlReader.readNextChild("config-item-map-entry", 0))
						{
							switch (CONFIG_ITEM_NAMES.indexOf(importer.xmlReader.getLocalName()))
							{
							case 0:
								importConfigItem(importer, applyCompatibilityMode);
								break;
							case 1:
							case 2:
								importer.warnUnsupported(65536, true, "config:config-item-map-entry");
								break;
							default:
								importer.xmlReader.skip();
								break;
							}
						}
					}
					else
					{
						importer.xmlReader.skip();
					}
				}
				break;
			case 2:
				importer.warnUnsupported(65536, true, "config:config-item-set");
				break;
			case 3:
				// Nested sets recurse with the same holder, so an item at any depth can change the
				// compatibility decision.
				importConfigItemSet(importer, applyCompatibilityMode);
				break;
			default:
				importer.xmlReader.skip();
				break;
			}
		}
	}

	public static void importSettings(OdfDocumentImporter importer) throws Exception
	{
		// Flag 34 is set before reading, so it stays true when there is no settings part or no
		// AddParaTableSpacing item.
		importer.importContext.environment.compatibility.setFlag(34, true);
		PackagePart pkgPart = importer.zipContainer.getEntry("/settings.xml");
		if (pkgPart == null)
		{
			return;
		}
		importer.xmlReader = new StreamReader(pkgPart.payload);
		OdfDocumentImporter.warnVersionAttributes(importer, "document-settings");
		// This defaults to true, and each settings element starts from the value the previous one
		// left.
		boolean applyCompatibilityMode = true;
		while (importer.xmlReader.readNextChild("document-settings", 0))
		{
			if ("settings".equals(importer.xmlReader.getLocalName()))
			{
				BooleanHolder compatMode = new BooleanHolder(applyCompatibilityMode);
				AttributeReader xmlReader = importer.xmlReader;
				while (xmlReader.readNextChild("settings", 0))
				{
					if ("config-item-set".equals(xmlReader.getLocalName()))
					{
						importConfigItemSet(importer, compatMode);
						continue;
					}
					xmlReader.skip();
				}
				applyCompatibilityMode = compatMode.value;
				continue;
			}
			importer.xmlReader.skip();
		}
		// The compatibility step makes sure themeFonts exists, sets ensureLevel, calls
		// ensureMinimumLevel, and appends a compatibilityMode entry to the compatibility settings.
		if (applyCompatibilityMode)
		{
			Document doc = importer.importContext;
			CompatibilitySettings compatSettings = doc.environment.compatibility;
			if (doc.themeFonts == null)
			{
				doc.themeFonts = new ParseState();
			}
			ParseState numStateTracker = doc.themeFonts;
			numStateTracker.ensureLevel = true;
			numStateTracker.ensureMinimumLevel();
			CompatEntry newSetting = new CompatEntry("compatibilityMode", "http://schemas.microsoft.com/office/word", "15");
			compatSettings.compatSettings.add(newSetting);
		}
	}
}
