/*
 * Reads and writes an element with two attributes, id and bldStep, and keeps no children. Both
 * constructors start from defaults. On the reader path, setDefaults runs first and readContent
 * then overwrites only the attributes that are present, skipping every child element. writeContent
 * emits only the values that differ from the static defaults.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StyleGuid;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BuildElement3 extends ElementBase {

	// fields
	
	public StyleGuid id = new StyleGuid();

	/**
	 * Code produced by BgSpOption.parse. writeContent maps it back to a name through
	 * BgSpOption.OPTIONS, so it has to stay within that table's index range.
	 */
	public byte buildStep;

    public static final StyleGuid defaultId = StyleGuid.EMPTY.copy();
	
    public static final byte defaultStep = BgSpOption.parse("sp");
	
	// attributes
	
    public static final AttributeNames attributes = new AttributeNames(
            "id", 
			"bldStep");

	// parse methods

	public BuildElement3(XmlReader r) {
		this.setDefaults();
		this.readContent(r);
	}

	@Override
	public void readContent(XmlReader r) {
		String name0 = r.getLocalName();
		// Each attribute is matched first by its full name, then by the name from
		// resolvePrefixedName; a name that matches neither is ignored.
		while (r.moveToNextAttribute()) {
			if ("xmlns".equals(r.getPrefix())) {
				continue;
			}
			boolean isAttr = false;
			switch (attributes.indexOf(r.getName())) {
			case 0:
				id = new StyleGuid(r.getValue());
				isAttr = true;
				break;
			case 1:
				buildStep = BgSpOption.parse(r.getValue());
				isAttr = true;
				break;
			}
			if (!isAttr) {
				switch (attributes.indexOf(this.resolvePrefixedName(r))) {
				case 0:
					id = new StyleGuid(r.getValue());
					break;
				case 1:
					buildStep = BgSpOption.parse(r.getValue());
					break;
				}
			}
		}
		r.moveToElement();

		if (r.isEmptyElement()) {
			return;
		}

		loop: while (true) {
			boolean isEl = false;
			// isEl is set before skip, so the next pass tests isEof instead of calling read,
			// because skip has already moved the reader past the child.
			while (isEl && !r.isEof() || r.read()) {
				switch (r.getNodeType()) {
				case 1:
					isEl = true;
					switch (attributes.indexOf(r.getLocalName())) {
					default:
						r.skip();
					}
					break;

				case 15:
					if (StringUtils.equalsNullSafe(r.getLocalName(), name0)) {
						break loop;
					}
					isEl = false;
					break;

				default:
					isEl = false;
					continue loop;
				}
			}
			break;
		}
	}
	
	// save methods
	
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name0)
    {
        w.writeStartElement(ns, name0, null); // start tag
        
        // The id is written upper-cased inside braces, and only when it differs from the empty
        // default.
        if (StyleGuid.notEquals(id, defaultId)) {
            w.writeAttribute("id", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(id.copy())), "}"));
        }
        if (buildStep != defaultStep) {
            NameTable2 table = BgSpOption.OPTIONS;
            // The code is shifted by baseIndex before indexing: with baseIndex 1 and buildStep 3,
            // the name at names[2] is written.
            w.writeAttribute("bldStep", table.names[buildStep - table.baseIndex]);
        }
        
        w.writeEndElement(false);
    }
    
    // defaults methods
    
	@Override
	public void setDefaults() {
		// Resets id in place from defaultId and restores the default step.
		defaultId.copyTo(id);
		buildStep = defaultStep;
	}

	@Override
	public void initDefaults() {}
	
	@Override
	public void initHandlers() {}
    
    public BuildElement3()
    {
        this.init();
    }
}
