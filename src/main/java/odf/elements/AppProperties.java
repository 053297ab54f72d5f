/*
 * Reads and writes an element with five attributes: an application name, three edit-level strings
 * and a GUID code name. Any child elements are ignored. The XmlReader constructor applies
 * setDefaults before readContent, so an attribute absent from the XML keeps its default: null for
 * the strings, and a copy of defaultVersion for codeName. writeContent emits each string only when
 * it is non-null, and codeName only when it differs from defaultVersion. A read element with no
 * attributes therefore writes back with none.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class AppProperties extends ElementBase {
    /**
     * Shared reference GUID, copied once from StyleGuid.DEFAULT. setDefaults copies it into each
     * instance, and writeContent compares against it to decide whether to omit codeName.
     */
    public static final StyleGuid defaultVersion;
    public static final AttributeNames attributeNames;
    public String appName;
    public String lastEdited;
    public String lowestEdited;
    public String rupBuild;
    /**
     * Created here so that setDefaults has a target to copy into. readContent replaces it with a
     * new StyleGuid when a codeName attribute is present.
     */
    public StyleGuid codeName = new StyleGuid();

    public AppProperties(XmlReader xr) {
        this.setDefaults();
        this.readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        String tag = xr.getLocalName();

        // Each attribute is matched first by local name and, if that gives no index, again by the
        // name resolvePrefixedName returns. xmlns declarations are skipped. The index is the
        // position in attributeNames, so 0 is appName and 4 is codeName.
        while (xr.nextAttribute()) {
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }

            boolean handled = false;
            switch (attributeNames.indexOf(xr.getAttributeLocalName())) {
                case 0:
                    this.appName = xr.getValue();
                    handled = true;
                    break;
                case 1:
                    this.lastEdited = xr.getValue();
                    handled = true;
                    break;
                case 2:
                    this.lowestEdited = xr.getValue();
                    handled = true;
                    break;
                case 3:
                    this.rupBuild = xr.getValue();
                    handled = true;
                    break;
                case 4:
                    this.codeName = new StyleGuid(xr.getValue());
                    handled = true;
            }

            if (!handled) {
                switch (attributeNames.indexOf(this.resolvePrefixedName(xr))) {
                    case 0:
                        this.appName = xr.getValue();
                        break;
                    case 1:
                        this.lastEdited = xr.getValue();
                        break;
                    case 2:
                        this.lowestEdited = xr.getValue();
                        break;
                    case 3:
                        this.rupBuild = xr.getValue();
                        break;
                    case 4:
                        this.codeName = new StyleGuid(xr.getValue());
                }
            }
        }

        xr.finishStartTag();
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skipped = false;
        // After skipElement the reader may already stand on the next event. When skipped is set
        // and the reader is not consumed, that event is re-examined without calling hasNext. The
        // loop ends at event type 15 carrying this element's local name.
        while ((skipped && !xr.isConsumed() || xr.hasNext()) && (xr.getEventType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tag))) {
            skipped = false;
            int ev = xr.getEventType();
            if (ev != 1) {
                continue;
            }

            // No child names are recognised here, so every child element is skipped whole.
            switch (attributeNames.indexOf(xr.getLocalName())) {
                default:
                    xr.skipElement();
                    skipped = true;
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
        out.startElement(prefix, localName, null);
        if (this.appName != null) {
            out.writeAttribute("appName", this.appName);
        }

        if (this.lastEdited != null) {
            out.writeAttribute("lastEdited", this.lastEdited);
        }

        if (this.lowestEdited != null) {
            out.writeAttribute("lowestEdited", this.lowestEdited);
        }

        if (this.rupBuild != null) {
            out.writeAttribute("rupBuild", this.rupBuild);
        }

        if (!StyleGuid.isSame(this.codeName, defaultVersion)) {
            out.writeAttribute("codeName", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(this.codeName.copy())), "}"));
        }

        out.endElement(false);
    }

    @Override
    public void setDefaults() {
        defaultVersion.copyTo(this.codeName);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        defaultVersion = StyleGuid.DEFAULT.copy();
        attributeNames = new AttributeNames("appName",
                "lastEdited",
                "lowestEdited",
                "rupBuild",
                "codeName");
    }

    public abstract static class AppPropertiesBase extends MemberInfoBase {
    }
}
