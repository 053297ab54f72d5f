package app.layout;

/**
 * Imports draw:control, the anchor of a form control. The control it names (draw:control, the
 * control's form:id) is looked up among the checkboxes the content reader kept for the document's
 * forms; a checkbox becomes a FORMCHECKBOX field sized by svg:width and svg:height. Any other
 * control is reported as not imported.
 */
public final class ControlImporter {

    public static void importControl(OdfDocumentImporter importer, ParentNode container, ChartDefaults2 inherited, Style styleLink) {
        StreamReader reader = importer.xmlReader;
        String controlId = null;
        double width = 0.0;
        double height = 0.0;
        while (reader.moveToNextAttribute()) {
            switch (reader.getLocalName()) {
                case "control":
                    controlId = reader.getValue();
                    break;
                case "width":
                    width = LengthUnits.toPoints(reader.getValue());
                    break;
                case "height":
                    height = LengthUnits.toPoints(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        CheckboxInfo checkbox = findCheckbox(importer, controlId);
        if (checkbox == null) {
            importer.warnUnsupported(0x100, true, "draw:control");
            return;
        }
        checkbox.width = width;
        checkbox.height = height;
        TextFieldMapper.convertFormCheckbox(importer, container, checkbox, inherited, styleLink);
    }

    /** The first checkbox of any form with this form:id, or null. */
    public static CheckboxInfo findCheckbox(OdfDocumentImporter importer, String controlId) {
        if (controlId == null) {
            return null;
        }
        for (StyleHolder2 form : importer.paragraphState.items) {
            for (Placement item : form.styles.items) {
                if (item instanceof CheckboxInfo && controlId.equals(((CheckboxInfo) item).id)) {
                    return (CheckboxInfo) item;
                }
            }
        }
        return null;
    }
}
