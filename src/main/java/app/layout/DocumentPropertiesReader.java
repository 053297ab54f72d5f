/*
 * Fills the document's custom property object from two sources: the XML core-properties part named
 * by the package loader, and one flags byte of a binary table stream. The XML reader walks the
 * children of coreProperties, maps each local name to its index in propertyNames and stores the
 * value through the matching setter. Unknown elements are skipped, and four names go into named
 * entries of getProperty.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;

/**
 * Document reading - document meta xml
 */
public final class DocumentPropertiesReader
{
    /**
     * indexOf gives the position in this list. Entries 0..14 are core-properties elements, and 15
     * names the child elements of keywords.
     */
    public static final NameTable propertyNames = new NameTable("title", "subject", "creator", "keywords", "description", // 0..4
        "lastModifiedBy", "revision", "lastPrinted", "created", "modified", "category", "contentStatus", // 5..11
        "contentType", "language", "version", "value");

    public static void read(PackageLoader state) throws Exception
    {
        // The part is the second entry of the loader's part names; a missing part leaves all
        // properties unchanged.
        FontDescriptor2 om = state.loadPart(state.getPartName().get(1));

        if (om == null)
        {
            return;
        }

        PageEntry po = state.loadOptions.customProperties;

        while (om.moveToNextChild("coreProperties", 0))
        {
            String name = om.getLocalName();
            switch (propertyNames.indexOf(name))
            {
                case 0:
                {
                    po.setTitle(om.readTextContent());
                    break;
                }
                case 1:
                {
                    po.setSubject(om.readText());
                    break;
                }
                case 2:
                {
                    po.setAuthor(om.readText());
                    break;
                }
                case 3:
                {
                    // keywords
                    StringBuilder sb = new StringBuilder();

                    // Value children are joined with ", " after each one, and a null value adds
                    // only the separator. Any other child replaces the keywords with its element
                    // content.
                    while (om.moveToNextChild("keywords", 3))
                    {
                        switch (propertyNames.indexOf(om.getLocalName()))
                        {
                            case 15:
                            {
                                String keyword;

                                keyword = om.readText();

                                if (keyword != null)
                                {
                                    sb.append(keyword);
                                }

                                sb.append(", ");
                                break;
                            }
                            default:
                            {
                                po.setKeywords(om.readElementContent());
                                break;
                            }
                        }
                    }

                    if (sb.length() != 0)
                    {
                        // Existing keywords are appended after the joined list, so value children
                        // a and b with keywords x give "a, b, x". Without existing keywords the
                        // trailing separator is dropped, giving "a, b".
                        if (po.getKeywords().length() > 0)
                        {
                            po.setKeywords(sb.toString() + po.getKeywords());
                        }
                        else
                        {
                            // remove trailing ", "
                            po.setKeywords(sb.substring(0, sb.length() - 2 + 0));
                        }
                    }
                    break;
                }
                case 4:
                {
                    po.setComments(om.readTextContent());
                    break;
                }
                case 5:
                {
                    po.setLastSavedBy(om.readText());
                    break;
                }
                case 6:
                {
                    po.setRevisionNumber(om.readInt());
                    break;
                }
                case 7:
                {
                    // The printed, created and modified times all go through
                    // NumberFormats.parseInvariant on the element text.
                    po.setLastPrinted(NumberFormats.parseInvariant(om.readText()));
                    break;
                }
                case 8:
                {
                    po.setCreateTime(NumberFormats.parseInvariant(om.readText()));
                    break;
                }
                case 9:
                {
                    po.setLastSavedTime(NumberFormats.parseInvariant(om.readText()));
                    break;
                }
                case 10:
                {
                    po.setCategory(om.readText());
                    break;
                }
                // user defined properties
                case 11:
                {
                    // Content status, content type, language and version have no setters, so they
                    // are stored as the values of named properties.
                    String status = om.readText();

                    po.getProperty("ContentStatus").setValue(status);
                    break;
                }
                case 12:
                {
                    String type = om.readText();

                    po.getProperty("ContentType").setValue(type);
                    break;
                }
                case 13:
                {
                    po.getProperty("Language").setValue(om.readText());
                    break;
                }
                case 14:
                {
                    po.getProperty("DocumentVersion").setValue(om.readText());
                    break;
                }
                default:
                {
                    // Unrecognised elements are skipped rather than read as properties.
                    om.skip();
                    break;
                }
            }
        }
    }

    /**
     * Reads the binary document properties (DOP) of a .doc file at the FIB's fcDop/lcbDop range.
     * The second byte of its base holds, for Word 6/95, which footnote and endnote separator
     * stories the document stores (bits 0-5, see NoteSettings).
     */
    public static void read(app.codec2.BinaryReader2 tableStream, Point2 range, Document document, StyleContext2 fontData) throws Exception
    {
        // A range shorter than two bytes cannot hold the flags byte, so noteSettings is left as it
        // was.
        if (range.y < 2)
        {
            return;
        }

        // The first byte at the start of the range is read and discarded.
        tableStream.source.setPosition((long) range.x);
        tableStream.readByte();
        // The & 0x3F keeps bits 0-5, so a byte of 0xC5 stores 0x05.
        document.noteSettings.flags = tableStream.readByte() & 0x3F;
    }
}
