/*
 * openStream, getMetadata and getSectionProps each create this group's properties on first use.
 * They deep-clone the nearest ancestor's set, or build defaults when no ancestor has one.
 * buildRunProps layers the reader's sink, the character properties, an optional locale and style
 * run properties into a new set. The child constructor copies the parent's list id and level and
 * picks the handler and control keyword for the new group.
 */
package app.layout;

/** Formatting state of one RTF group, inheriting unset properties from its parent group. */
public final class RtfParseState
		implements ImageDataSource {
	public boolean pendingBreak;

	public ChartDefaults2 charProps;

	public RtfParseState parent;

	public ParaProps paraProps;

	public RtfReaderState context;

	public NameIndexPair rtfControl;

	public TokenHandler2 handler;

	/**
	 * listId and listLevel start at -1 in the root state and are copied from the parent in the
	 * child constructor.
	 */
	public int listId;

	public int listLevel;

	public LayoutSettings2 sectionProps;

	public SelectionFlags inheritState = new SelectionFlags();

	public RtfParseState(RtfReaderState context) {
		this.listId = -1;
		this.listLevel = -1;
		this.context = context;
		// The root state starts with the "\\rtf" keyword and a defaults destination handler.
		this.rtfControl = RtfKeywords.getKeyword("\\rtf");
		this.handler = new RtfDefaultsDestination(context);
	}

	@Override
	public final ChartDefaults2 openStream() {
		if (this.charProps == null) {
			AttributeSet4 found;
			RtfParseState state;
			// walk up to the nearest group that has character properties
			for (state = this; (found = state.charProps) == null
					&&
					state.parent != null; state = state.parent) {
			}

			// The ancestor's set is cloned so that this group's changes stay local, and attribute
			// 265 is dropped from the inherited copy.
			if (found != null) {
				this.charProps = (ChartDefaults2) found.deepClone();
				this.charProps.removeAttribute(265);
			} else {
				// With no ancestor set, attributes 190 and 350 start at 24.
				this.charProps = new ChartDefaults2();
				this.charProps.setAttribute(190, 24);
				this.charProps.setAttribute(350, 24);
			}
		}

		return this.charProps;
	}

	@Override
	public final ParaProps getMetadata() {
		if (this.paraProps == null) {
			AttributeSet4 found;
			RtfParseState state;
			// walk up to the nearest group that has paragraph properties
			for (state = this; (found = state.paraProps) == null
					&&
					state.parent != null; state = state.parent) {
			}

			if (found != null) {
				this.paraProps = (ParaProps) found.deepClone();
			} else {
				this.paraProps = new ParaProps();
				// With no ancestor set, TokenTables supplies the defaults.
				TokenTables.applyDefaults(this.paraProps);
			}
		}

		return this.paraProps;
	}

	public final ChartDefaults2 buildRunProps() {
		// Starts from a deep copy of the reader's sink, so the character properties copied on top
		// override it.
		ChartDefaults2 runProps = (ChartDefaults2) this.context.sink.deepClone();
		this.openStream().copyAttributesTo(runProps, null);
		if (this.inheritState.active
				&&
				!runProps.hasOwnAttribute(340)) {
			int localeId = this.context.defaults.defaultCharset;
			// When the default charset is neither a separator nor a special style, locale 1025 is
			// used; otherwise the charset value itself becomes the locale.
			if (!TokenTables.isSeparator(localeId)
					&&
					!TokenTables.isSpecialStyle(localeId)) {
				runProps.setLocaleId(1025);
			} else {
				runProps.setLocaleId(localeId);
			}
		}

		ChartDefaults2 paraProps = new ChartDefaults2();
		int listId = 0;
		// The style index comes from the paragraph properties when they have attribute 1000, else
		// from resolveIndex(0, 0).
		if (this.getMetadata().hasAttribute(1000)) {
			listId = this.getMetadata().getSectionIndex();
		} else {
			listId = this.context
					.resolveIndex(Integer.valueOf(0), 0);
		}

		this.context.document.eventDispatcher.findStyle(listId, 0).runProperties
				.copyAttributesTo(paraProps, null);
		Style paraStyle = this.context.document.eventDispatcher.findStyle(this.openStream()
				.getBarSpacing(), 10);
		// A style of type 2 other than id 10 adds its run properties; a style of any other type
		// removes attribute 50 from the run properties.
		if (paraStyle.styleType == 2) {
			if (paraStyle.styleId != 10) {
				paraStyle.runProperties.copyAttributesTo(paraProps, null);
			}
		} else {
			runProps.removeAttribute(50);
		}

		// The style-derived properties are merged into the run properties with argument 50 as the
		// last step.
		runProps.mergeFrom(paraProps, 50);
		return runProps;
	}

	public final ChartDefaults2 getRoot() {
		return buildRunProps();
	}

	public final ChartDefaults2 getAttributes() {
		return openStream();
	}

	public final LayoutSettings2 getSectionProperties() {
		return getSectionProps();
	}

	public final LayoutSettings2 getSectionProps() {
		if (this.sectionProps == null) {
			RtfParseState state;
			// walk up to the nearest group that has section properties
			for (state = this;
					(this.sectionProps = state.sectionProps) == null
							&&
							state.parent != null; state = state.parent) {
			}

			if (this.sectionProps != null) {
				this.sectionProps = (LayoutSettings2) this.sectionProps
						.deepClone();
			} else {
				this.sectionProps = new LayoutSettings2();
			}
		}

		return this.sectionProps;
	}

	public RtfParseState(RtfReaderState context, RtfParseState parent,
			NameIndexPair kw) throws Exception {
		this.listId = -1;
		this.listLevel = -1;
		this.context = context;
		this.parent = parent;
		// Overrides the -1 set just before with the parent's values.
		this.listId = parent.listId;
		this.listLevel = parent.listLevel;
		boolean deferChange;
		// A null keyword, or one with index 110 or 111, keeps the parent's control and handler;
		// any other keyword asks the parent's handler for a matching child.
		if (kw != null
				&&
				kw.index != 110
				&&
				kw.index != 111) {
			deferChange = true;
		} else {
			deferChange = false;
		}

		if (deferChange) {
			this.rtfControl = kw;
			this.handler = this.parent.handler.matchChild(kw);
		} else {
			this.rtfControl = parent.rtfControl;
			this.handler = parent.handler;
		}

	}
}
