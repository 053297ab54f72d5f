/*
 * Reads ActiveX control markup from the parsed tree inherited from SlideShapeBase onto a
 * ControlShapeData node. For each ocx element in the ActiveX namespace, it copies the persistence
 * mode, class GUID and license label, and, when the element names a relationship, the bytes of the
 * related part.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.PartData;
import app.text.StyleGuid;
import odf.elements.ActiveXControlElement;
import odf.elements.FrameFontPicture;

public class ActiveXReader extends SlideShapeBase
{
	public ActiveXReader(ContentPart owner, MediaCache context)
	{
		super(owner, context);
	}

	public ActiveXReader(ContentPart owner, MediaCache2 d)
	{
		super(owner, d);
	}

	/**
	 * Copies every ocx element in the ActiveX namespace onto node, which must be a ControlShapeData.
	 */
	public final void readActiveX(NamedElement2 node)
	{
		loadVmlDrawing();
		while (parsedTree.hasNext())
		{
			if (this.parsedTree.getNodeType() == 1
				&& "http://schemas.microsoft.com/office/2006/activeX".equals(this.parsedTree.getNamespaceUri())
				&& "ocx".equals(this.parsedTree.getLocalName()))
			{
				ActiveXControlElement c = new ActiveXControlElement(this.parsedTree);

				// The node is cast again for every match, so a node of any other type fails with
				// ClassCastException at the first ocx element.
				ControlShapeData control = (ControlShapeData)node;
				Offset offset = control.offset;

				control.mode = c.persistence;
				new StyleGuid(c.classId).copyTo(control.guid);

				// Generate string properties
				if (c.persistence == 0)
				{
					// Name/value properties are copied only for persistence mode 0; other modes
					// keep just the GUID, the license and any part bytes.
					for (FrameFontPicture prop : c.ocxPrs.toArray(new FrameFontPicture[0]))
					{
						control.properties.entries.add(prop.name, prop.value);
					}
				}

				offset.label = c.license;

				if (c.relationshipId != null)
				{
					// The relationship id is resolved through the owning part; the target's bytes
					// become guidBytes and its ready flag is set after they are taken.
					PartData part = ((ContentPart) this.part).relationships.getById(c.relationshipId).getTargetPart();
					control.guidBytes = part.getBytes();
					part.ready = true;
				}
			}
		}

		markIgnored();
	}
}
