/*
 * Parses and writes a list of certificate references. readContent walks the children of the
 * current element, builds a CertificateReference for each Cert child and appends it to certs, and
 * skips any other child. writeContent writes the start tag, then each stored reference in list
 * order as xd:Cert, then the end tag. The certNameSource handler only returns a fixed text.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CertIdList extends ElementBase {

	public abstract static class CertIdListBase extends MemberInfoBase {
	}

	// childs
	public ResizableArray<CertificateReference> certs;

	// handlers
	public CertificateReference.MemberInfo certNameSource;

	/**
	 * setDefaults has to run before readContent, because readContent appends to certs and the list
	 * must already exist.
	 */
	public CertIdList(XmlReader xmlReader) {
		setDefaults();
		initHandlers();
		readContent(xmlReader);
	}

	public CertIdList() {
		initialize();
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter1, String elementName) {
		xmlWriter1.writeStartElement(prefix, elementName, null);

		ResizableArray.ListEnumerator<CertificateReference> it = certs.iterator();
		try {
			while (it.hasNext()) {
				CertificateReference cert = it.next();
				cert.writeContent("xd", xmlWriter1, "Cert");
			}
		}
		finally {
			Callback.class.isInstance(it);
		}
		xmlWriter1.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		certs = new ResizableArray<CertificateReference>();
	}

	/**
	 * Index 0 is the only entry, so the switch below matches Cert children by local name and every
	 * other child reaches skip().
	 */
	public static final AttributeNames ELEMENT_NAME = new AttributeNames(new String[] {"Cert"});
	@Override
	public void readContent(XmlReader xmlReader) {
		String elementName = xmlReader.getLocalName();

		// A self-closing list has no children and no end tag, so there is nothing more to read.
		if (xmlReader.isEmptyElement()) return;

		childLoop:
		while (true) {
			// after skip() the reader already stands on the next node, so it is not read again
			for (boolean skipped = false; (skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)); skipped = true) {
				// node type 1 is an element start, 15 an element end
				if (xmlReader.getNodeType() != 1) continue childLoop;
				switch(ELEMENT_NAME.indexOf(xmlReader.getLocalName())) {
					case 0 : {
						// Restarting childLoop resets skipped, so once the child constructor
						// returns, the next node is fetched with read().
						CertificateReference inner = new CertificateReference(xmlReader);
						certs.appendItem(inner);
						continue childLoop;
					}
				}
				xmlReader.skip();
			}
			return;
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		certNameSource = new CertificateReference.MemberInfo() {

			@Override
			public String getText() {
				return ("Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_CertIDListElementData.AddCertInternal()");
			}
		};
	}
}
