/*
 * Reads an RTF form field into a StyleAttributes object and a TextFormField node. On node 43,
 * reset creates both and adds the node to the parser's container. readValue then stores keyword
 * values, and writeValue copies the text of child nodes 44 to 51, which matchChild routes back to
 * this handler. finish applies the values that depend on the field type.
 */
package app.layout;


import app.codec2.NameTable;

public final class FormFieldHandler extends TokenHandler2 {

	public static final NameTable formFieldKeywords = new NameTable(
			"\\fftype", "\\fftypetxt",
			"\\ffmaxlen", "\\ffownhelp",
			"\\ffownstat", "\\ffprot",
			"\\ffrecalc", "\\ffres",
			"\\ffsize", "\\ffhps",
			"\\ffdefres");

	/**
	 * type, result and defaultResult are not cleared by reset, so they keep earlier values until a
	 * keyword overwrites them.
	 */
	public int type;
	public int result;
	public int defaultResult;
	public StyleAttributes formField;

	public FormFieldHandler(RtfReaderState context) {
		super(context);
	}

	@Override
	public final void readValue(TextCursor2 cursor) throws Exception {
		// flag is always true, so case 5 sets visible to false.
		boolean flag = true;
		switch(formFieldKeywords.lookupId(cursor.readText())) {
			case 0:
				this.type = cursor.parseInt();
				return;
			case 1:
				this.formField.setOutlineLevel(cursor.parseInt());
				return;
			case 2:
				this.formField.setLevel(cursor.parseInt());
				return;
			case 3:
				this.formField.setUserDefined(true);
				return;
			case 4:
				this.formField.setHidden(true);
				return;
			case 5:
				this.formField.setVisible(!flag);
				return;
			case 6:
				this.formField.setQuickFormat(true);
				return;
			case 7:
				this.result = cursor.parseInt();
				return;
			case 8:
				// The default outline is set only when the value is zero.
				this.formField.setDefaultOutline(cursor.parseInt() == 0);
				return;
			case 9:
				this.formField.setPriority(cursor.parseInt());
				return;
			case 10:
				this.defaultResult = cursor.parseInt();
				return;
			default:
				this.handleUnknown(cursor);
		}
	}

	@Override
	public final void writeValue(TextCursor2 cursor) {
		switch(this.currentNode().index) {
			case 44:
				this.formField.setSubtitle(cursor.getText());
				break;
			case 45:
				this.formField.setFontFamily(cursor.getText());
				return;
			case 46:
				this.formField.setFontName(cursor.getText());
				return;
			case 47:
				this.formField.setDisplayName(cursor.getText());
				return;
			case 48:
				this.formField.setParentName(cursor.getText());
				return;
			case 49:
				this.formField.setMasterPageName(cursor.getText());
				return;
			case 50:
				this.formField.setNextStyleName(cursor.getText());
				return;
			case 51:
				// Each text adds one more item, so repeated nodes accumulate.
				this.formField.getOrCreateTableInfo().addItem(cursor.getText());
		}

	}

	@Override
	public final void finish() {
		if(this.currentNode().index == 43) {
			// Type 1 sets protected and auto-update, and type 2 sets indent and spacing. A result
			// of 25 leaves auto-update or spacing untouched, and other types apply nothing.
			switch(this.type) {
				case 1:
					this.formField.setProtected(this.defaultResult != 0);
					if(this.result != 25) {
						this.formField.setAutoUpdate(this.result != 0);
					}
					break;
				case 2:
					this.formField.setIndent(this.defaultResult);
					if(this.result != 25) {
						this.formField.setSpacing(this.result);
					}
			}
		}

	}

	@Override
	public final TokenHandler2 matchChild(NameIndexPair cnip) {
		switch(cnip.index) {
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
				return this;
			default:
				return null;
		}
	}

	@Override
	public final void reset(TextCursor2 cursor) {
		// formField is only created here, so readValue, writeValue and finish rely on reset having
		// run for node 43 first.
		if(this.currentNode().index == 43) {
			this.formField = new StyleAttributes();
			RtfParser parser = this.host.parser;
			StyleAttributes field = this.formField;
			if(parser == null) {
				throw null;
			} else {
				TextFormField formFieldNode = new TextFormField(parser.context.document, field, parser.currentState().getRoot());
				parser.addNodeToContainer(formFieldNode);
			}
		}
	}
}
