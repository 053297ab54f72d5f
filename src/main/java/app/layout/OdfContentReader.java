/*
 * Reads content.xml of an ODF package into the importer: font faces, automatic styles and the text
 * body, and warns about parts it does not support. One StreamReader is stored in
 * importer.xmlReader, and every nested loop, including those in the helpers called from here,
 * advances that same stream, so each loop must read or skip its element before the next one runs.
 * After reading, paragraphs left in groupStack are attached to the last section, every section
 * with an empty body gets an empty paragraph, and legacy documents get a section attribute and a
 * protection value.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.NameTable;

/**
 * Document reading - content.xml
 *
 */
public final class OdfContentReader
{
    /**
     * Local names looked up by indexOf, which returns the position in this list. The groups serve
     * different places: 0..3 for children of document-content, 4..10 for body children, 11..33 for
     * form attributes, 34..56 for form controls, and 17, 26 and 57..73 for checkbox attributes.
     * The names text and image also turn up as control indexes 4 and 8.
     */
    public static final NameTable attributeNames = new NameTable(
        "font-face-decls", "automatic-styles", "body", "scripts", // 0..3
        "text", "chart", "database", "drawing", "image", "presentation", "spreadsheet", // 4..10
        "allow-deletes", "allow-inserts", "allow-updates", "apply-filter", "command", "command-type", // 11..16
        "control-implementation", "datasource", "detail-fields", "enctype", "escape-processing", // 17..21
        "filter", "ignore-result", "master-fields", "method", "name", "navigation-mode", "order", // 22..28
        "tab-cycle", "target-frame", "actuate", "href", "type", // 29..33
        "checkbox", "button", "combobox", "connection-resource", "date", "file", "fixed-text", // 34..40
        "form", "formatted-text", "frame", "generic-control", "grid", "hidden", "image-frame", // 41..47
        "listbox", "number", "password", "properties", "radio", "textarea", "time", "value-range", // 48..55
        "event-listeners", "id", "current-state", "label", "data-field", "disabled", "image-align", // 56..62
        "image-position", "is-tristate", "linked-cell", "printable", "state", "tab-index", "tab-stop", // 63..69
        "title", "value", "visual-effect", "bind"); // 70..73

    /**
     * Top-level children are handled in the order they appear, so styles declared after the body
     * are read only after the body has been imported.
     */
    public static void read(OdfDocumentImporter importer) throws Exception
    {
        // Set before the part is looked up, so it stays true even when content.xml is missing.
        importer.isPresentation = true;

        PackagePart part = importer.zipContainer.getEntry("/content.xml");

        // Without content.xml the method returns before the post-processing below, so no empty
        // paragraphs or legacy settings are added.
        if (part == null)
        {
            return;
        }

        // The reader over the part's payload becomes the importer's shared reader before any
        // helper is called.
        StreamReader reader = new StreamReader(part.payload);
        // All the nested readers below are this same object taken from importer.xmlReader. Each
        // nested loop moves the one shared stream.
        importer.xmlReader = reader;

        // Runs before the first moveToNextChild call, so it deals with the root element
        // document-content.
        OdfDocumentImporter.warnVersionAttributes(importer, "document-content");

        // Iterates the children of document-content. Every case either reads its element through
        // or skips it, so the loop can advance.
        while (reader.moveToNextChild("document-content", 0))
        {
            String name = reader.getLocalName();
            switch (attributeNames.indexOf(name))
            {
                case 0:
                {
                    // font-face-decls
                    FontFaceParser.parseFontFaces(importer);
                    break;
                }
                case 1:
                {
                    // automatic-styles
                    NodeUtil.readStyles(importer);
                    break;
                }
                case 2:
                {
                    // body
                    importer.applyRelativeSize(false, true);
                    // In the body, text is imported; chart, database, drawing, image, presentation
                    // and spreadsheet bodies only raise a warning; anything else is skipped.
                    while (importer.xmlReader.moveToNextChild("body", 0))
                    {
                        name = importer.xmlReader.getLocalName();
                        switch (attributeNames.indexOf(name))
                        {
                            case 4:
                            {
                                // text
                                AttributeReader textReader = importer.xmlReader;

                                // Only global and use-soft-page-breaks raise a warning; every
                                // other attribute of office:text is passed over silently.
                                while (textReader.moveToNextAttribute())
                                {
                                    name = textReader.getLocalName();
                                    switch (name)
                                    {
                                        case "global":
                                        case "use-soft-page-breaks":
                                            importer.warnUnsupported(0x10000, false, "office:text");
                                            break;
                                    }
                                }

                                // Carries the section returned by importElement from one child to
                                // the next, so each call receives the previous result.
                                ParentNode section = null;

                                while (textReader.moveToNextChild("text", 0))
                                {
                                    // Each child's style-name, defaulting to Standard, is
                                    // unescaped and stored on the importer before resolveStyle
                                    // runs, because resolveStyle is given only the importer.
                                    importer.styleName = OfficeStyleUtils.unescapeIdentifier(
                                        importer.xmlReader.getAttribute("style-name", "Standard"));
                                    PropertyBinding method = ConnectorUtil.resolveStyle(importer);

                                    // Index names known to OfficeStyleUtils are not passed through
                                    // importElement, so section keeps its previous value for them.
                                    if (!OfficeStyleUtils.isKnownIndexName(textReader.getLocalName()))
                                    {
                                        section = ConnectorUtil.importElement(importer, method, section);
                                    }

                                    // When importByName does not take the element, only forms is
                                    // read here and any other name is skipped.
                                    if (!ConnectorUtil.importByName(importer, section, method, "office:text"))
                                    {
                                        switch (textReader.getLocalName())
                                        {
                                            case "forms":
                                            {
                                                AttributeReader formsReader = importer.xmlReader;

                                                // apply-design-mode and automatic-focus raise a
                                                // warning; other attributes of office:forms are
                                                // ignored.
                                                while (formsReader.moveToNextAttribute())
                                                {
                                                    name = formsReader.getLocalName();
                                                    switch (name)
                                                    {
                                                        case "apply-design-mode":
                                                        case "automatic-focus":
                                                            importer.warnUnsupported(0x100, false, "office:forms");
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                
                                                while (formsReader.moveToNextChild("forms", 0))
                                                {
                                                    // Only form children are read. Each one becomes one
                                                    // StyleHolder2, which is added to paragraphState
                                                    // after all its controls.
                                                    switch (formsReader.getLocalName())
                                                    {
                                                        case "form":
                                                        {
                                                            StyleHolder2 form = new StyleHolder2();

                                                            AttributeReader formReader = importer.xmlReader;
                                                            while (formReader.moveToNextAttribute())
                                                            {
                                                                name = formReader.getLocalName();
                                                                // Indexes 11..33 are known form attributes that only
                                                                // warn; any other name is reported as unexpected.
                                                                switch (attributeNames.indexOf(name))
                                                                {
                                                                    case 11:
                                                                    case 12:
                                                                    case 13:
                                                                    case 14:
                                                                    case 15:
                                                                    case 16:
                                                                    case 17:
                                                                    case 18:
                                                                    case 19:
                                                                    case 20:
                                                                    case 21:
                                                                    case 22:
                                                                    case 23:
                                                                    case 24:
                                                                    case 25:
                                                                    case 26:
                                                                    case 27:
                                                                    case 28:
                                                                    case 29:
                                                                    case 30:
                                                                    case 31:
                                                                    case 32:
                                                                    case 33:
                                                                        importer.warnUnsupported(0x100, false, "office:form");
                                                                        break;
                                                                    default:
                                                                        importer.warnUnexpected("form", formReader.getLocalName());
                                                                        break;
                                                                }
                                                            }

                                                            AttributeReader controlReader = importer.xmlReader;

                                                            while (controlReader.moveToNextChild("form", 0))
                                                            {
                                                                int index = attributeNames.indexOf(controlReader.getLocalName());
                                                                // Controls 35..56 and the names at indexes 4 and 8
                                                                // only warn, with the true flag. Checkbox is the one
                                                                // control read into data, and anything else is
                                                                // skipped with its content.
                                                                switch (index)
                                                                {
                                                                    // button
                                                                    // fixed-text
                                                                    // generic-control
                                                                    //hidden
                                                                    //formatted-text
                                                                    //connection-resource
                                                                    // grid
                                                                    //image-frame
                                                                    //properties
                                                                    case 35:
                                                                    case 36:
                                                                    case 37:
                                                                    case 38:
                                                                    case 39:
                                                                    case 40:
                                                                    case 41:
                                                                    case 42:
                                                                    case 43:
                                                                    case 44:
                                                                    case 45:
                                                                    case 46:
                                                                    case 47:
                                                                    case 48:
                                                                    case 49:
                                                                    case 50:
                                                                    case 51:
                                                                    case 52:
                                                                    case 53:
                                                                    case 54:
                                                                    case 55:
                                                                    case 56:
                                                                    {
                                                                        importer.warnUnsupported(1, true, "office:form");
                                                                        break;
                                                                    }
                                                                    case 4:
                                                                    case 8:
                                                                    {
                                                                        importer.warnUnsupported(1, true, "office:form");
                                                                        break;
                                                                    }
                                                                    case 34:
                                                                    {
                                                                        // checkbox
                                                                        EntryList3 checkboxes = form.styles;

                                                                        // A CheckboxInfo is filled from the attributes and
                                                                        // added to form.styles only after its children have
                                                                        // been consumed.
                                                                        CheckboxInfo cb = new CheckboxInfo();

                                                                        AttributeReader checkboxReader = importer.xmlReader;

                                                                        while (checkboxReader.moveToNextAttribute())
                                                                        {
                                                                            name = checkboxReader.getLocalName();
                                                                            switch (attributeNames.indexOf(name))
                                                                            {
                                                                                // control-implementation and name raise a warning
                                                                                // and are not stored.
                                                                                case 17:
                                                                                case 26:
                                                                                    // control-implementation, name
                                                                                    importer.warnUnsupported(0x100, false, "form:checkbox");
                                                                                    break;
                                                                                // Only an id with the form prefix is kept; an id
                                                                                // with any other prefix raises a warning and leaves
                                                                                // cb.id unset.
                                                                                case 57:
                                                                                    // id
                                                                                    if ("form".equals(checkboxReader.getPrefix()))
                                                                                    {
                                                                                        cb.id = checkboxReader.getValue();
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        importer.warnUnsupported(1, false, "form:checkbox");
                                                                                    }
                                                                                    break;
                                                                                // Index 58 fills cb.state and 59 fills cb.label,
                                                                                // each with the raw attribute string.
                                                                                case 58:
                                                                                    cb.state = checkboxReader.getValue();
                                                                                    break;
                                                                                case 59:
                                                                                    cb.label = checkboxReader.getValue();
                                                                                    break;
                                                                                // Indexes 60..73 are known checkbox attributes that
                                                                                // are not imported and only raise a warning.
                                                                                case 60:
                                                                                case 61:
                                                                                case 62:
                                                                                case 63:
                                                                                case 64:
                                                                                case 65:
                                                                                case 66:
                                                                                case 67:
                                                                                case 68:
                                                                                case 69:
                                                                                case 70:
                                                                                case 71:
                                                                                case 72:
                                                                                case 73:
                                                                                    // disabled
                                                                                    // linked-cell
                                                                                    // printable
                                                                                    // state
                                                                                    // tab-index
                                                                                    // tab-stop
                                                                                    // title
                                                                                    // value
                                                                                    // visual-effect
                                                                                    importer.warnUnsupported(0x100, false, "form:checkbox");
                                                                                    break;
                                                                                // Names outside the table, or from the other groups,
                                                                                // are reported as unexpected for checkbox.
                                                                                default:
                                                                                    importer.warnUnexpected("checkbox", checkboxReader.getLocalName());
                                                                                    break;
                                                                            }
                                                                        }

                                                                        AttributeReader childReader = importer.xmlReader;

                                                                        while (childReader.moveToNextChild("checkbox", 0))
                                                                        {
                                                                            // properties and event-listeners children raise a
                                                                            // warning; any other child is skipped.
                                                                            switch (childReader.getLocalName())
                                                                            {
                                                                                case "properties":
                                                                                case "event-listeners":
                                                                                    importer.warnUnsupported(1, true, "form:checkbox");
                                                                                    break;
                                                                                default:
                                                                                    childReader.skip();
                                                                                    break;
                                                                            }
                                                                        }

                                                                        ByteUtil.addToList(checkboxes.items, cb);
                                                                        break;
                                                                    }
                                                                    default:
                                                                    {
                                                                        controlReader.skip();
                                                                        break;
                                                                    }
                                                                }
                                                            }

                                                            // The form is added even when it holds no
                                                            // checkboxes.
                                                            ByteUtil.addToList(importer.paragraphState.items, form);
                                                            break;
                                                        }
                                                        default:
                                                        {
                                                            formsReader.skip();
                                                            break;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            default:
                                            {
                                                textReader.skip();
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // 5..10
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            {
                                importer.warnUnsupported(1, true, "office:body");
                                break;
                            }
                            default:
                                importer.xmlReader.skip();
                                break;
                        }
                    }

                    // Paragraphs collected in groupStack while the body was read are placed into
                    // the last section's getHeader() container. When there is no section, one is
                    // created from the Standard style and added to the collection first.
                    if (importer.groupStack.size() > 0)
                    {
                        Section lastView = importer.importContext.getLastView();
                        if (lastView == null)
                        {
                            lastView = SectionElements.openSection(importer.fontRegistry.findByName("Standard"));
                            importer.importContext.getMailMerge().add(lastView);
                        }

                        for (Paragraph p : importer.groupStack)
                        {
                            // Paragraphs that already have a parent stay where they are.
                            if (p.getParentNode() == null)
                            {
                                ParentNode parent = lastView.getHeader();
                                parent.insertChild(p, parent.lastChild, true);
                            }
                        }

                        // Cleared so that the paragraphs are not placed a second time.
                        importer.groupStack.clear();
                    }
                    break;
                }
                case 3:
                {
                    // scripts
                    importer.warnUnsupported(1, true, "office:document-content");
                    break;
                }
                default:
                    reader.skip();
                    break;
            }
        }

        // Add empty paragraph to documents without text
        PageCollection sections = importer.importContext.getMailMerge();
        // A missing section collection is raised as a NullPointerException rather than skipped.
        if (sections == null)
        {
            throw new NullPointerException();
        }
        IterableAdapter ks = new IterableAdapter(sections);

        while (ks.hasNext())
        {
            Section section = (Section)ks.next();
            // Sections without a body are left as they are. A section with an empty body gets one
            // new paragraph.
            if (section.getHeader() != null && !section.getHeader().hasChildren())
            {
                // The owner list is created on demand, before the first paragraph is added through
                // it.
                TabStopList stops = section.getHeader();
                if(stops.owner == null)
                {
                    stops.owner = new StyleChildList(stops);
                }
                Paragraph p = new Paragraph(importer.importContext);
                stops.owner.add(p);
            }
        }

        // A second pass over the same sections applies the legacy attribute.
        sections = importer.importContext.getMailMerge();
        if (sections == null)
        {
            throw new NullPointerException();
        }
        ks = new IterableAdapter(sections);

        while (ks.hasNext())
        {
            Section section = (Section)ks.next();
            LayoutSettings2 info = section.store;

            // For legacy documents attribute 2390 is set to true only where the section has no
            // value of its own, so values already read from the file are kept.
            if (importer.isLegacy && info.getOwnValue(2390) == null)
            {
                info.setAttribute(2390, true);
            }
        }

        ProtectionState ps = importer.importContext.environment.protectionState;

        // Legacy documents get protection value 2, with hasValue set so that the value counts as
        // present.
        if (importer.isLegacy)
        {
            ps.hasValue = true;
            ps.value = 2;
        }
    }
}
