/*
 * Imports ODF body content element by element into sections. importUntilEnd reads each child up to
 * a closing tag and resolves the paragraph binding from its style-name. importElement then decides
 * whether the element must open or reuse a section, and importByName dispatches the element, which
 * is skipped when nothing handles it. importElement reads and updates importer state kept across
 * calls (currentTag, inList, the text-box and frame flags, pending drawables, the group stack), so
 * elements must be fed in document order. It returns the container that becomes the group for the
 * next child.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.AttributeReader;
import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.Iterator;

public final class ConnectorUtil
{
	/**
	 * An element's position here is its case number in the switches below: for example, 3 is
	 * table, 38 is a, and 39 to 53 are drawing shapes. Positions 32 to 37 are matched against the
	 * attribute names of index-title.
	 */
	public static final NameTable ELEMENT_NAMES = new NameTable("p", "h", "list", "table", "index-title", "section", "control", "tracked-changes", "change", "change-start", "change-end", "calculation-settings", "consolidation", "content-validations", "database-ranges", "data-pilot-tables", "dde-links", "label-ranges", "named-expressions", "alphabetical-index-auto-mark-file", "dde-connection-decls", "numbered-paragraph", "page-sequence", "sequence-decls", "soft-page-break", "user-field-decls", "variable-decls", "annotation", "cell-range-source", "detective", "dde-source", "section-source", "name", "protected", "protection-key", "protection-key-digest-algorithm", "style-name", "id", "a", "g", "line", "connector", "rect", "circle", "ellipse", "polyline", "polygon", "regular-polygon", "path", "page-thumbnail", "measure", "caption", "scene", "custom-shape");

	/**
	 * Leaves group as it is unless the element is block level and group is null or a HeaderNode
	 * other than the paragraph binding's header. In that case it may open a new section or take
	 * one over from a pending drawable, and it updates the importer's style tracking. It then
	 * moves the grouped nodes into the chosen section's header and returns that header instead.
	 */
	public static ParentNode importElement(OdfDocumentImporter docImporter, PropertyBinding paraFont, ParentNode group)
	{
		AttributeReader attributeReader = docImporter.xmlReader;
		boolean newParagraph;
		if (OfficeStyleUtils.isKnownIndexName(attributeReader.getLocalName()))
		{
			newParagraph = true;
		}
		else
		{
			// Unlisted elements fall to false, so index-title (4), section (5) and control (6)
			// never trigger a section here.
			switch (ELEMENT_NAMES.indexOf(attributeReader.getLocalName()))
			{
			case 0:
			case 1:
			case 2:
			case 3:
				newParagraph = true;
				break;
			case 38:
				// an 'a' element only counts when it is a drawing link
				newParagraph = "draw".equals(attributeReader.getPrefix());
				break;
			case 8:
			case 9:
			case 10:
				newParagraph = true;
				break;
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
				newParagraph = true;
				break;
			default:
				newParagraph = false;
				break;
			}
		}
		if (newParagraph && (group == null || group instanceof HeaderNode) && (group == null || group != paraFont.binding.getHeader()))
		{
			Section newSection = docImporter.importContext.getLastView();
			String _currentTag = docImporter.currentTag;
			KeyValuePair temp = docImporter.styleRegistry.findStyle(docImporter.styleName, null, docImporter.isPresentation, true);
			PropertyBinding defaultStyle = (!(temp instanceof SectionState)) ? ConnectorUtil.findStyleOrDefault(docImporter.fontRegistry, _currentTag) : null;
			boolean isEligible = temp != null && !(temp instanceof SectionState) && docImporter.fontRegistry.findByName(((TextStyleBase)temp).valueD) != null;
			// A style change counts only when the style resolves in the font registry. It then
			// also needs one of these: the current tag differs from the paragraph's style name, the
			// previous paragraph's style named a master page (inList), the default style's store
			// differs from the paragraph's, or the style definition is hidden.
			boolean headingStyleChange = isEligible && (!StringUtils2.equalsNullSafe(paraFont.key, _currentTag) && _currentTag != null || docImporter.inList || (defaultStyle != null && defaultStyle.binding.store != null && !RuntimeHelpers.isSameRef(paraFont.binding.store, defaultStyle.binding.store)) || temp instanceof StyleDefinition && ((StyleDefinition)temp).hidden);
			// This is also true inside a text box or frame, or while the collection that new
			// sections are added to is still empty.
			boolean newSectionByHeading = docImporter.inTextBox || docImporter.inFrame || headingStyleChange || docImporter.importContext.getMailMerge().getCount() == 0;
			// This flag is set when there is no enclosing group and no pending drawable. On its
			// own it opens nothing, but the last section still gets its break type and margins
			// reset below.
			boolean newSectionByMailMerge = group == null && docImporter.pendingDrawables.size() == 0;
			if (newSectionByMailMerge || newSectionByHeading)
			{
				if (docImporter.pendingDrawables.size() == 0)
				{
					if (newSectionByHeading)
					{
						newSection = SectionElements.openSection(paraFont);
						docImporter.importContext.getMailMerge().add(newSection);
					}
				}
				else
				{
					// The pending drawable is peeked, not removed. Its root node becomes the
					// section and takes the paragraph's stored properties, plus the drawable's
					// line numbering settings when its count is nonzero.
					Section docDef = docImporter.pendingDrawables.peek();
					newSection = docDef.getRootNode();
					paraFont.binding.store.copyTo(newSection.store, null);
					LayoutSettings2 sectionContainer = (LayoutSettings2)docDef.store.deepClone();
					LayoutSettings2 sceneInfo = newSection.store;
					// Line numbering as SectPrReader stores it: count-by 2120, distance 2400,
					// restart 2110, start 2180.
					if ((Integer) sectionContainer.getValueOrDefault(2120) != 0)
					{
						sceneInfo.setAttribute(2120, sectionContainer.getValueOrDefault(2120));
						sceneInfo.setProperty(2400, sectionContainer.getValueOrDefault(2400));
						sceneInfo.setAttribute(2110, sectionContainer.getValueOrDefault(2110));
						sceneInfo.setProperty(2060, ((Boolean)sectionContainer.getProperty(2060)).booleanValue());
						sceneInfo.setAttribute(2180, sectionContainer.getValueOrDefault(2180));
					}
					docImporter.importContext.getMailMerge().add(newSection);
				}
				LayoutSettings2 sectionProps = newSection.store;
				int breakType;
				// Break type 2 needs a heading style change together with one of these: no data
				// source, a hidden data source, or a first section whose header already has
				// children. Every other case stores 0.
				if (headingStyleChange && (docImporter.dataSource == null || docImporter.dataSource.hidden || docImporter.importContext.getFirstView().getHeader().getChildNodes().getCount() != 0))
				{
					breakType = 2;
				}
				else
				{
					breakType = 0;
				}
				// The section break type (2030), as SectPrReader stores w:type.
				sectionProps.setAttribute(2030, breakType);
				KeyValuePair lastStyle = docImporter.styleRegistry.findStyle(paraFont.bindingKey, null, docImporter.isPresentation, true);
				SectionState lastState = lastStyle instanceof SectionState ? (SectionState)lastStyle : null;
				SectionProperties2 sectionEnd = newSection.getResolver();
				sectionEnd.properties.setValueAt(2320, FontUtils.toTwentieths(sectionEnd.getTopMargin()));
				sectionEnd.properties.setValueAt(2330, FontUtils.toTwentieths(sectionEnd.getBottomMargin()));
				if (lastState != null)
				{
					ComputedStyle lastHeader = lastState.header;
					if (lastHeader != null)
					{
						LayoutSettings2 props = newSection.store;
						// Header distance is the top margin, plus the header height unless the
						// header has a border, plus its width. For example, top 720, height 100,
						// width 20 and no border give 840.
						props.setProperty(2300, props.getTopMargin() + (lastHeader.hasBorder ? 0 : lastHeader.heightValue) + lastHeader.widthValue);
					}
					ComputedStyle lastFooter = lastState.footer;
					if (lastFooter != null)
					{
						LayoutSettings2 props = newSection.store;
						props.setProperty(2310, props.getBottomMargin() + (lastFooter.hasBorder ? 0 : lastFooter.heightValue) + lastFooter.widthValue);
					}
				}
				// Records the current style for the next element. currentTag becomes the style's
				// valueD, or Standard when no style is found. inList is set only for a
				// non-Standard style definition with text in valueD, and it feeds the next
				// headingStyleChange test.
				temp = docImporter.styleRegistry.findStyle(docImporter.styleName, null, docImporter.isPresentation, true);
				if (!(temp instanceof SectionState))
				{
					TextStyleBase textStyle = (TextStyleBase)temp;
					if (textStyle != null)
					{
						docImporter.currentTag = textStyle.valueD;
					}
					else
					{
						docImporter.currentTag = "Standard";
					}
					docImporter.inList = !"Standard".equals(docImporter.styleName) && textStyle instanceof StyleDefinition && StringUtil.hasText(textStyle.valueD);
				}
			}
			Document doc = docImporter.importContext;
			SectionProperties2 sectionLevel = doc.getLastView().getResolver();
			// A section with break type 0 that follows another section takes over the previous
			// section's width, height and four margins, converted by toTwentieths.
			if (sectionLevel.getBreakType() == 0 && doc.getMailMerge().getCount() > 1)
			{
				SectionProperties2 previousProps = ((Section)doc.getLastView().getPreviousSiblingOfType(2)).getResolver();
				sectionLevel.setWidth(previousProps.getWidth());
				sectionLevel.setHeight(previousProps.getHeight());
				sectionLevel.properties.setValueAt(2300, FontUtils.toTwentieths(previousProps.getTopMargin()));
				sectionLevel.properties.setValueAt(2310, FontUtils.toTwentieths(previousProps.getBottomMargin()));
				sectionLevel.properties.setValueAt(2280, FontUtils.toTwentieths(previousProps.getLeftIndent()));
				sectionLevel.properties.setValueAt(2290, FontUtils.toTwentieths(previousProps.getRightMargin()));
			}
			docImporter.inTextBox = false;
			docImporter.inFrame = false;
			// Each grouped node not already under the header is appended to its end in iteration
			// order; nodes already there stay where they are.
			Iterator<Paragraph> iterator = docImporter.groupStack.iterator();
			while (iterator.hasNext())
			{
				Node2 node = iterator.next();
				if (node.getParentNode() != newSection.getHeader())
				{
					ParentNode insertionPoint = newSection.getHeader();
					insertionPoint.insertChild(node, insertionPoint.lastChild, true);
				}
			}
			group = newSection.getHeader();
		}
		return group;
	}

	/**
	 * Returns the binding named key, otherwise the Standard binding, and null when neither name is
	 * registered.
	 */
	public static PropertyBinding findStyleOrDefault(ClassList _fontRegistry, String key)
	{
		PropertyBinding temp = _fontRegistry.findByName(key);
		if (temp != null)
		{
			return temp;
		}
		else
		{
			return _fontRegistry.findByName("Standard");
		}
	}

	/**
	 * The style name defaults to Standard. Style resolution and importElement run before dispatch,
	 * so each element lands in the group that importElement returns, and that group carries over
	 * to the next child. Unhandled elements are skipped so the reader moves past them.
	 */
	public static void importUntilEnd(OdfDocumentImporter importer, String tagToEndOn, ParentNode group) throws Exception
	{
		AttributeReader xmlReader = importer.xmlReader;
		while (xmlReader.readNextChild(tagToEndOn, 0))
		{
			importer.styleName = OfficeStyleUtils.unescapeIdentifier(xmlReader.getAttribute("style-name", "Standard"));
			PropertyBinding defaultFont = ConnectorUtil.resolveStyle(importer);
			group = ConnectorUtil.importElement(importer, defaultFont, group);
			if (!ConnectorUtil.importByName(importer, group, defaultFont, tagToEndOn))
			{
				xmlReader.skip();
			}
		}
	}

	/**
	 * Returns true when an importer consumed the element and false when the caller must skip it.
	 * Drawing elements are tried first, then index names, then the table positions.
	 */
	public static boolean importByName(OdfDocumentImporter docImporter, ParentNode parentNode, PropertyBinding para, String tagToSkipUntil) throws Exception
	{
		String localName = docImporter.xmlReader.getLocalName();
		if (OdfDocumentImporter.importDrawingElement(docImporter, parentNode, null, null, tagToSkipUntil))
		{
			return true;
		}
		else if (OfficeStyleUtils.isKnownIndexName(localName))
		{
			return TocIndexHandler.beginIndexElement(docImporter, parentNode, para, tagToSkipUntil);
		}
		else
		{
			switch (ELEMENT_NAMES.indexOf(localName))
			{
			case 0:
			case 1:
				TextElementHandler.startParagraph(docImporter, localName, parentNode);
				return true;
			case 2:
				ListLayout.processList(docImporter, parentNode, null);
				return true;
			case 3:
				TableImporter.importTable(docImporter, parentNode);
				return true;
			case 4:
				{
					// This attribute loop only emits warnings: the six names at positions 32 to 37
					// count as unsupported and any other name as unexpected. The children then go
					// into the same parent.
					AttributeReader xmlReader = docImporter.xmlReader;
					while (xmlReader.nextAttribute())
					{
						switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName()))
						{
						case 32:
						case 33:
						case 34:
						case 35:
						case 36:
						case 37:
							docImporter.warnUnsupported(256, false, "text:index-title");
							break;
						default:
							docImporter.warnUnexpected("text:index-title", xmlReader.getLocalName());
							break;
						}
					}
					ConnectorUtil.importUntilEnd(docImporter, "index-title", parentNode);
					return true;
				}
			case 5:
				SectionElements.importSection(docImporter, para, parentNode, tagToSkipUntil);
				return true;
			case 6:
				ControlImporter.importControl(docImporter, parentNode, null, null);
				return true;
			case 7:
				TrackedChangesReader.readTrackedChanges(docImporter);
				return true;
			case 8:
				{
					// A change element gets a fresh empty paragraph appended to the parent, and
					// the change is imported into that paragraph.
					Paragraph pb = new Paragraph(docImporter.importContext);
					parentNode.insertChild(pb, parentNode.lastChild, true);
					NodeUtil.importChange(docImporter, pb);
					return true;
				}
			case 9:
				NodeUtil.importChangeStart(docImporter);
				return true;
			case 10:
				NodeUtil.importChangeEnd(docImporter);
				return true;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				// Known but unsupported elements (positions 11 to 31) are warned about and
				// reported as unhandled, so the caller skips them.
				docImporter.warnUnsupported(1, true, tagToSkipUntil);
				return false;
			default:
				return false;
			}
		}
	}

	/**
	 * A text style gives the binding named by its valueD, and a missing style gives the one named
	 * by currentTag, each falling back to Standard. A section state gives Standard directly.
	 */
	public static PropertyBinding resolveStyle(OdfDocumentImporter docImporter)
	{
		KeyValuePair temp = docImporter.styleRegistry.findStyle(docImporter.styleName, null, docImporter.isPresentation, true);
		if (!(temp instanceof SectionState))
		{
			TextStyleBase paraStyle = (TextStyleBase)temp;
			String _currentTag = ((paraStyle != null) ? paraStyle.valueD : docImporter.currentTag);
			PropertyBinding para = ConnectorUtil.findStyleOrDefault(docImporter.fontRegistry, _currentTag);
			return para;
		}
		return docImporter.fontRegistry.findByName("Standard");
	}
}
