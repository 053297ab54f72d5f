/*
 * Base for walks over a document's fields. The constructor indexes the document's fields into
 * fieldMap with a ReferenceIndexer, and subclasses supply renderElement and measureElement.
 * beforeElement and afterElement bracket each field by the kind of its start node: they open and
 * unload the updater target, toggle inFieldResult, force a result, or hand the field to the
 * dispatcher. For kind 13, beforeElement sets inFieldResult and afterElement clears it, so the
 * answer isFieldRelevant gives for kind 37 depends on where that pair stands.
 */
package app.layout;

import app.codec2.StringUtils2;
import java.util.Map;

public abstract class FieldVisitor {

	public boolean autoUpdate;
	public boolean readOnly;
	public boolean hideEmpty;
	public TargetLoader updater;
	public FillStyle dispatcher;
	public Map<Node2, FieldInstruction2> fieldMap;
	public boolean inFieldResult;

	public FieldVisitor(Document doc, boolean hideFields, boolean readOnly,
			boolean autoUpdate, FillStyle df, TargetLoader ptkBehavior) {
		this.hideEmpty = hideFields;
		this.readOnly = readOnly;
		this.autoUpdate = autoUpdate;
		this.dispatcher = df;
		this.updater = ptkBehavior;
		final ReferenceIndexer ndvis = new ReferenceIndexer(22);
		ndvis.traverse(doc);

		fieldMap = ndvis.indexByKey;
	}

	/**
	 * Kinds 6 and 57 are always relevant. Kind 70 is relevant only when not read-only, and kind 37
	 * only inside a field result with hideEmpty off. Every other kind is not relevant.
	 */
	public final boolean isFieldRelevant(int flt) {

		switch (flt) {
		case 37:
			return inFieldResult && !hideEmpty;
		case 6:
		case 57:
			return true;
		case 70:
			return !readOnly;
		default:
			return false;
		}

	}

	public abstract void renderElement(ContentNode z) throws Exception;

	public abstract int measureElement(TextFormField zf) throws Exception;

	/**
	 * Mirrors beforeElement. Kinds 3 and 72 unload only with autoUpdate, matching the conditional
	 * open there. Kind 88 always unloads, since its load is unconditional.
	 */
	public void afterElement(ReversedSymbol q) throws Exception {

		final int kind = q.level;

		switch (kind) {

		case 3:
		case 72:
			if (autoUpdate) {
				updater.unload();
			}
			break;

		case 88:
			updater.unload();
			break;

		case 13:
			inFieldResult = false;
		}

	}

	public void beforeElement(FieldInstruction2 m) throws Exception {

		final SizedElement mf = m.state.startNode;
		final int kind = mf.level;

		switch (kind) {
		case 3:
			if (autoUpdate) {
				FieldReference mf2 = (FieldReference) m;
				// Without the switch the placeholder name "nowhere" is used, so open always
				// receives a bookmark name.
				final String bkm = mf2.hasHSwitch() ? StringUtils2.format(
						"#{0}", mf2.getBookmarkName()) : StringUtils2
						.format("#{0}", "nowhere");
				this.updater.open(bkm, false, true);
			}
			break;

		case 13:
			inFieldResult = true;
			break;

		case 31:
			FieldInstruction2 target = mf.getField();
			// Refuses to start a field that already has an instruction in progress; otherwise the
			// field is run once.
			if (target.hasInstruction()) {
				throw new IllegalStateException(
						"The field is being updated already.");
			}
			LayoutEngine2.runOnce(target, null);
			break;

		case 33:
			// Writes only when the result differs, so a result that is already "1" is left
			// untouched.
			if (!"1".equals(m.getResultText())) {
				m.setResult("1");
			}
			break;

		case 57:
			m.getFieldType();
			this.dispatcher.renderContent(m);
			break;

		case 72:
			if (autoUpdate) {
				BookmarkField3 bmf = (BookmarkField3) m;
				final String bkm = bmf.hasHiddenSwitch() ? StringUtils2
						.format("#{0}", (bmf).getBookmarkName())
						: StringUtils2.format("#{0}",
								"nowhere");
				this.updater.open(bkm, false, true);
			}
			break;

		case 88:
			HyperlinkField2 hlf = (HyperlinkField2) m;
			final String urlBase = app.codec2.UriUtil.combineAddress(hlf.getUrl(),
					hlf.getAnchor());
			this.updater.load(urlBase, hlf.getTarget(), hlf
					.getCodeEvaluator().switchResult("\\o", false), false,
					false);
			break;

		case 50:
		case 51:
			if (m.getFieldType() != 51) {
				m.getFieldType();
			}
			this.dispatcher.renderContent(m);
			break;

		default:
			// Kinds that are not special character codes are ignored. For the others, each linked
			// text span is replayed through the dispatcher as a run with its own properties.
			if (!DocumentSupport.isSpecialCharCode(kind)) {
				return;
			}
			m.getFieldType();
			for (TextSpan2 znode : DocumentSupport.collectLinkedNodes(
					m.state.startNode, m)) {
				CharacterProperties cp = new CharacterProperties(
						znode.properties,
						znode.getDocument());
				this.dispatcher.beginRun(znode.text, cp);
			}
		}

	}

}
