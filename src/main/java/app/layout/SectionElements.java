/*
 * Imports a text:section element. It places a header node in the binding's section, reads the
 * section attributes into the section's settings, copies the named section style over them, and
 * imports the child content into that header node. Inside a table cell or a ContentNode2 body, the
 * content goes straight into the body and no section is made.
 */
package app.layout;

import app.codec2.NameTable;

public final class SectionElements
{
	public static final NameTable sectionAttributes = new NameTable
			(
					"protected", "condition", "display", "name", "protection-key",
					"protection-key-digest-algorithm", "id"
			);
	
	/**
	 * Creates a new header node when the section has none or its header has no parent. Otherwise
	 * it detaches the existing header and reinserts it at the section's last child.
	 */
	public static Section openSection(PropertyBinding ctx)
	{
		HeaderNode header = ctx.binding.getHeader();
		if (header == null || header.parentNode == null)
		{
			Section section = ctx.binding;
			section.insertChild(new HeaderNode(ctx.binding.getDocument()), section.lastChild, true);
			return section;
		}
		else
		{
			header.remove();
			Section section = ctx.binding;
			section.insertChild(header, section.lastChild, true);
			return section;
		}
	}

	public static void importSection(OdfDocumentImporter ctx, PropertyBinding binding, ParentNode body,
			String parentLocalName) throws Exception
	{
		// Inside a table cell or a ContentNode2 body no section is created, and the content is
		// imported straight into body.
		if ("table-cell".equals(parentLocalName) || ContentNode2.class.isInstance(body))
		{
			ConnectorUtil.importUntilEnd(ctx, "section", body);
			return;
		}
		
		Section section = openSection(binding);

		LayoutSettings2 props = section.store;
		// Page width starts at 0; the section style copied later may replace it.
		props.setPageWidth(0);
		StreamReader r = ctx.xmlReader;
		
		while (r.nextAttribute())
		{
			if (ctx.readStyleName(r))
				continue;

			switch (sectionAttributes.indexOf(r.getLocalName()))
			{
				// Only protected="true" has an effect: the context is marked legacy and property
				// 2390 is set to false.
				case 0: //protected
					String value = r.getValue();
					if ("true".equals(value))
					{
						ctx.isLegacy = true;
						props.setProperty(2390, Boolean.FALSE);
					}
					break;

				case 1: //condition
				case 2: //display
				case 3: //name
				case 4: //protection-key
				case 5: //protection-key-digest-algorithm
				case 6: //id
					ctx.warnUnsupported(256, false, "text:section");
					break;

				default:
					ctx.warnUnexpected("text:section", r.getLocalName());
					break;
			}
		}
		r.endAttributes();

		// Compatibility flag 5 is true only when the style is found and is visible; otherwise it
		// is set false.
		StyledBlock style = (StyledBlock) ctx.styleRegistry.find(ctx.styleName, "section", ctx.isPresentation);
		ctx.importContext.environment.compatibility.setFlag(5, style != null && style.visible);

		if (style != null)
		{
			AttributeSet4 set = style.style;
			if (set != null)
				set.copyAttributesTo(props, null);
		}

		// The section stays on the pending stack only while its content is imported.
		ctx.pendingDrawables.push(section);
		ctx.inFrame = true;
		ConnectorUtil.importUntilEnd(ctx, "section", section.getHeader());
		ctx.inTextBox = true;
		ctx.pendingDrawables.pop();
	}
}
