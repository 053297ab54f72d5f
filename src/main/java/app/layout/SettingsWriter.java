/*
 * Writes the settings part of an ODT package through one XML writer that the constructor opens on
 * /settings.xml. writeSettings writes the root element and its namespaces, then two
 * config-item-sets. The first holds view settings: redline visibility and one Views entry with a
 * zero visible area and zoom values. The second holds layout compatibility flags read from the
 * document's compatibility settings. Each item goes through writeConfigItem, and writeSettings
 * closes the writer at the end.
 */
package app.layout;

import app.codec2.NumberFormats;

/**
 * Writes the /settings.xml file in an ODT package.
 */
public final class SettingsWriter
{
    /**
     * Supplies the document model (its document field) and inTableFlag.
     */
    public OdtDocumentWriter document;

    /**
     * Created once in the constructor; every element in the part is written through it.
     */
    public OdfRootWriter xmlWriter;

    /**
     * Initializes a new instance writing to /settings.xml.
     */
    public SettingsWriter(OdtDocumentWriter doc) throws Exception {
        this.document = doc;
        this.xmlWriter = doc.createXmlWriter("/settings.xml");
    }

    /**
     * Writes the view and configuration settings and closes the writer.
     */
    public final void writeSettings() {
        final OdfRootWriter wr = this.xmlWriter;
        final OdtDocumentWriter doc = this.document;
        
        wr.writer.writeDeclaration("\"yes\"");
        wr.startElement("office:document-settings");
        wr.writeOfficeNamespaces(doc);
        // Declares the config prefix that every element below uses.
        wr.writeNamespace("xmlns:config", "urn:oasis:names:tc:opendocument:xmlns:config:1.0");

        this.xmlWriter.startElement("office:settings");

        Document2 odocNode = this.document.document;

        this.xmlWriter.startElement("config:config-item-set");
        this.xmlWriter.writeNamedAttribute("config:name", "ooo:view-settings");
        // The redline item takes the document's show-insertions-and-deletions setting as a boolean
        // string.
        this.writeConfigItem("ShowRedlineChanges", "boolean", NumberFormats.booleanToString(odocNode.environment.showInsertionsDeletions));

        this.xmlWriter.startElement("config:config-item-map-indexed");
        this.xmlWriter.writeNamedAttribute("config:name", "Views");

        this.xmlWriter.startElement("config:config-item-map-entry");
        // The visible area is always written as four zeros.
        this.writeConfigItem("VisibleLeft", "int", "0");
        this.writeConfigItem("VisibleRight", "int", "0");
        this.writeConfigItem("VisibleTop", "int", "0");
        this.writeConfigItem("VisibleBottom", "int", "0");
        // Zoom type and factor are written as decimal integers from the border options.
        this.writeConfigItem("ZoomType", "short", Integer.toString(odocNode.environment.borderOptions.scaleMode));
        this.writeConfigItem("ZoomFactor", "short", Integer.toString(odocNode.environment.borderOptions.zoom));
        this.xmlWriter.endElement(false);
        this.xmlWriter.endElement(false);
        // These three calls close the map entry, the Views map and the view settings set, leaving
        // office:settings open for the second set.
        this.xmlWriter.endElement(false);

        Document doc1 = this.document.document;
        CompatibilitySettings settings = doc1.environment.compatibility;
        this.xmlWriter.startElement("config:config-item-set");
        this.xmlWriter.writeNamedAttribute("config:name", "ooo:configuration-settings");

        this.writeConfigItem("UseFormerObjectPositioning", "boolean", "false");
        // True only when theme fonts exist, ensureLevel is set and the compatibilityMode value is
        // exactly "15". Example: mode "14" gives false, so UseFormerTextWrapping is written as
        // false.
        boolean format15Flag = doc1.themeFonts != null && doc1.themeFonts.ensureLevel && "15".equals(settings.compatSettings.findByName("compatibilityMode").value);

        if (!format15Flag) {
            this.writeConfigItem("UseFormerTextWrapping", "boolean", "false");
        }

        this.writeConfigItem("PrinterIndependentLayout", "string", "high-resolution");
        this.writeConfigItem("DoNotJustifyLinesWithManualBreak", "boolean", "false");
        this.writeConfigItem("IgnoreTabsAndBlanksForLineCalculation", "boolean", "true");
        // Inverted: external leading is added unless the compatibility settings suppress it.
        this.writeConfigItem("AddExternalLeading", "boolean", NumberFormats.booleanToString(!settings.isExternalLeadingSuppressed()));
        this.writeConfigItem("IgnoreFirstLineIndentInNumbering", "boolean", "false");

        // doc here is the writer object, not the document model.
        if (doc.inTableFlag) {
            this.writeConfigItem("AddParaSpacingToTableCells", "boolean", "true");
        }

        this.writeConfigItem("UseFormerLineSpacing", "boolean", settings.usesFormerLineSpacing() ? "true" : "false");

        // This item is written only as false; when table spacing is added, it is left out.
        if (!settings.addsParaTableSpacing()) {
            this.writeConfigItem("AddParaTableSpacing", "boolean", "false");
        }

        this.xmlWriter.endElement(false); // config:config-item-set
        this.xmlWriter.endElement(false); // office:settings
        // Closed right after office:settings ends, so writeSettings finishes the part.
        this.xmlWriter.close();
    }

    /**
     * Writes one config:config-item element with name and type attributes, and the value as its
     * text, so callers pass values already formatted. Example: ("ZoomFactor", "short", "100").
     */
    public final void writeConfigItem(String configKey, String configType, String configValue) {
        this.xmlWriter.startElement("config:config-item");
        this.xmlWriter.writeNamedAttribute("config:name", configKey);
        this.xmlWriter.writeNamedAttribute("config:type", configType);
        this.xmlWriter.writeText(configValue);
        this.xmlWriter.endElement(false);
    }

}
