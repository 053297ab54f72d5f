package app.layout;

// Writes the glossary document part.
public final class GlossaryPartWriter extends AbstractDocxWriter
{
	/**
	 * Returns 1 after writing docPartPr and then docPartBody. Each endElement must close the most
	 * recent start.
	 */
	@Override
	public final int visitNamedCategoryNodeStart(NamedCategoryNode part) throws Exception
	{
		// Start the document part.
		this.currentPart.startElement("w:docPart");

		// Write part properties.
		writeDocPartProperties(part);

		// Write part body.
		this.currentPart.startElement("w:docPartBody");
		part.acceptChildren(this);
		this.currentPart.endElement(false);	// Closes body.

		this.currentPart.endElement(false);	// Closes part.
		return 1;
	}

	private void writeDocPartProperties(NamedCategoryNode part) throws Exception
	{
		DocxWriter writer = this.currentPart;

		writer.startElement("w:docPartPr");

		// Write name.
		writer.startElement("w:name");
		// The hidden flag goes onto w:name as w:decorated, before the value attribute and before
		// the element is closed.
		writer.writeOnOff("w:decorated", part.hidden);
		writer.writeAttribute("w:val", part.name);
		writer.endElement(false);

		// Write style name.
		writer.writeValue("w:style", part.label);

		// Write category.
		writer.startElement("w:category");
		writer.writeValue("w:name", part.category);
		int nVal = part.order;
		// An unknown gallery number falls back to "any", while unknown types and behaviors fall
		// back to "".
		writer.writeValElement("w:gallery", NumberUtils.galleryNames.getOrDefault(nVal, "any"));
		writer.endElement(false);	// Closes category.

		// Write types.
		if (part.index != 0)
		{
			writer.startElement("w:types");

			// w:types is written only for a nonzero index. Index 7 writes w:all="1" instead of a
			// w:type child.
			int index = part.index;
			if (index == 7)
				writer.writeAttribute("w:all", "1");
			else
				writer.writeValElement("w:type", NumberUtils.typeNames.getOrDefault(index, ""));
			writer.endElement(false);
		}

		// Write behaviors.
		writer.startElement("w:behaviors");
		int nBehaviors = part.level;
		writer.writeValElement("w:behavior", NumberUtils.behaviorNames.getOrDefault(nBehaviors, ""));
		writer.endElement(false);

		writer.writeValue("w:description", part.description);

		// An empty GUID is left out; any other is written in format "B" in upper case.
		if (!part.kind.equals(app.text.StyleGuid.EMPTY))
		{
            writer.writeValElement("w:guid", part.kind.format("B").toUpperCase());
		}

		writer.endElement(false);	// Closes PartProperties.
	}

	@Override
	public final void writeMainBody() throws Exception
	{
		DocxWriter writer = this.currentPart;

		// accept writes every part inside w:docParts, so it must run between that element's start
		// and end.
		writer.startDocument("w:glossaryDocument");
		writer.startElement("w:docParts");

		this.documentModel.accept(this);

		writer.endElement(false);	// Closes docParts.
		writer.endDocument();
	}

	@Override
	public final app.codec2.PackagePart createMainPart() throws Exception
	{
		final String glossaryContentType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.glossary+xml";
		final String glossaryRelType = "glossary/document.xml";

		// The glossary part is added as related to the main document part.
		// "/word/document.xml" is the name MainDocumentPartWriter gives the main part; relationship
		// type 18 is glossaryDocument.
		app.codec2.PackagePart docPart = this.document.parts.getPart("/word/document.xml");
		docPart = this.document.parts.addRelationship(docPart, glossaryRelType, glossaryContentType, getRelationshipTypes().get(18));

		return docPart;
	}

	public GlossaryPartWriter(DocxPackageWriter document)
	{
		super(document.getDocument(), document.getDocument().document.getMainSection(), document.getDocumentSettings());
	}
}
