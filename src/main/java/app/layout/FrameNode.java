/*
 * Handles a group whose current node index is 232 to 235. reset snapshots the affected properties
 * into target and clears them, setting some attributes aside, and creates a sub-handler. For 232
 * these are the character properties, for 233 the section properties and for 234 the paragraph
 * properties. readValue routes tokens to that sub-handler and falls back to the superclass when
 * they go unhandled. finish folds the snapshot back in, restores the saved attributes and attaches
 * a Revision carrying target with the host's author and date. reset must run before readValue and
 * finish, because they use the handlers and target it sets.
 */
package app.layout;

public final class FrameNode extends XmlTokenHandler
		implements ImageDataSource {
	public ControlWordHandler2 pictureHandler;
	/**
	 * The savedPropNo fields hold the group's own attribute values that reset removed; finish puts
	 * each back only when it was non-null.
	 */
	public Object savedPropNo30;
	public Object savedPropNo12;
	public Object savedPropNo1580;
	public SectionHandler shapeHandler;
	public Object savedPropNo40;
	public Object savedPropNo1125;
	public RtfParagraphHandler tableHandler2;
	public Object savedPropNo14;
	/**
	 * Deep copy of the properties as they stood when reset ran, taken after the saved attributes
	 * were removed.
	 */
	public AttributeSet4 target;

	public FrameNode(RtfReaderState s) {
		super(s);
	}

	@Override
	public final ChartDefaults2 openStream() {
		return this.context().parent.openStream();
	}

	@Override
	public final ParaProps getMetadata() {
		return this.context().parent.getMetadata();
	}

	@Override
	public final void readValue(TextCursor2 fv) throws Exception {
		boolean handled = false;

		// A handler field is non-null only if reset ran for the same kind; any other kind goes
		// straight to the superclass.
		switch (this.getFrameKind()) {
		case 232:
			handled = this.pictureHandler.handle(fv);
			break;
		case 233:
			handled = this.shapeHandler.handle(fv);
			break;
		case 234:
			handled = this.tableHandler2.handle(fv);
			break;
		// Kind 235 swallows every token.
		case 235:
			handled = true;
		}

		if (!handled) {
			super.readValue(fv);
		}

	}

	@Override
	public final void finish() throws Exception {
		switch (this.getFrameKind()) {
		case 232: {
			// The four attributes are removed again, because the group may have set them. Then the
			// group's result is cloned, target is copied in under that clone and merged from the
			// result.
			this.openStream().removeAttribute(14);
			this.openStream().removeAttribute(12);
			this.openStream().removeAttribute(40);
			this.openStream().removeAttribute(30);
			ChartDefaults2 copy = (ChartDefaults2) this
					.openStream().deepClone();
			this.target.copyAttributesTo(this.openStream(), null);
			copy.copyAttributesTo(this.openStream(), null);
			this.target.mergeFrom(
					this.openStream(), -1);
			// Only attributes the properties owned before the group are restored, so a group value
			// for these four never survives.
			if (this.savedPropNo14 != null) {
				this.openStream().setAttribute(14, this.savedPropNo14);
			}

			if (this.savedPropNo12 != null) {
				this.openStream().setAttribute(12, this.savedPropNo12);
			}

			if (this.savedPropNo40 != null) {
				this.openStream().setAttribute(40, this.savedPropNo40);
			}

			if (this.savedPropNo30 != null) {
				this.openStream().setAttribute(30, this.savedPropNo30);
			}

			// Attribute 10010 carries a Revision built from the snapshot, with the host's revision
			// author and date.
			this.openStream().setAttribute(10010, new Revision(
					(ChartDefaults2) this.target,
					this.host.revisionAuthor, this.host.revisionDate));
			break;
		}
		case 233:
			// Attribute 2030 is set to 2 only when the section properties do not own it.
			if (this.getDocument().getOwnValue(2030) == null) {
				this.getDocument().setAttribute(2030, 2);
			}

			this.target.mergeFrom(this.getDocument(), -1);
			this.getDocument().setAttribute(10010, new Revision(
					(LayoutSettings2) this.target, this.host.revisionAuthor,
					this.host.revisionDate));
			break;
		case 234: {
			// Both the current paragraph properties and the snapshot are normalized before they
			// are compared.
			PropertyMapper.normalizeOne(this.getMetadata());
			PropertyMapper.normalizeOne(
					(ParaProps) this.target);
			boolean targetHasExternalId = this
					.getMetadata().getOwnValue(1000) != null;
			boolean frameHasNoExternalId = this.target
					.getOwnValue(1000) == null;
			// When the current paragraph properties own attribute 1000 and the snapshot does not,
			// the snapshot gets that attribute's default value explicitly.
			if (targetHasExternalId && frameHasNoExternalId) {
				this.target.setAttribute(1000,
						this.target.getDefault(1000));
			}

			this.target.mergeFrom(
					this.getMetadata(), -1);
			// Attributes 1610, 1620, 1630 and 1640 are dropped from the snapshot after the merge.
			this.target.removeAttribute(1610);
			this.target.removeAttribute(1640);
			this.target.removeAttribute(1620);
			this.target.removeAttribute(1630);
			if (this.savedPropNo1125 != null) {
				this.getMetadata().setAttribute(1125,
						this.savedPropNo1125);
			}

			if (this.savedPropNo1580 != null) {
				this.getMetadata().setAttribute(1580,
						this.savedPropNo1580);
			}

			// A Revision is attached only when the snapshot holds at least one attribute.
			if (this.target.getCount() > 0) {
				this.getMetadata().setAttribute(10010,
						new Revision(
								(ParaProps) this.target,
								this.host.revisionAuthor, this.host.revisionDate));
			}
			break;
		}
		case 235:
			break;
		default:
			super.finish();
		}

	}

	@Override
	public final void reset(TextCursor2 fv) throws Exception {
		switch (this.getFrameKind()) {
		case 232:
			// Each saved attribute is removed before the clone below, so target never contains
			// attributes 14, 12, 40 or 30.
			this.savedPropNo14 = this
					.openStream().getOwnValue(14);
			this.openStream().removeAttribute(14);
			this.savedPropNo12 = this
					.openStream().getOwnValue(12);
			this.openStream().removeAttribute(12);
			this.savedPropNo40 = this
					.openStream().getOwnValue(40);
			this.openStream().removeAttribute(40);
			this.savedPropNo30 = this
					.openStream().getOwnValue(30);
			this.openStream().removeAttribute(30);
			this.target = (AttributeSet4) this
					.openStream().deepClone();
			// Cleared after cloning, so the group builds its properties from empty while target
			// keeps the old ones.
			this.openStream().clear();
			this.pictureHandler = new ControlWordHandler2(this.host, this);
			break;
		case 233:
			this.target = (AttributeSet4) this
					.getDocument().deepClone();
			this.getDocument().clear();
			this.shapeHandler = new SectionHandler(this.host,
					this.getDocument());
			break;
		case 234:
			this.savedPropNo1125 = this
					.getMetadata().getOwnValue(1125);
			this.getMetadata().removeAttribute(1125);
			this.savedPropNo1580 = this
					.getMetadata().getOwnValue(1580);
			this.getMetadata().removeAttribute(1580);
			this.target = (AttributeSet4) this
					.getMetadata().deepClone();
			this.getMetadata().clear();
			this.tableHandler2 = new RtfParagraphHandler(this.host,
					this);
			break;
		case 235:
			break;
		default:
			super.reset(fv);
		}

	}

	public final int getFrameKind() {
		// The kind is the index of the current node, which selects the branch in reset, readValue
		// and finish.
		return this.currentNode().index;
	}

	public final LayoutSettings2 getDocument() {
		// The section properties are those of the parent state in the context.
		return this.context().parent.getSectionProps();
	}

}
