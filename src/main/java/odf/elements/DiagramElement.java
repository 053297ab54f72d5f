/*
 * Reads and writes a diagram element with a name attribute and up to five optional children: 3D
 * scene, 3D shape, text properties, style reference and extension list. readContent passes each
 * known child to its own reader-taking constructor and skips the rest. writeContent emits the name
 * and then each non-null child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramElement extends ElementBase
{
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"scene3d",
			"sp3d",
			"txPr",
			"style",
			"extLst",
			"name"
		);
	// Fields
	public String name;
	public Scene3D scene3D;
	public Shape3DElement shape3D;
	public SceneElement textProperties;
	public StyleRefElement style;
	public ExtensionList2 extensionList;

	// Constructors
	public DiagramElement()
	{
		super();
		initialize();
	}

	public DiagramElement(XmlReader xmlr)
	{
		super();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader xmlr)
	{
		boolean needsRead;
		String startName = xmlr.getLocalName();

		while (xmlr.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlr.getAttributePrefix()))
			{
				continue;
			}
			needsRead = false;
			// One table serves both attributes and children, but only index 5, name, is accepted
			// as an attribute, so an attribute called style or extLst is ignored.
			switch (DiagramElement.ATTRIBUTES.indexOf(xmlr.getAttributeLocalName()))
			{
				case 5:
					this.name = xmlr.getValue();
					needsRead = true;
					break;
			}
			if (!(needsRead))
			{
				switch (DiagramElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlr)))
				{
					case 5:
						this.name = xmlr.getValue();
						break;
				}
			}
		}
		xmlr.moveToElement();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		needsRead = false;
		// event type 15 closes this element, 1 opens a child element
		while ((needsRead && !xmlr.isEof()) || xmlr.next())
		{
			needsRead = false;
			if (xmlr.getEventType() == 15 && StringUtils.equalsNullSafe(xmlr.getLocalName(), startName))
			{
				break;
			}

			if (xmlr.getEventType() == 1)
			{
				// Indexes 0 to 4 are the children, and a child called name falls through to
				// skipElement. After a child constructor reads its element, continue returns to
				// the loop condition, which calls next(); a repeated child replaces the earlier
				// one.
				switch (DiagramElement.ATTRIBUTES.indexOf(xmlr.getLocalName()))
				{
					case 0:
						Scene3D scene3d = new Scene3D(xmlr);
						this.scene3D = scene3d;
						continue;
					case 1:
						Shape3DElement sp3d = new Shape3DElement(xmlr);
						this.shape3D = sp3d;
						continue;
					case 2:
						SceneElement txPr = new SceneElement(xmlr);
						this.textProperties = txPr;
						continue;
					case 3:
						StyleRefElement style = new StyleRefElement(xmlr);
						this.style = style;
						continue;
					case 4:
						ExtensionList2 extLst = new ExtensionList2(xmlr);
						this.extensionList = extLst;
						continue;
				}
				xmlr.skipElement();
				needsRead = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
		relWriter.writeStart(
				prefix, elementName, null);

		relWriter.writeAttribute("name", this.name);
		if (this.scene3D != null)
		{
			// Children are always written with the dgm prefix and in this fixed order, whatever
			// the prefix argument or the order in which they were read.
			this.scene3D.writeContent("dgm", relWriter, "scene3d");
		}
		if (this.shape3D != null)
		{
			this.shape3D.writeContent("dgm", relWriter, "sp3d");
		}
		if (this.textProperties != null)
		{
			this.textProperties.writeContent("dgm", relWriter, "txPr");
		}
		if (this.style != null)
		{
			this.style.writeContent("dgm", relWriter, "style");
		}
		if (this.extensionList != null)
		{
			this.extensionList.writeContent("dgm", relWriter, "extLst");
		}

		relWriter.writeEnd(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
