/*
 * Element wrapper tied to the SpreadsheetML main namespace. A static registry, built once when the
 * class loads on top of the CommonElements registry, maps workbook and definedName to their
 * element factories. getNamespace exposes that registry, and getWorkbook fetches the workbook
 * child in the same namespace.
 */
package com.aspose.slides;

class SpreadsheetNamespaceHolder extends XmlElementBase {
    //#region Static Fields

    static XmlNamespaceRegistry spreadsheetNamespace;

    //#endregion

    //#region Static Constructors

    static {
        spreadsheetNamespace = new XmlNamespaceRegistry("http://schemas.openxmlformats.org/spreadsheetml/2006/main", CommonElements.getRegistry());
        spreadsheetNamespace.registerElement("workbook", WorkbookElement.getFactory());
        spreadsheetNamespace.registerElement("definedName", DefinedNameElement.getFactory());
    }

    //#endregion

    //#region Constructors

    public SpreadsheetNamespaceHolder(XmlPartBase parentPartBase) {
        super(parentPartBase);
    }

    //#endregion

    //#region package members

    final WorkbookElement getWorkbook() {
        // The cast assumes the child found under workbook is a WorkbookElement.
        return (WorkbookElement) getChild("workbook", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
    }

    //#endregion

    //#region protected members

    @Override
    protected XmlNamespaceRegistry getNamespace() {
        return spreadsheetNamespace;
    }

    //#endregion
}
