/*
 * Evaluates an information field whose first argument names a keyword. The keyword's numeric type
 * picks a shared Resolver factory belonging to another field class, and that resolver computes the
 * value from the main document. InfoSource wraps the field code so the resolver reads the
 * arguments that follow the keyword. An empty keyword, or one whose type has no case, yields an
 * error-text task instead of a value.
 */
package app.layout;

import app.codec2.StringUtils2;

/**
 * The INFO field: resolves the document information keyword given as first argument.
 */
public class InfoFunction extends FieldInstruction2 implements NameLookup {

	@Override
	public final ContextTask buildResult() throws Exception {
		// Index 0 holds the keyword itself; a null or empty keyword skips the switch and falls
		// through to the error branch.
		String typeName = getCodeEvaluator().textAt(0);
		Resolver parser = null;
		if (!StringUtils2.isNullOrEmpty(typeName)) {
			// Only keyword ids 15 to 30 and 69 select a resolver; any other id leaves parser null.
			// The ids are FieldTypes' field codes (15 TITLE ... 30 TEMPLATE, 69 FILESIZE).
			switch (FieldTypes.typeOf(typeName)) {
				case 15: parser = TitleElement.factory; break;
				case 16: parser = SubjectElement.factory; break;
				case 17: parser = AuthorField.FACTORY; break;
				case 18: parser = KeywordsFunction.FACTORY; break;
				case 19: parser = CommentsNode.factory; break;
				case 20: parser = LastSavedByField.factory; break;
				case 21: parser = TitlePageEscapeClassifier.defaultFactory; break;
				case 22: parser = ListItemNode.resolverFactory; break;
				case 23: parser = ScanFunction.FACTORY; break;
				case 24: parser = DefaultCell.factory; break;
				case 25: parser = EmbeddedObject2.factory; break;
				case 26: parser = DocumentFactoryNode.defaultResolver; break;
				case 27: parser = BlockFormatter.factory; break;
				case 28: parser = DefaultRenderAction.factory; break;
				case 29: parser = FilenameField.FACTORY; break;
				case 30: parser = PagePatternCell.factory; break;
				case 69: parser = ImageSizeHandler.DEFAULT_FACTORY; break;
			}
		}
		if (parser == null) return new OpenDocumentTask(this, "Error! Unknown info keyword.");
		InfoSource result = new InfoSource(getCodeEvaluator());
		// The resolver receives InfoSource rather than the raw field code, so its index 0 is the
		// field's second argument.
		AbstractValueNode value = parser.resolve(state.startNode.getMainDocument(), result);
		return new ContentProcessor(this, value);
	}


	public final static class InfoSource implements TextLookup {
		
		public FieldCode source;
	
	
		public InfoSource(FieldCode navigationLaunch2) {
			source = navigationLaunch2;
		}
		
		
		/** Arguments are counted after the keyword. */
		@Override
		public final String textAt(int index) {
			return source.textAt(index + 1);
		}


		@Override
		public final boolean hasText(String token) {
			return source.findSwitch(token) != null;
		}


	}


	@Override
	@Deprecated
	public int lookupId(String infoType) {
		// A UNIT_PATTERN result of 0 or 1 counts as a match, while the other two patterns accept
		// only 0; any other name gives 0.
		int editTimeMatch = ImageSizeHandler.UNIT_PATTERN.match(infoType);
		if (editTimeMatch == 0 || editTimeMatch == 1) return 1;
		if (FilenameField.PAGE_KEYWORD.match(infoType) == 0) return 1;
		if (PagePatternCell.pagePattern.match(infoType) == 0) return 1;
		return 0;
	}


}
