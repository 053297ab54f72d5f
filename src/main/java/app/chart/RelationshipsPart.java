/*
 * Package part that writes a RelationshipSet as a relationships XML document at its path. Each
 * entry becomes one Relationship element with Id, Type, normalized Target and an optional
 * TargetMode.
 */
package app.chart;

import java.util.Collection;

public class RelationshipsPart extends PathNode {

	public RelationshipSet relationships;

	public RelationshipsPart(RelationshipSet rc) {
		super();
		this.relationships = rc;
	}

	@Override
	public boolean isValid() {
	    return true;
	}

	@Override
	public void accept(CompressorHolder pack) throws Exception {
		// An empty set returns before a writer is opened, so nothing is written to the package for
		// it.
		if (relationships.count() == 0)
			return;

		XmlWriter xmlWriter = f.g.a.mc.draw.ByteUtil.openWriter(path, pack, true);
		xmlWriter.setIndent(true);
        xmlWriter.startElement(null, "Relationships");
        xmlWriter.setNamespace(null, "xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");

        for (ResourceEntry rel : (Collection<ResourceEntry>) relationships.entries.values()) {
			xmlWriter.startElement(null, "Relationship");
			xmlWriter.attribute("Id", rel.name);
			xmlWriter.attribute("Type", rel.path);
			
			String targetURI = rel.location;
			
			targetURI = HashUtil.normalize(targetURI);
			
			xmlWriter.attribute("Target", targetURI);
			// TargetMode is left out for a null or empty kind.
			if (rel.kind != null && rel.kind.length() != 0)
                xmlWriter.attribute("TargetMode", rel.kind);
			
			xmlWriter.endElement();
		}

		xmlWriter.endElement();

        xmlWriter.endDocument();
		
		// Only flushes the underlying writer; nothing here closes it.
		xmlWriter.writer.flush();
	}

}
