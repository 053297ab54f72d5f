/*
 * Writes text, drop-down and check-box form fields through the DocumentBuilder held in context.
 * Each field is built the same way: beginField, an optional NamedNode, the field code, endField
 * and an optional NamedField, after which the TextFormField is fetched from the end or separator
 * node and its properties are set. drawText and drawButton both delegate to writeTextField and
 * differ only in the format mode they pass.
 */
package app.layout;

import app.codec2.ArrayUtil;
import app.codec2.MathUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class FormFieldWriter extends InputRenderer {
	public FormFieldWriter(DocumentBuilder builder, StyleWriter2 right) {
		super(builder, right);
	}

	/**
	 * Inserts a text type form field.
	 */
	@Override
	public final void drawText(String name, String defaultValue, boolean readOnly, int maxLength) throws Exception {
		this.writeTextField(name, defaultValue, readOnly, maxLength, 0);
	}

	/**
	 * Inserts a selection type form field.
	 */
	@Override
	public final void drawOptions(String name, boolean readOnly, Iterable<FieldSpec> options) throws Exception {
		this.settings.writeFragment(this.context.getTableEditor(), this.context.getCurrentParagraph().getParagraphStyle(0));
		DocumentBuilder builder = this.context;
		// One empty placeholder item exists only while the field format is written below; the
		// items are cleared right after, so the final list holds just the supplied options.
		String[] initialItems = {""};
		if (name == null) {
			throw new NullPointerException("name");
		}
		builder.beginField(83);
		if (StringUtil.hasText(name)) {
			builder.insertNode(new NamedNode(builder.document, name, 0));
		}
		builder.writeFieldCode(" FORMDROPDOWN ");
		FieldEndNode fieldEnd = builder.endField(83, false);
		if (StringUtil.hasText(name)) {
			builder.insertNode(new NamedField(builder.document, name));
		}
		TextFormField field = builder.getFormField(fieldEnd);
		field.setFieldValue(name);
		field.fieldData.setAttribute(21070, 0);
		for (int i = 0; i < initialItems.length; i++) {
			field.getOptions().addItem(initialItems[i]);
		}
		this.settings.writeFragment(field.getFormat(), this.context.getCurrentParagraph().getParagraphStyle(0));
		field.getOptions().items.clear();
		field.setToggleState(true);

		for (FieldSpec item : options) {
			String itemName = item.name;
			boolean selected = item.enabled;
			// A drop-down holds at most 25 items; further items are reported as lost.
			if (field.getOptions().getCount() < 25) {
				field.getOptions().addItem(itemName);
			} else {
				// When the list is full, a selected item takes slot 24, the last, and the item it
				// displaces is the one reported lost; a selected 26th option replaces the 25th,
				// whose text goes into the message.
				if (selected) {
					String displaced = field.getOptions().getItem(24);
					field.getOptions().items.set(24, itemName);
					itemName = displaced;
				}

				String message = StringUtils2.format("Item \"{0}\" has been lost while adding DropDown elements.", itemName);
				Visitor3 dlg = this.context.document.settings;
				// The warning is sent only when the document has a settings object; otherwise the
				// lost item is dropped without notice.
				if (dlg != null) {
					Calculations.dispatchTabStopEntry(1, 16, message, dlg);
				}
			}

			// count - 1 is the slot just written: the new tail, or slot 24 after a swap since the
			// count stays 25. A later selected item overrides an earlier one.
			if (selected) {
				field.setSelectedIndex(field.getOptions().getCount() - 1);
			}
		}

	}

	/**
	 * Inserts a text form field using format mode 2.
	 */
	@Override
	public final void drawButton(String name, boolean readOnly, String defaultValue, int maxLength) throws Exception {
		this.writeTextField(name, defaultValue, readOnly, maxLength, 2);
	}

	/**
	 * Inserts a check box type form field.
	 */
	@Override
	public final void drawBox(String name, boolean isSelected, boolean radio, boolean withText) throws Exception {
		DocumentBuilder builder = this.context;
		// The size comes from the table editor's size rounded to an int; a negative result is
		// rejected, and zero switches to a non-exact font size of 10.0.
		int fontSize = MathUtil.roundToInt(builder.getTableEditor().getSize());
		if (name == null) {
			throw new NullPointerException("name");
		}
		if (fontSize < 0) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: size");
		}
		builder.beginField(71);
		if (StringUtil.hasText(name)) {
			builder.insertNode(new NamedNode(builder.document, name, 0));
		}
		builder.writeFieldCode(" FORMCHECKBOX ");
		FieldEndNode fieldEnd = builder.endField(71, false);
		if (StringUtil.hasText(name)) {
			builder.insertNode(new NamedField(builder.document, name));
		}
		TextFormField field = builder.getFormField(fieldEnd);
		field.setFieldValue(name);
		field.fieldData.setAttribute(21020, withText);
		field.fieldData.setAttribute(21010, withText);
		if (fontSize != 0) {
			field.setExactSize(true);
			field.setFontSize(fontSize);
		} else {
			field.setExactSize(false);
			field.setFontSize(10.0);
		}
		field.setToggleState(!isSelected);
	}

	/**
	 * Checks that name and defaultValue are non-null and that maxLength is not negative, so zero
	 * is allowed, before any field node is written. The visible result is defaultValue or, when it
	 * has no text, TextFormField.blankMarker.
	 */
	public final void writeTextField(String name, String defaultValue, boolean readOnly, int maxLength, int formatMode) throws Exception {
		this.settings.writeFragment(this.context.getTableEditor(), this.context.getCurrentParagraph().getParagraphStyle(0));
		DocumentBuilder builder = this.context;
		if (name == null) {
			throw new NullPointerException("name");
		}
		if (defaultValue == null) {
			throw new NullPointerException("fieldValue");
		}
		if (maxLength < 0) {
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: maxLength");
		}
		builder.beginField(70);
		if (StringUtil.hasText(name)) {
			builder.insertNode(new NamedNode(builder.document, name, 0));
		}
		builder.writeFieldCode(" FORMTEXT ");
		FieldSeparatorNode separator = builder.writeFieldSeparator(70);
		String resultText = StringUtil.hasText(defaultValue) ? defaultValue : TextFormField.blankMarker;
		builder.insertNode(new TextRun(builder.document, resultText, builder.getRunFormat()));
		builder.endField(70, true);
		if (StringUtil.hasText(name)) {
			builder.insertNode(new NamedField(builder.document, name));
		}
		TextFormField field = builder.getFormField(separator);
		field.setFieldValue(name);
		field.fieldData.setAttribute(21170, formatMode);
		field.fieldData.setText("");
		ArrayUtil.checkNotNull(defaultValue, "value");
		// Whether the bookmark result, checked state or drop-down result is set depends on the
		// field's own type; a type other than 70, 71 or 83 throws.
		int fieldType = field.getFieldType();
		if (fieldType == 70) {
			field.findBookmark().setResult(defaultValue);
		} else if (fieldType == 71) {
			field.setChecked(NumberUtils.toInt(defaultValue) != 0);
		} else if (fieldType == 83) {
			field.setDropDownResult(defaultValue);
		} else {
			throw new IllegalStateException("Unknown form field type.");
		}
		field.fieldData.setAttribute(21160, maxLength);
		field.fieldData.setAttribute(21080, readOnly);
		// An empty default may have been stored as the result above, so the bookmark result is
		// reset to blankMarker, matching the text run inserted earlier.
		if (!StringUtil.hasText(defaultValue)) {
			field.findBookmark().setResult(TextFormField.blankMarker);
		}

	}
}
