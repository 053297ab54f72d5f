/*
 * Writes a document's mail merge settings as a w:mailMerge element with a nested w:odso block.
 * target.isReady() chooses between two spellings of several values. Subclasses supply the parts
 * that differ: the query filter, mail subject, ODSO table, header and footer. Each of these is
 * called at a fixed point in the sequence, so the order of calls here fixes the XML order.
 * Settings that report isUnset produce no output. Elements open and close in strict nesting, and
 * w:odso closes just before w:mailMerge.
 */
package app.layout;

import app.codec2.StringUtil;

import java.util.Iterator;

public abstract class MailMergeWriter {

    /**
     * Stored at the start of writeMailMerge so that the abstract hooks can read it during the same
     * call.
     */
    public FormatSettings settings;

    /**
     * Stored alongside settings for the hooks to use.
     */
    public Exportable writer;

    public abstract void writeOdsoTable(String source) throws Exception;

    public abstract void writeOdsoHeader(StyleSettings source) throws Exception;

    public abstract void writeMailSubject(String subject) throws Exception;

    public abstract void writeQueryFilter(String filter) throws Exception;

    public abstract void writeOdsoFooter(StyleSettings source) throws Exception;

    public void writeMailMerge(FormatSettings settings, Exportable target) throws Exception {
        if (!settings.isUnset()) {
            this.settings = settings;
            this.writer = target;
            XmlAttributeWriter xw = target.getStyle();
            xw.startElement("w:mailMerge");
            String documentType = MailMergeFields.getMainDocumentTypeName(this.settings.kind, target.isReady());
            // The main document type is required. An empty name throws after the w:mailMerge start
            // tag has been written but before any child element.
            if (!StringUtil.hasText(documentType)) {
                throw new IllegalStateException("Attempted to write a null or empty value, but it is required according to the schema.");
            } else {
                xw.writeValue("w:mainDocumentType", documentType);
                xw.writeToggleOff("w:linkToQuery", this.settings.shadowed);
                String dataType = "";
                // tabIndex selects the data source: 0 a text file, 1 a database, 2 a spreadsheet,
                // 3 a query, 4 ODBC and 5 native or ODSO. Any other value throws.
                switch (this.settings.tabIndex) {
                    case 0:
                        dataType = target.isReady() ? "textFile" : "file";
                        break;
                    case 1:
                        dataType = target.isReady() ? "database" : "Access";
                        break;
                    case 2:
                        dataType = target.isReady() ? "spreadsheet" : "Excel";
                        break;
                    case 3:
                        dataType = target.isReady() ? "query" : "QT";
                        break;
                    case 4:
                        dataType = target.isReady() ? "odbc" : "ODBC";
                        break;
                    case 5:
                        dataType = target.isReady() ? "native" : "ODSO";
                        break;
                    default:
                        throw new IllegalStateException("Unknown mail merge data source type.");
                }

                if (!StringUtil.hasText(dataType)) {
                    throw new IllegalStateException("Attempted to write a null or empty value, but it is required according to the schema.");
                } else {
                    xw.writeValue("w:dataType", dataType);
                    xw.writeOptionalVal("w:connectString", this.settings.fontStyle);
                    xw.writeValue("w:query", this.settings.text);
                    // The two hooks run between w:query and w:doNotSuppressBlankLines, with the
                    // filter first and the subject second.
                    this.writeQueryFilter(this.settings.fontWeight);
                    this.writeMailSubject(this.settings.language);
                    xw.writeToggleOff("w:doNotSuppressBlankLines", this.settings.hidden);
                    boolean ready = target.isReady();
                    String destination = "";
                    // destination stays empty when outlineLevel is 0 or any code other than 1, 2
                    // or 4. Code 1 maps to printer, 2 to email and 4 to fax.
                    if (this.settings.outlineLevel != 0) {
                        switch (this.settings.outlineLevel) {
                            case 0:
                                destination = ready ? "newDocument" : "new-document";
                                break;
                            case 1:
                                destination = "printer";
                                break;
                            case 2:
                                destination = "email";
                                break;
                            case 4:
                                destination = "fax";
                        }
                    }

                    xw.writeValue("w:destination", destination);
                    xw.writeValue("w:addressFieldName", this.settings.fontName);
                    xw.writeValue("w:mailSubject", this.settings.country);
                    xw.writeToggleOff("w:mailAsAttachment", this.settings.outlined);
                    xw.writeToggleOff("w:viewMergedData", this.settings.wrapped);
                    // activeRecord is written only when it is non-zero, and checkErrors only when
                    // it differs from 2.
                    if (this.settings.baseSize != 0) {
                        xw.writeIntVal("w:activeRecord", this.settings.baseSize);
                    }

                    if (this.settings.lineSpacing != 2) {
                        xw.writeIntVal("w:checkErrors", this.settings.lineSpacing);
                    }

                    XmlAttributeWriter odsoWriter = target.getStyle();
                    odsoWriter.startElement("w:odso");
                    StyleSettings style = this.settings.frame;
                    String keywords = style.keywords;
                    odsoWriter.writeValue("w:udl", keywords);
                    keywords = style.subject;
                    odsoWriter.writeValue("w:table", keywords);
                    // The frame's title goes to writeOdsoTable after the udl and table values.
                    String source = style.title;
                    this.writeOdsoTable(source);
                    // colDelim is written only for a non-zero separator.
                    if (style.separator != 0) {
                        odsoWriter.writeIntVal("w:colDelim", style.separator);
                    }

                    this.writeOdsoHeader(style);
                    LayoutSource recipient = null;
                    Iterator recipientItr = style.ruleList.iterator();

                    // Writes one w:fieldMapData element per ruleList entry, each read as a
                    // LayoutSource. w:column is left out only when the target is ready and the
                    // entry has no description.
                    while(recipientItr.hasNext()) {
                        recipient = (LayoutSource)recipientItr.next();
                        odsoWriter.startElement("w:fieldMapData");
                        odsoWriter.writeValue("w:type", MailMergeFields.getColumnTypeName(recipient.version, target.isReady()));
                        odsoWriter.writeValue("w:name", recipient.description);
                        odsoWriter.writeValue("w:mappedName", recipient.name);
                        if (!target.isReady() || StringUtil.hasText(recipient.description)) {
                            odsoWriter.writeIntVal("w:column", recipient.level);
                        }

                        odsoWriter.writeValue("w:lid", FormatUtil2.formatLanguage(recipient.languageCode, target.isReady()));
                        odsoWriter.writeToggleOff("w:dynamicAddress", recipient.hidden);
                        odsoWriter.endElement(false);
                    }

                    this.writeOdsoFooter(style);
                    odsoWriter.endElement(false);
                    xw.endElement(false);
                }
            }
        }
    }
}
