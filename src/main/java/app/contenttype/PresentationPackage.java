/*
 * OPC package for a presentation that sorts its parts into typed lists and single-part fields.
 * processParts creates the empty lists, routes each part in allParts through onPartAdded by its
 * content type, and then requires a presentation part and locates the table styles and theme
 * parts. onPartAdded also creates any missing list, so it works when called on its own.
 */
package app.contenttype;

import app.io2.ByteStream;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Task;
import com.aspose.slides.internal.streams.StreamException;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.Callback;

public class PresentationPackage extends OpcPackage {
	/** The save options' package settings (IntProvider.getPackageSettings), 0 when saved without options. */
	public int saveSettings;

	/**
	 * Reads an existing package from stream; leaveOpen and interruptMonitor are passed straight to
	 * load.
	 */
	public PresentationPackage(ByteStream stream, boolean leaveOpen, Task interruptMonitor) {
		load(stream, leaveOpen, interruptMonitor);
	}

	/**
	 * Builds a new package through createRootPart instead of reading one.
	 */
	public PresentationPackage() {
		createRootPart();
	}

	@Override
	public void processParts(IndexedItemList<ContentPart> allParts) {
		// A list is created only when null, so a second call keeps the parts already collected and
		// appends to them.
		if (imageParts == null)
			imageParts = new ResizableArray<>();
		if (slideParts == null)
			slideParts = new ResizableArray<>();
		if (slideLayoutParts == null)
			slideLayoutParts = new ResizableArray<>();
		if (slideMasterParts == null)
			slideMasterParts = new ResizableArray<>();
		if (notesSlideParts == null)
			notesSlideParts = new ResizableArray<>();
		if (notesMasterParts == null)
			notesMasterParts = new ResizableArray<>();
		if (handoutMasterParts == null)
			handoutMasterParts = new ResizableArray<>();
		if (vmlDrawingParts == null)
			vmlDrawingParts = new ResizableArray<>();
		if (tagParts == null)
			tagParts = new ResizableArray<>();
		if (signatureParts == null)
			signatureParts = new ResizableArray<>();
		ObjectIterator<ContentPart> iterator = allParts.objectIterator();

		try {
			while (iterator.hasNext()) {
				ContentPart part = iterator.next();
				onPartAdded(part);
			}
		} finally {
			if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
				iterator.dispose();
			}
		}
		// Checked only after all parts are routed, because in this class only onPartAdded sets
		// presentationPart.
		if (presentationPart == null)
			throw new StreamException("Can't find presentation part.");

		// The first relationship of each type is used. With none, the default name
		// /ppt/tableStyles.xml, or /ppt/theme/theme1.xml for the theme, is looked up instead, and
		// the field holds whatever getPart returns.
		PackageRelationship[] tableStylesRelationship = presentationPart.relationships
				.findArrayByName(TableStylesContentType.relationshipType);
		tableStylesPart = getPart(tableStylesRelationship.length > 0
				? tableStylesRelationship[0].target
				: "/ppt/tableStyles.xml");
		PackageRelationship[] themesRelationship = presentationPart.relationships.findArrayByName(ThemeType.relationship);
		themePart = getPart(themesRelationship.length > 0 ? themesRelationship[0].target : "/ppt/theme/theme1.xml");
	}

	@Override
	public void onPartAdded(ContentPart part) {
		if (imageParts == null)
			imageParts = new ResizableArray<>();
		if (slideParts == null)
			slideParts = new ResizableArray<>();
		if (slideLayoutParts == null)
			slideLayoutParts = new ResizableArray<>();
		if (slideMasterParts == null)
			slideMasterParts = new ResizableArray<>();
		if (notesSlideParts == null)
			notesSlideParts = new ResizableArray<>();
		if (notesMasterParts == null)
			notesMasterParts = new ResizableArray<>();
		if (handoutMasterParts == null)
			handoutMasterParts = new ResizableArray<>();
		if (vmlDrawingParts == null)
			vmlDrawingParts = new ResizableArray<>();
		if (tagParts == null)
			tagParts = new ResizableArray<>();
		if (signatureParts == null)
			signatureParts = new ResizableArray<>();
		// Only NamespacedPart types are matched by position in PRESENTATION_CONTENT_TYPES: a
		// slide+xml part has index 5 and goes to slideParts, and core-properties has index 10 and
		// sets corePropsPart. A type outside the list matches no case.
		if (ObjectConverter.isInstanceOfType(part.contentType, NamespacedPart.class)) {
			String contentType = part.contentType.contentType();
			switch (PRESENTATION_CONTENT_TYPES.indexOf(contentType)) {
			case 0:
				slideMasterParts.appendItem(part);
				break;
			case 1:
				slideLayoutParts.appendItem(part);
				break;
			case 2:
				notesSlideParts.appendItem(part);
				break;
			case 3:
				notesMasterParts.appendItem(part);
				break;
			case 4:
				handoutMasterParts.appendItem(part);
				break;
			case 5:
				slideParts.appendItem(part);
				break;
			case 6:
				vmlDrawingParts.appendItem(part);
				break;
			case 7:
				tagParts.appendItem(part);
				break;
			case 8:
				signatureParts.appendItem(part);
				break;
			case 9:
				extendedPropsPart = part;
				break;
			case 10:
				corePropsPart = part;
				break;
			case 11:
				customPropsPart = part;
				break;
			case 12:
				presPropsPart = part;
				break;
			case 13:
				viewPropsPart = part;
				break;
			}

			// Checked by class, not by string, so any PresentationBaseType part becomes
			// presentationPart, and a later one replaces an earlier one.
			if (ObjectConverter.isInstanceOfType(part.contentType, PresentationBaseType.class))
				presentationPart = part;
		} else if (ObjectConverter.isInstanceOfType(part.contentType, ImageContentType.class)) {
			imageParts.appendItem(part);
		} else if (ObjectConverter.isInstanceOfType(part.contentType, VbaProjectPartType.class)) {
			commentAuthorsPart = part;
		} else if (ObjectConverter.isInstanceOfType(part.contentType, VbaProjectSignaturePart.class)) {
			presentationRelsPart = part;
		} else if (part.contentType == null) {
			part.contentType = new UnknownPartType();
		}
	}

	/**
	 * Positions here must match the case numbers in onPartAdded; inserting or reordering an entry
	 * shifts every later case.
	 */
	public static final AttributeNames PRESENTATION_CONTENT_TYPES = new AttributeNames("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.slide+xml",
			"application/vnd.openxmlformats-officedocument.vmlDrawing",
			"application/vnd.openxmlformats-officedocument.presentationml.tags+xml",
			"application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml",
			"application/vnd.openxmlformats-officedocument.extended-properties+xml",
			"application/vnd.openxmlformats-package.core-properties+xml",
			"application/vnd.openxmlformats-officedocument.custom-properties+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.presProps+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml");
	/**
	 * Each list grows in the order parts reach onPartAdded, and each single-part field keeps the
	 * last matching part.
	 */
	public ResizableArray<ContentPart> imageParts;
	public ResizableArray<ContentPart> slideParts;
	public ResizableArray<ContentPart> slideLayoutParts;
	public ResizableArray<ContentPart> slideMasterParts;
	public ResizableArray<ContentPart> notesSlideParts;
	public ResizableArray<ContentPart> notesMasterParts;
	public ResizableArray<ContentPart> handoutMasterParts;
	public ResizableArray<ContentPart> vmlDrawingParts;
	public ResizableArray<ContentPart> tagParts;
	public ResizableArray<ContentPart> signatureParts;
	public ContentPart commentAuthorsPart;
	public ContentPart presentationRelsPart;
	public ContentPart extendedPropsPart;
	public ContentPart corePropsPart;
	public ContentPart customPropsPart;
	public ContentPart presPropsPart;
	public ContentPart viewPropsPart;
	public ContentPart presentationPart;
	public ContentPart tableStylesPart;
	public ContentPart themePart;
}
