/*
 * Builds and holds the binary record state for one source slide during serialization. The
 * constructor works out a numeric slide kind from the slide's type, registers the state in the
 * shared WarningLog, and links the states of related slides that already exist into stateByIndex,
 * keyed by their kind. Records are made lazily: getSlideDom and getSlideInfo call createSlideDom
 * on first use, and getDrawingTable does so if its table is unset. createSlideDom adds the slide's
 * container and its list atom to the presentation document. Shape IDs, object IDs and shape
 * bindings come from counters and maps on the WarningLog, so all states built with the same log
 * share them.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.ObjectConverter;
import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.Nullable2;
import app.media.chunks.ArrayHelper;
import odf.elements.SlideTimingElement;
import ppt.records.ColorSchemeAtom;
import ppt.records.DocumentContainer2;
import ppt.records.DocumentContainer5;
import ppt.records.DrawingContainer4;
import ppt.records.DrawingGroupRecord;
import ppt.records.EscherContainerBase;
import ppt.records.EscherSpContainer;
import ppt.records.ExOleEmbedAtom;
import ppt.records.IdClusterEntry;
import ppt.records.ListContainer;
import ppt.records.DocumentModel2;
import ppt.records.ObjectIdAtom;
import ppt.records.PathInfoContainer;
import ppt.records.PresentationDocument;
import ppt.records.ShapeAtom2;
import ppt.records.SlideContainer2;
import ppt.records.EndMarker;
import ppt.records.SlideShowContainer;
import ppt.records.TypedRecord1054;

// Serialization state of a single source slide and its binary records
public final class DocumentState
{

	public ObjectIdSet slideData;
	public ObjectRegistry owner;
	public EscherContainerBase slideDom;
	public SlideShowContainer slideInfo;
	public ColorSchemeAtom colorScheme;
	public DocumentModel2 notesAtom;
	public ShapeAtom2 shapeAtom;
	/**
	 * Created on the first call to getChildContexts; a layout's state appends itself here on its
	 * master's state.
	 */
	public ResizableArray<DocumentState> childContexts;
	/**
	 * Nine slots, allocated by getShapeSlots on its first call.
	 */
	public IndexedPalette[]	shapeSlots;
	public Nullable2<Boolean> visibility = new Nullable2();
	/**
	 * Related states keyed by their slideKind, filled by findChildContext and, for a slide's
	 * notes, by the constructor; a second state of the same kind replaces the first.
	 */
	public final LookupMap<Integer, DocumentState> stateByIndex = new LookupMap();

	/**
	 * Maps a serializer's parent shape to the serializer; filled by registerShape.
	 */
	public LookupMap<Object, ShapeSerializer> contextByKey = new LookupMap();

	/**
	 * Every serializer passed to registerSlideEntry, in call order, including those with no shape
	 * data.
	 */
	public ResizableArray<ShapeSerializer> slideEntries = new ResizableArray();

	public int currentIndex = -1;
	public boolean updated = false;
	public TypedRecord1054 typedRecord = null;
	public SlideTimingElement timing = null;
	public SlideElement2 pendingSlide = null;

	public SlideElement2 sourceSlide;
	public WarningLog warningLog;
	public boolean isMaster;
	/** True for a notes context, which writes no placeholder records. */
	public boolean notes;
	public boolean hasChanges;
	public int drawingIdCounter;
	/**
	 * Set by the constructor from the source type: 0 MasterSlide, 2 or 3 LayoutSlide, 4 Slide2, 5
	 * NotesMasterSlide, 6 SlideTemplate, 7 MasterHandoutSlide; createSlideDom switches on it.
	 */
	public int slideKind;

	/**
	 * Made in the constructor over the source slide's child group, with this state as its parent
	 * link.
	 */
	public ShapeGroup3 drawingTable;


	/**
	 * Needs a non-null warningLog, because isAttached and the registration below dereference it.
	 */
	public DocumentState(SlideElement2 sourceSlide, WarningLog warningLog) {

		this.sourceSlide = sourceSlide;
		this.warningLog = warningLog;

		this.isMaster = false;
		this.hasChanges = false;
		this.drawingIdCounter = 0;

		// The type checks are separate ifs, so a slide matching several types gets the kind of the
		// last matching check, and a slide matching none keeps the default 0.
		if (ObjectConverter.isInstanceOfType(this.sourceSlide, MasterSlide.class)) {
			this.slideKind = 0;
		}

		if (ObjectConverter.isInstanceOfType(this.sourceSlide, Slide2.class)) {
			this.slideKind = 4;
		}

		if (ObjectConverter.isInstanceOfType(this.sourceSlide, LayoutSlide.class)) {
			this.slideKind = 3;
			// isAttached throws when warningLog is null and otherwise returns true, so a layout
			// slide ends with kind 2 here.
			if (isAttached()) {
				this.slideKind = 2;
			}
		}

		if (ObjectConverter.isInstanceOfType(this.sourceSlide, NotesMasterSlide.class)) {
			this.slideKind = 5;
		}

		if (ObjectConverter.isInstanceOfType(this.sourceSlide, SlideTemplate.class)) {
			this.slideKind = 6;
		}

		if (ObjectConverter.isInstanceOfType(this.sourceSlide, MasterHandoutSlide.class)) {
			this.slideKind = 7;
		}

		// Registration must come before the lookups below, because findChildContext only finds
		// states already in contexts.
		this.warningLog.contexts.put(this.sourceSlide, this);
		// Masters, slides and SlideTemplate states are appended to lists, while the
		// NotesMasterSlide and MasterHandoutSlide states overwrite the single current and previous
		// slots; a layout registers only in contexts.
		switch (this.slideKind) {
			case 0 -> this.warningLog.rootShapes.appendItem(this);
			case 4 -> this.warningLog.childShapes.appendItem(this);
			case 5 -> this.warningLog.current = this;
			case 6 -> this.warningLog.queuedShapes.appendItem(this);
			case 7 -> this.warningLog.previous = this;
		}

		ShapeGroup3 shapes = new ShapeGroup3(this.sourceSlide.childGroup, null);
		shapes.parentLink = this;
		drawingTable = shapes;

		// Link the contexts of related slides that are already known
		LayoutSlide layout = ObjectConverter.castOrNull(this.sourceSlide, LayoutSlide.class);
		// A layout joins its master's child list only if the master's state was built first;
		// otherwise the link is skipped without error.
		if (layout != null) {
			DocumentState masterContext = findChildContext(layout.masterSlide);
			if (masterContext != null) {
				masterContext.getChildContexts().appendItem(this);
			}
		}

		Slide2 group = ObjectConverter.castOrNull(this.sourceSlide, Slide2.class);
		if (group != null) {
			findChildContext(group.layoutSlide);
			// Reads layoutSlide.masterSlide directly, so a Slide2 must have a layout slide even
			// though findChildContext itself accepts null.
			findChildContext(group.layoutSlide.masterSlide);

			SlideTemplate notesTemplate = group.notesProvider.notesSlide;
			if (notesTemplate != null) {
				// Builds the notes state recursively with the same log; that nested constructor in
				// turn links warningLog.current if it is set.
				DocumentState notesContext = new DocumentState(notesTemplate, this.warningLog);
				this.stateByIndex.put(6, notesContext);
			}
		}

		NotesMasterSlide notesMaster = ObjectConverter.castOrNull(this.sourceSlide, NotesMasterSlide.class);
		if (notesMaster != null) {
			// Links the state of the first master in the slide's table, if already built; the cast
			// throws ClassCastException when that slide is not a MasterSlide.
			findChildContext((MasterSlide) notesMaster.getTable().getMasters().getSlide(0));
		}

		SlideTemplate notesSlide = ObjectConverter.castOrNull(this.sourceSlide, SlideTemplate.class);
		if (notesSlide != null) {
			DocumentState mainContext = this.warningLog.current;
			if (mainContext != null) {
				// Stored under that state's own kind, which is 5 when current was set by the
				// switch above.
				this.stateByIndex.put(mainContext.slideKind, mainContext);
			}
			findChildContext(notesSlide.renderer);
		}

		MasterHandoutSlide handoutMaster = ObjectConverter.castOrNull(this.sourceSlide, MasterHandoutSlide.class);
		if (handoutMaster != null) {
			findChildContext((MasterSlide) handoutMaster.getTable().getMasters().getSlide(0));
		}
	}

	// Allocates the next shape ID and updates the drawing and drawing group bookkeeping
	public final long allocateDrawingId(boolean page)
	{
		// The returned ID is nextId plus lastId, both taken as unsigned 32-bit values and wrapped
		// to 32 bits; for example nextId 5 and lastId 1024 give 1029, after which nextId becomes 6
		// and maxShapeId 1030.
		WarningLog warningLog = this.warningLog;
		long nextId = warningLog.nextId;
		long next = ((nextId & 4294967295L) + (warningLog.lastId & 4294967295L)) & 4294967295L;
		warningLog.nextId = nextId + 1;

		// A page allocation also adds one to the frame's minId and to the drawing group's
		// shapeCount.
		if (page) {
			warningLog.frame.minId += 1;
			DrawingGroupRecord dgContainer = warningLog.getMetrics().getClientData();
			long lastShape = warningLog.getMetrics().getClientData().shapeCount + 1;
			dgContainer.shapeCount = lastShape;
		}

		warningLog.frame.maxId = next;
		warningLog.getMetrics().getClientData().maxShapeId = ((next & 4294967295L) + 1) & 4294967295L;
		// The drawing group ID is the low 16 bits of the frame header's instance, and it selects
		// the cluster entry below.
		long drawingGroupId = ArrayHelper.shortToUnsigned(warningLog.frame.header.instance) & 65535;
		IdClusterEntry cluster = null;

		ResizableArray.ListEnumerator<IdClusterEntry> enumerator = warningLog.getMetrics().getClientData().clusters.listEnumerator();
		try {
			while (enumerator.hasNext()) {
				IdClusterEntry entry = enumerator.next();
				if (entry.drawingGroupId == drawingGroupId) {
					cluster = entry;
					break;
				}
			}
		} finally {
			ObjectConverter.disposeIfInstance(enumerator, Callback.class);
		}

		// All counters above are already updated when this throws, so a failed call still uses up
		// an ID.
		if (cluster == null) {
			throw new ArgumentException("There is no OfficeArtIDCL record for specified drawing ID.");
		}

		// Update the last assigned shape ID in this OfficeArtIDCL record

		cluster.currentShapeId = warningLog.nextId;

		return next;
	}

	// Registers the known context of the given slide under its slide kind
	public final DocumentState findChildContext(SlideElement2 slide)
	{
		// Returns null for a null slide or one whose state was not yet constructed, and in both
		// cases leaves stateByIndex untouched.
		if (slide == null) return null;

		if (this.warningLog.contexts.containsKey(slide)) {
			DocumentState child = this.warningLog.contexts.get(slide);
			// Overwrites any state already stored for the same kind.
			this.stateByIndex.put(child.slideKind, child);
			return child;
		}

		return null;
	}

	/**
	 * Serializers without a parent shape are ignored; otherwise the serializer is mapped by its
	 * parent shape and its style container gains an embed atom and then an object ID atom.
	 */
	public final void registerShape(ShapeSerializer slideContext)
	{
		if (slideContext.getParentShape() == null) {return;}
		contextByKey.put(slideContext.getParentShape(), slideContext);

		EscherContainerBase state = slideContext.getStyle();
		state.addChild(new ExOleEmbedAtom());

		ObjectIdAtom oid = new ObjectIdAtom();
		// Object IDs come from the log-wide firstId, pre-incremented: firstId 3 gives the atom 4
		// and leaves firstId at 4, so IDs stay distinct across all states sharing the log.
		long _firstId = this.warningLog.firstId;
		_firstId += 1;
		oid.objectId = this.warningLog.firstId = _firstId;
		state.addChild(oid);
	}

	// Creates the binary slide records for the declared slide kind
	public final void createSlideDom() {
		// Each case first checks that the source slide has the type its kind implies and throws
		// ArgumentException otherwise; an unknown kind throws NotImplementedException before any
		// container is made.
		switch (this.slideKind) {
			case 0
			: {

				MasterSlide defaultSlide = ObjectConverter.castOrNull(this.sourceSlide, MasterSlide.class);
				if (defaultSlide == null) {
					throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
				}

				this.slideDom = new PathInfoContainer();
				this.slideDom.setDirty(true);

				// Gives the master a ChartPart2 when it has none, so the duration read below never
				// meets a null part.
				if (((MasterSlide) this.sourceSlide).part == null) {
					((MasterSlide) this.sourceSlide).part = new ChartPart2();
				}

				long newId = ((MasterSlide) this.sourceSlide).part.getDuration();
				// For kinds 0 and 2 the presentation document's addSlide supplies the list atom.
				this.shapeAtom = this.warningLog.document.presentationDocument.addSlide((PathInfoContainer) this.slideDom, newId);

				this.colorScheme = ((PathInfoContainer) this.slideDom).getEditorInfo();

				break;
			}

			case 2
			: {

				LayoutSlide detached = ObjectConverter.castOrNull(this.sourceSlide, LayoutSlide.class);
				if (detached == null) {
					throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
				}

				this.slideDom = new PathInfoContainer();
				this.slideDom.setDirty(true);

				long newId = ((LayoutSlide) this.sourceSlide).getShapeTree().getDuration();
				this.shapeAtom = this.warningLog.document.presentationDocument.addSlide((PathInfoContainer) this.slideDom, newId);

				this.colorScheme = ((PathInfoContainer) this.slideDom).getEditorInfo();
				break;
			}

			case 3
			: {

				LayoutSlide layout = ObjectConverter.castOrNull(this.sourceSlide, LayoutSlide.class);
				if (layout == null) {
					throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
				}

				this.slideDom = new DocumentContainer2();
				this.slideDom.setDirty(true);

				long lid = ((LayoutSlide) this.sourceSlide).getShapeTree().getDuration();
				PresentationDocument presentationDocumentContainer = this.warningLog.document.presentationDocument;
				DocumentContainer2 slideContainer = (DocumentContainer2) this.slideDom;
				// The container takes the next persist ID, and the atom below points to it through
				// shapeId. Both propertyBits and the container's value carry the layout's persist ID.
				slideContainer.recordId = presentationDocumentContainer.getNextPersistId();
				presentationDocumentContainer.children.appendItem(slideContainer);

				DocumentContainer5 documentContainer = presentationDocumentContainer.getOrCreateDocumentContainer();

				if (documentContainer == null) {
					throw new NullPointerException();
				}

				ListContainer environment = documentContainer.getSlideShowInfoRaw();
				// Created on first use with instance 1 and stored as the document container's
				// environment.
				if (environment == null) {
					environment = new ListContainer();
					environment.header.instance = 1;
					documentContainer.addChild(environment);
					documentContainer.environment = environment;
				}

				ShapeAtom2 shapeAtom = new ShapeAtom2(null);
				environment.recordHolder.add(shapeAtom);

				shapeAtom.shapeId = slideContainer.recordId;
				shapeAtom.setFlagBit(true);
				shapeAtom.propertyBits = lid;
				slideContainer.value = lid;

				if (documentContainer.dirty) {
					slideContainer.setDirty(true);
				}

				this.shapeAtom = shapeAtom;
				this.colorScheme = ((DocumentContainer2) this.slideDom).getEditorInfo();
				break;
			}

			case 4
			: {

				Slide2 group = ObjectConverter.castOrNull(this.sourceSlide, Slide2.class);
				if (group == null) {
					throw new ArgumentException("[!] The source DOM slide doesn't correspond to the declared type.");
				}

				this.slideDom = new DocumentContainer2();
				this.slideDom.setDirty(true);

				// For a Slide2 the value stored in propertyBits and in the container comes from
				// its placeholders' duration, and groupSize is reset to 0.
				long gid = group.getPlaceholders().getDuration();

				PresentationDocument presentationDocumentContainer = this.warningLog.document.presentationDocument;
				DocumentContainer2 slideContainer = (DocumentContainer2) this.slideDom;
				slideContainer.recordId = presentationDocumentContainer.getNextPersistId();
				presentationDocumentContainer.children.appendItem(slideContainer);

				DocumentContainer5 documentContainer = presentationDocumentContainer.getOrCreateDocumentContainer();
				if (documentContainer == null) {
					throw new NullPointerException();
				}
				// Unlike the layout list, this one is created without an instance value and is
				// stored as endSlides.
				ListContainer environment = documentContainer.getEndSlides();
				if (environment == null) {
					environment = new ListContainer();
					documentContainer.addChild(environment);
					documentContainer.endSlides = environment;
				}

				ShapeAtom2 shapeAtom = new ShapeAtom2(null);
				environment.recordHolder.add(shapeAtom);

				shapeAtom.shapeId = slideContainer.recordId;
				shapeAtom.setFlagBit(true);
				shapeAtom.groupSize = 0;

				shapeAtom.propertyBits = gid;
				slideContainer.value = gid;

				if (documentContainer.dirty) {
					slideContainer.setDirty(true);
				}

				this.shapeAtom = shapeAtom;
				this.colorScheme = ((DocumentContainer2) this.slideDom).getEditorInfo();
				break;
			}

			case 5
			: {

				NotesMasterSlide mainNote = ObjectConverter.castOrNull(this.sourceSlide, NotesMasterSlide.class);
				if (mainNote == null) {
					throw new ArgumentException("[!] The source DOM master notes slide doesn't correspond to the declared type.");
				}

				this.slideDom = new EndMarker();
				this.slideDom.setDirty(true);

				this.shapeAtom = new ShapeAtom2(null);
				// The notes master atom takes propertyBits 1 and goes into the log's settings list
				// rather than a document list.
				this.shapeAtom.propertyBits = 1;

				this.warningLog.settings.recordHolder.add(this.shapeAtom);

				PresentationDocument presentationDocumentContainer = this.warningLog.document.presentationDocument;
				SlideContainer2 csDom = (EndMarker) this.slideDom;
				csDom.recordId = presentationDocumentContainer.getNextPersistId();
				presentationDocumentContainer.children.appendItem(csDom);
				this.shapeAtom.shapeId = csDom.recordId;

				// slideIdRef points at the notes master's persist ID, so it has to be set after
				// that ID is assigned above.
				this.warningLog.document.presentationDocument.getOrCreateDocumentContainer().getDocumentAtom().slideIdRef = this.shapeAtom.shapeId;

				this.notesAtom = ((EndMarker) this.slideDom).getPrimaryChild();
				break;
			}

			case 6
			: {

				SlideTemplate auxNote = ObjectConverter.castOrNull(this.sourceSlide, SlideTemplate.class);
				if (auxNote == null) {
					throw new ArgumentException("[!] The source DOM notes slide doesn't correspond to the declared type.");
				}

				this.slideDom = new EndMarker();
				this.slideDom.setDirty(true);

				PresentationDocument presentationDocumentContainer = this.warningLog.document.presentationDocument;
				SlideContainer2 csDom = (EndMarker) this.slideDom;
				csDom.recordId = presentationDocumentContainer.getNextPersistId();
				presentationDocumentContainer.children.appendItem(csDom);

				DocumentContainer5 environment = presentationDocumentContainer.getOrCreateDocumentContainer();

				// Created with instance 2 when absent and added as a child of the document
				// container.
				ListContainer alt = environment.getSlideShowAlt();
				if (alt == null) {
					alt = new ListContainer();
					alt.header.instance = 2;
					environment.addChild(alt);
				}

				this.shapeAtom = new ShapeAtom2(null);
				alt.recordHolder.add(this.shapeAtom);

				this.shapeAtom.shapeId = csDom.recordId;
				// persistFlags is incremented once per SlideTemplate state: with 0 before, the
				// first such atom gets 1 and the next 2.
				environment.persistFlags += 1;
				this.shapeAtom.propertyBits = environment.persistFlags;

				this.notesAtom = ((EndMarker) this.slideDom).getPrimaryChild();
				break;
			}

			case 7
			: {

				MasterHandoutSlide mainHandout = ObjectConverter.castOrNull(this.sourceSlide, MasterHandoutSlide.class);
				if (mainHandout == null) {
					throw new ArgumentException("[!] The source DOM master handout slide doesn't correspond to the declared type.");
				}

				this.slideDom = new EscherSpContainer();
				this.slideDom.setDirty(true);

				this.shapeAtom = new ShapeAtom2(null);
				// The handout master atom takes propertyBits 2 and also goes into the settings
				// list.
				this.shapeAtom.propertyBits = 2;

				this.warningLog.settings.recordHolder.add(this.shapeAtom);

				PresentationDocument presentationDocumentContainer = this.warningLog.document.presentationDocument;
				SlideContainer2 csDom = (EscherSpContainer) this.slideDom;
				csDom.recordId = presentationDocumentContainer.getNextPersistId();
				presentationDocumentContainer.children.appendItem(csDom);
				this.shapeAtom.shapeId = csDom.recordId;

				// The persist ID is recorded in the document atom's notesIdRef.
				this.warningLog.document.presentationDocument.getOrCreateDocumentContainer().getDocumentAtom().notesIdRef = this.shapeAtom.shapeId;
				break;
			}

			default
			: throw new NotImplementedException("[!] Unknown type of serialized slide.");
		}

		// Every slide gets a drawing container with a slide show record
		this.slideDom.setDirty(true);
		EscherContainerBase drawingRoot = new DrawingContainer4();

		this.slideDom.addChild(drawingRoot);

		SlideShowContainer solverSlot = new SlideShowContainer();
		drawingRoot.children.appendItem(solverSlot);
		// slideInfo is assigned only here, which is why getSlideInfo treats a null value as
		// records not yet created.
		slideInfo = solverSlot;
		slideInfo.setDirty(true);

		// The return value is not used.
		slideInfo.getShowInfo();
	}

	/**
	 * Every serializer is appended; the binding map is updated only when there is shape data, and
	 * a later serializer for the same shape ID replaces the earlier one.
	 */
	public final void registerSlideEntry(ShapeSerializer slideContext)
	{
		this.slideEntries.appendItem(slideContext);

		// Keyed by the shape's id, which the animation target writers look the shape up by.
		Shape baseShape = slideContext.getShapeData();
		if (baseShape == null) {
			return;
		}

		if (!this.warningLog.bindings.containsKey(baseShape.getShapeId())) {
			this.warningLog.bindings.put(baseShape.getShapeId(), slideContext);
		} else {
			this.warningLog.bindings.set(baseShape.getShapeId(), slideContext);
		}

	}

	/**
	 * Throws NullPointerException when no log is set and otherwise returns true.
	 */
	public final boolean isAttached()
	{
		if (this.warningLog == null) {
			throw new NullPointerException();
		}
		return true;
	}

	/**
	 * Creates the list on first call, so callers never receive null.
	 */
	public final ResizableArray<DocumentState> getChildContexts()
	{
		if (this.childContexts == null) {
			this.childContexts = new ResizableArray();
		}
		return this.childContexts;
	}

	// Search the slide frame with the appropriate index
	public final DocumentState getContextById(int id)
	{
		// Looks up by slideKind, for example 6 for the notes state linked by a Slide2; null when
		// none was linked.
		if (this.stateByIndex.containsKey(id)) {
			return this.stateByIndex.get(id);
		}

		return null;
	}


	/**
	 * Builds the records on first call; later calls return the same container.
	 */
	public final EscherContainerBase getSlideDom()
	{
		if (this.slideDom == null) {
			createSlideDom();
		}
		return this.slideDom;
	}

	/**
	 * Lazy in the same way as getSlideDom, since slideInfo is set at the end of createSlideDom.
	 */
	public final SlideShowContainer getSlideInfo()
	{
		if (this.slideInfo == null) {
			createSlideDom();
		}
		return this.slideInfo;
	}

	public final Nullable2<Boolean> getVisibilityFlag()
	{
		return this.visibility.copy();
	}

	/**
	 * drawingTable is set by the constructor, so this normally returns it without building
	 * records.
	 */
	public final ShapeGroup3 getDrawingTable()
	{
		if (this.drawingTable == null) {
			createSlideDom();
		}
		return this.drawingTable;
	}

	/**
	 * Allocates nine slots, all null, on first call.
	 */
	public final IndexedPalette[] getShapeSlots()
	{
		if (this.shapeSlots == null) {
			this.shapeSlots = new IndexedPalette[9];
		}
		return this.shapeSlots;
	}
}
