/*
 * Reads a mailMerge XML element into a FormatSettings object, and its nested odso element into the
 * StyleSettings held in runProps.frame. Each child element is dispatched through KEYWORDS, and
 * enumerated values go through MailMergeFields.dataSourceNames. parseMailMerge drives the walk: it
 * loops over the mailMerge children and descends into odso at case 13. There it builds one
 * LayoutSource per fieldMapData and calls parseDataSource for each recipientData. When
 * docBuilder.isInTable() is true, several values come from a relationship target looked up by the
 * id attribute instead of the plain val attribute. Unknown children are reported and skipped, so
 * parsing goes on.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.UriUtil;

// Visitor/parser for mailMerge, odso, fieldMapData and recipientData XML fragments.
public abstract class MailMergeParser
{
    /**
     * The case labels below match positions in this list: 0 is activeRecord, 13 is odso, 17 is
     * active, 23 is fieldMapData, 24 is recipientData and 35 is name. Adding or reordering a name
     * shifts every later index and breaks every switch in this class.
     */
    public static final NameTable KEYWORDS = new NameTable("activeRecord", "addressFieldName", "checkErrors", "connectString", "dataSource", "dataType", "destination", "doNotSuppressBlankLines", "headerSource", "linkToQuery", "mailAsAttachment", "mailSubject", "mainDocumentType", "odso", "query", "viewMergedData", "defaultSQL", "active", "column", "uniqueTag", "hash", "colDelim", "fHdr", "fieldMapData", "recipientData", "src", "table", "type", "jdsoType", "udl", "filter", "sort", "dynamicAddress", "lid", "mappedName", "name");

    // Parses a recipientData element and adds it to the mail merge settings.
    public void parseDataSource(AbstractDocumentBuilder docBuilder, StyleSettings mailMerge) throws Exception
    {
        // One Snapshot2 collects every child until recipientData ends, so a repeated child
        // overwrites the earlier value.
        AttributeReader reader = docBuilder.getReader();
        Snapshot2 recipient = new Snapshot2();

        while (reader.readChild("recipientData", 0))
        {
            switch (KEYWORDS.indexOf(reader.getLocalName()))
            {
                // The cases map active to visible, column to count, uniqueTag to bytes and hash to
                // index.
                case 17:
                {
                    recipient.visible = reader.readOnOffDefault();
                    break;
                }
                case 18:
                {
                    recipient.count = reader.readIntDefault();
                    break;
                }
                case 19:
                {
                    // For uniqueTag in table mode, the val text goes through ByteUtil.parseBytes;
                    // otherwise it is base64-decoded. The break inside the if skips the base64
                    // path.
                    if (docBuilder.isInTable())
                    {
                        recipient.bytes = ByteUtil.parseBytes(reader.getAttribute("val", null));
                        break;
                    }

                    recipient.bytes = ByteUtil.fromBase64(reader.getAttribute("val", null));
                    break;
                }
                case 20:
                {
                    recipient.index = reader.readIntDefault();
                    break;
                }
                default:
                {
                    // Any child not handled above is reported and skipped rather than stopping the
                    // loop.
                    reader.reportUnsupported();
                    break;
                }
            }
        }

        // This runs once after the loop, so each recipientData element adds exactly one entry,
        // even when it has no children.
        mailMerge.attributes.add(recipient);
    }

    // Parses the mailMerge element.
    public final void parseMailMerge(AbstractDocumentBuilder docBuilder, FormatSettings runProps) throws Exception
    {
        AttributeReader reader = docBuilder.getReader();
        // kind starts at 1, the same value getKind returns for unmatched codes. It keeps that
        // value when no mainDocumentType child appears.
        runProps.kind = 1;

        while (reader.readChild("mailMerge", 0))
        {
            switch (KEYWORDS.indexOf(reader.getLocalName()))
            {
                // The cases map activeRecord to baseSize, addressFieldName to setFontName and
                // checkErrors to lineSpacing; integers are read with readIntDefault.
                case 0:
                {
                    runProps.baseSize = reader.readIntDefault();
                    break;
                }
                case 1:
                {
                    runProps.setFontName(reader.getAttribute("val", null));
                    break;
                }
                case 2:
                {
                    runProps.lineSpacing = reader.readIntDefault();
                    break;
                }
                case 3:
                {
                    runProps.setFontStyle(reader.getAttribute("val", null));
                    break;
                }
                case 4:
                {
                    // For dataSource in table mode, the id attribute is resolved as a relationship
                    // target; otherwise val is used directly. headerSource at case 8 follows the
                    // same rule.
                    runProps.setFontWeight(docBuilder.isInTable() ? docBuilder.getRelationshipTarget(reader.getAttribute("id", null)) : reader.getAttribute("val", null));
                    break;
                }
                case 5:
                {
                    String dataType = reader.getAttribute("val", null);
                    // getTabIndex folds pairs of dataSourceNames indices onto 0 to 5, and gives -1
                    // for any other index.
                    runProps.tabIndex = getTabIndex(dataType);
                    
                    break;
                }
                case 6:
                {
                    String dataType = reader.getAttribute("val", null);
                    // For destination, index 1 gives outlineLevel 2, index 3 gives 4 and index 10
                    // gives 1; every other index gives 0.
                    switch (MailMergeFields.dataSourceNames.indexOf(dataType))
                    {
                        case 1:
                        {
                            runProps.outlineLevel = 2;
                            break;
                        }
                        case 3:
                        {
                            runProps.outlineLevel = 4;
                            break;
                        }
                        case 10:
                        {
                            runProps.outlineLevel = 1;
                            break;
                        }
                        default:
                        {
                            runProps.outlineLevel = 0;
                            break;
                        }
                    }

                    break;
                }
                case 7:
                {
                    // doNotSuppressBlankLines, linkToQuery and mailAsAttachment are on/off values
                    // read into hidden, outlined and shadowed.
                    runProps.hidden = reader.readOnOffDefault();
                    break;
                }
                case 8:
                {
                    runProps.setLanguage(docBuilder.isInTable() ? docBuilder.getRelationshipTarget(reader.getAttribute("id", null)) : reader.getAttribute("val", null));
                    break;
                }
                case 9:
                {
                    runProps.outlined = reader.readOnOffDefault();
                    break;
                }
                case 10:
                {
                    runProps.shadowed = reader.readOnOffDefault();
                    break;
                }
                case 11:
                {
                    // mailSubject is stored via setCountry.
                    runProps.setCountry(reader.getAttribute("val", null));
                    break;
                }
                case 12:
                {
                    String dataType = reader.getAttribute("val", null);
                    int parentCode = getParentCode(dataType);
                    // For mainDocumentType, the name's index in dataSourceNames goes through
                    // getKind. For example, index 1 gives kind 16 and index 7 gives 2.
                    runProps.kind = getKind(parentCode);
                    break;
                }
                case 13:
                {
                    // odso children fill the StyleSettings already held in runProps.frame; no new
                    // settings object is created.
                    StyleSettings mailMerge = runProps.frame;
                    AttributeReader dataSourceReader = docBuilder.getReader();

                    // This inner loop reads children until odso ends; then the outer loop resumes
                    // with the next mailMerge child.
                    while (dataSourceReader.readChild("odso", 0))
                    {
                        switch (KEYWORDS.indexOf(dataSourceReader.getLocalName()))
                        {
                            case 21:
                            {
                                // colDelim is read as an integer and cast to a char, so 44 becomes
                                // ',' and 9 becomes a tab.
                                mailMerge.separator = (char) dataSourceReader.readIntDefault();
                                break;
                            }
                            case 22:
                            {
                                mailMerge.selected = dataSourceReader.readOnOffDefault();
                                break;
                            }
                            case 23:
                            {
                                AttributeReader fieldMapReader = docBuilder.getReader();
                                // A new LayoutSource is made per fieldMapData element and appended
                                // to ruleList after its children are read, which keeps document
                                // order.
                                LayoutSource fieldMap = new LayoutSource();

                                while (fieldMapReader.readChild("fieldMapData", 0))
                                {
                                    switch (KEYWORDS.indexOf(fieldMapReader.getLocalName()))
                                    {
                                        // These cases reuse the outer keyword indices: 18 is
                                        // column, 27 is type, 32 is dynamicAddress, 33 is lid, 34
                                        // is mappedName and 35 is name.
                                        case 18:
                                        {
                                            fieldMap.setLevel(fieldMapReader.readIntDefault());
                                            break;
                                        }
                                        case 27:
                                        {
                                            String type;
                                            type = fieldMapReader.getAttribute("val", null);

                                            // For type, dataSourceNames indices 29 and 30 give
                                            // version 0; any other value gives 1.
                                            switch (MailMergeFields.dataSourceNames.indexOf(type))
                                            {
                                                case 29:
                                                case 30:
                                                {
                                                    fieldMap.version = 0;
                                                    break;
                                                }
                                                default:
                                                {
                                                    fieldMap.version = 1;
                                                    break;
                                                }
                                            }

                                            break;
                                        }
                                        case 32:
                                        {
                                            fieldMap.hidden = fieldMapReader.readOnOffDefault();
                                            break;
                                        }
                                        case 33:
                                        {
                                            // lid is parsed by FormatUtil2.parseLanguageId, which
                                            // also receives the table-mode flag.
                                            fieldMap.languageCode = FormatUtil2.parseLanguageId(fieldMapReader.getAttribute("val", null), docBuilder.isInTable());
                                            break;
                                        }
                                        case 34:
                                        {
                                            // mappedName goes to setName and name goes to
                                            // setDescription.
                                            fieldMap.setName(fieldMapReader.getAttribute("val", null));
                                            break;
                                        }
                                        case 35:
                                        {
                                            fieldMap.setDescription(fieldMapReader.getAttribute("val", null));
                                            break;
                                        }
                                        default:
                                        {
                                            fieldMapReader.reportUnsupported();
                                            break;
                                        }
                                    }
                                }

                                mailMerge.ruleList.add(fieldMap);
                                break;
                            }
                            case 24:
                            {
                                // parseDataSource reads until recipientData ends and adds one
                                // Snapshot2 to mailMerge.attributes.
                                parseDataSource(docBuilder, mailMerge);
                                break;
                            }
                            case 25:
                            {
                                // For src in table mode, the relationship target is converted with
                                // MathUtil2.toFilePath before setTitle; otherwise val is used.
                                mailMerge.setTitle(docBuilder.isInTable() ? app.codec2.MathUtil2.toFilePath(docBuilder.getRelationshipTarget(dataSourceReader.getAttribute("id", null))) : dataSourceReader.getAttribute("val", null));
                                break;
                            }
                            case 26:
                            {
                                mailMerge.setSubject(dataSourceReader.getAttribute("val", null));
                                break;
                            }
                            // type and jdsoType both write mailMerge.level, so when both appear
                            // the later one wins.
                            case 27:
                            case 28:
								{
									String dsType = dataSourceReader.getAttribute("val", null);
									int kindVal = MailMergeFields.dataSourceNames.indexOf(dsType);
									
									// Index 1 gives level 6 and index 13 gives level 5. The nested
									// switch maps 11 to 1, 23 to 2, 24 to 3, 25 to 4, 26 to 8, 27
									// to 9 and 28 to 0.
									switch (kindVal)
									{
										case 1: mailMerge.level = 6; break;
										case 13: mailMerge.level = 5; break;
										
										default:
											{
										switch (kindVal)
										{
											case 11: mailMerge.level = 1; break;
											case 23: mailMerge.level = 2; break;
											case 24: mailMerge.level = 3; break;
											case 25: mailMerge.level = 4; break;
											case 26: mailMerge.level = 8; break;
											case 27: mailMerge.level = 9; break;
											case 28: mailMerge.level = 0; break;
											default:
												{
											// Otherwise the raw text is tried as an integer, and
											// Integer.MIN_VALUE is treated as no number. Text
											// parsed as 3 gives level 3, and unparsable text gives
											// 7.
											int dataType = NumberFormats.tryParseInt(dsType);
											mailMerge.level = dataType != Integer.MIN_VALUE ? dataType : 7;
										}
									}
								}
							}
                                break;
                            }
                            case 29:
                            {
                                // udl is stored through setKeywords.
                                mailMerge.setKeywords(dataSourceReader.getAttribute("val", null));
                                break;
                            }
                            case 30:
                            case 31:
                            {
                                // filter and sort are recognised but only reported, the same as
                                // unknown children.
                                dataSourceReader.reportUnsupported();
                                break;
                            }
                            default:
                            {
                                dataSourceReader.reportUnsupported();
                                break;
                            }
                        }
                    }

                    break;
                }
                case 14:
                {
                    // query goes to setText, and viewMergedData at case 15 goes to wrapped.
                    runProps.setText(reader.getAttribute("val", null));
                    break;
                }
                case 15:
                {
                    runProps.wrapped = reader.readOnOffDefault();
                    break;
                }
                case 16:
                {
                    // defaultSQL is recognised but still reported like an unknown child.
                    reader.reportUnsupported();
                    break;
                }
                default:
                {
                    reader.reportUnsupported();
                    break;
                }
            }
        }
    }

    private static int getParentCode(String dataType)
    {
        // Returns the raw index in dataSourceNames, which parseMailMerge feeds into getKind.
        return MailMergeFields.dataSourceNames.indexOf(dataType);
    }

    private static int getTabIndex(String dataType)
    {
        // 11 or 12 give 1, 13 or 14 give 5, 15 or 16 give 4, 17 or 18 give 3, 19 or 20 give 2, 21
        // or 22 give 0, and anything else gives -1.
        switch (MailMergeFields.dataSourceNames.indexOf(dataType))
        {
            case 11:
            case 12:
            {
                return 1;
            }
            case 13:
            case 14:
            {
                return 5;
            }
            case 15:
            case 16:
            {
                return 4;
            }
            case 17:
            case 18:
            {
                return 3;
            }
            case 19:
            case 20:
            {
                return 2;
            }
            case 21:
            case 22:
            {
                return 0;
            }
            default:
            {
                return -1;
            }
        }
    }

    private static int getKind(int parentCode)
    {
        // 0 gives 8, 1 gives 16, 2 gives 4, 3 gives 32, and 6 or 7 give 2. Every other code, such
        // as 4 or 5, gives 1, matching the start value in parseMailMerge.
        switch (parentCode)
        {
            case 0:
            {
                return 8;
            }
            case 1:
            {
                return 16;
            }
            case 2:
            {
                return 4;
            }
            case 3:
            {
                return 32;
            }
            case 6:
            case 7:
            {
                return 2;
            }
            default:
            {
                return 1;
            }
        }
    }

    public MailMergeParser()
    {
    }
}
