package app.chart2;

import app.registry.ObjectConverter;
import app.collections.Enumerator;
import app.collections2.KeyValuePair;
import app.office.util.CodecUtils;
import app.wmf.math.ValueConverter;
import app.encoding.CodePageEncoding;
import globalization.CultureInfo;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.media.chunks.ByteSerializable;
import app.media.chunks.CodePageStringTable;
import app.media.chunks.PrefixedBytes;
import app.media.chunks.PropertySet;
import app.media.chunks.CurrentUser;
import app.media.chunks.VariantValue;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.IDisposable;
import app.text.StringUtils;
import app.helpers.Calculations;
import com.aspose.slides.PptException;

/**
 * Wraps two property-set streams. Getters return a fallback when a stream is missing, while
 * setters throw PptException through requireSummaryInfo or requireDocumentSummary.
 */
public class PresentationProperties
{
    public final CurrentUser documentSummary;
    /** 
     Gets or sets the "Company" item of the "DocumentSummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getCompany()
    {
        // A missing stream yields an empty string. A present stream returns whatever tryGetString
        // leaves in the holder, which starts as null.
        if (this.documentSummary != null && this.documentSummary.primaryStream != null)
        {
            String[] value = {null};
            this.documentSummary.primaryStream.tryGetString(15L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setCompany(String value)
    {
        this.requireDocumentSummary();
        // Overwrites any existing value under id 15. Fails before writing if the document summary
        // stream is absent.
        this.documentSummary.primaryStream.properties.set(15L, new VariantValue(value, true));
    }

    /** 
     Gets or sets the "Category" item of the "DocumentSummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getCategory()
    {
        if (this.documentSummary != null && this.documentSummary.primaryStream != null)
        {
            String[] value = {null};
            this.documentSummary.primaryStream.tryGetString(2L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setCategory(String value)
    {
        this.requireDocumentSummary();
        this.documentSummary.primaryStream.properties.set(2L, new VariantValue(value, true));
    }

    /** 
     Gets or sets the "LinkBase" item of the "DocumentSummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getLinkBase()
    {
        if (this.documentSummary != null && this.documentSummary.secondaryStream != null)
        {
            long[] id = {0};
            // The link base has no fixed id, so its id is looked up by name in the secondary
            // stream's dictionary.
            if ((this.documentSummary.secondaryStream.findPropertyId("_PID_LINKBASE", id)))
            {
                PrefixedBytes[] pbytes = {null};
                
                {
                    ByteSerializable b = this.documentSummary.secondaryStream.getProperty(id[0]);
                    if (b != null && ObjectConverter.isInstanceOf(b, VariantValue.class))
                    {
                        VariantValue baseVar = (VariantValue) b;
                        // only a blob-typed value (65) carries the link base
                        if (baseVar.typeCode == 65)
                        {
                            pbytes[0] = new PrefixedBytes(baseVar.data);
                        }
                        else
                        {
                            pbytes[0] = null;
                        }
                    }
                    else
                    {
                        pbytes[0] = null;
                    }
                }
                if (pbytes[0] != null)
                {
                    return pbytes[0].toString();
                }
            }
        }

        return StringUtils.EMPTY;
    }

    /**
     * A null or empty value leaves the stored link base unchanged rather than removing it.
     */
    public final void setLinkBase(String value)
    {
        if (!StringUtils.isNullOrEmpty(value))
        {
            this.requireDocumentSummary();


            // The version is compared as an unsigned 32-bit value. Below 2, a secondary stream is
            // created before it is written to.
            if ((this.documentSummary.docFileVersion & 0xffffffffL) < 2)
            {
                this.documentSummary.createSecondaryStream();
            }

            PrefixedBytes pb = new PrefixedBytes();
            // Trailing and leading nul characters are removed so the stored text is measured and
            // copied without them.
            value = StringUtils.trim(value, '\0');
            int cb_string = Calculations.lengthProductSum(value, 2, 4, 2);
            // Pads the blob to a multiple of 4 bytes. For example, 22 becomes 22 - 2 + 4 = 24.
            if ((cb_string % 4) != 0)
            {
                cb_string = (cb_string - (cb_string % 4)) + 4;
            }
            pb.data = new byte[cb_string];
            // The string bytes start at offset 4, after the length prefix.
            Calculations.copyStringLengthBytes(value, 2, CodePageEncoding.getUnicodeLittleEndian().encodeString(value), 0, pb.data, 4);
            // The prefix holds the byte count after the prefix itself. For example, a 24-byte blob
            // stores 20.
            CodecUtils.writeInt32(pb.data, 0, cb_string - 4);

            VariantValue value_linkbase = new VariantValue(pb);

            PropertySet secondaryStream_linkbase = this.documentSummary.secondaryStream;
            // The dictionary lives in the property table under id 0, as property-set dictionaries
            // do, so both must be created together.
            if (secondaryStream_linkbase.dictionary == null)
            {
                secondaryStream_linkbase.dictionary = new CodePageStringTable();
                secondaryStream_linkbase.properties.set(0L, secondaryStream_linkbase.dictionary);
            }

            // An existing "_PID_LINKBASE" entry keeps its id and only its value is replaced.
            boolean exists_linkbase = (secondaryStream_linkbase.dictionary.strings.indexOfValue("_PID_LINKBASE") >= 0);
            if (exists_linkbase)
            {
                int idx_linkbase = secondaryStream_linkbase.dictionary.strings.indexOfValue("_PID_LINKBASE");
                secondaryStream_linkbase.properties.set(secondaryStream_linkbase.dictionary.strings.getKeys().getAt(idx_linkbase), value_linkbase);
            }
            else
            {
                // Picks the lowest free id from 2 upward. With ids 0, 1, 2 and 3 taken, the result
                // is 4.
                long propid = 2;
                while (secondaryStream_linkbase.properties.containsKey(propid))
                {
                    propid += 1;
                }
                // The dictionary name and the property value must share the same id for
                // getLinkBase to find it.
                secondaryStream_linkbase.dictionary.strings.add(propid, "_PID_LINKBASE");

                secondaryStream_linkbase.properties.add(propid, value_linkbase);
            }
        }
    }

    /** 
     Gets the number of hyperlinks stored in the presentation.
     
     @return The number of hyperlinks stored in the presentation.
    */
    public final int getHyperlinkCount()
    {
        int cnt = 0;
        // Counts dictionary entries other than "_PID_HLINKS" whose property is string-valued.
        // Without a secondary stream or dictionary, the count is 0.
        if (this.documentSummary != null && this.documentSummary.secondaryStream != null && this.documentSummary.secondaryStream.dictionary != null)
        {
            Enumerator<KeyValuePair<Long, String>> enumerator = this.documentSummary.secondaryStream.dictionary.strings.getEnumerator();
            try
            {
                
                while (enumerator.hasNext())
                {
                    KeyValuePair<Long, String> data = enumerator.next();
                    if (StringUtils.areEqual(data.value, "_PID_HLINKS"))
                    {
                        continue;
                    }
                    long propId = data.key;
                    if (this.documentSummary.secondaryStream.isStringValued(propId))
                    {
                        cnt++;
                    }
                }
            }
            finally
            {
                // The enumerator is disposed only when it implements IDisposable.
                ObjectConverter.dispose(enumerator, IDisposable.class);
            }
        }

        return cnt;
    }

    public final CurrentUser summaryInfo;
    /** 
     Gets the "Application" item value of the "SummaryInformation" structure from the summary property set information in the OLE compound document.
    */
    public final String getApplication()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(18L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setApplication(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(18L, new VariantValue(value, true));
    }

    /** 
     Gets the "Author" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getAuthor()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(4L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setAuthor(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(4L, new VariantValue(value, true));
    }

    /** 
     Gets the "CreateTime" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final DateTimeValue getCreateDate()
    {
        // A missing stream gives the default value, which differs from the MIN_VALUE returned for
        // an absent or zero property.
        if (this.summaryInfo == null || this.summaryInfo.primaryStream == null)
        {
            return new DateTimeValue();
        }

        // hasProperty is true when the property is missing or reads as zero, so that case maps to
        // MIN_VALUE.
        if (this.hasProperty(12L))
        {
            return DateTimeValue.MIN_VALUE;
        }
        else
        {
            DateTimeValue time = new DateTimeValue();
            {
                DateTimeValue[] timeRef = {time};
                // The read result is ignored. The ticks and kind left in the holder are copied
                // back into time.
                this.summaryInfo.primaryStream.copyHyperlinkTo(12L, timeRef);
                time.ticks = timeRef[0].ticks;
                time.kind = timeRef[0].kind;
            }
            return time;
        }

    }

    public final void setCreateDate(DateTimeValue value)
    {
        this.requireSummaryInfo();
        // Dates are always stored in universal time.
        this.summaryInfo.primaryStream.properties.set(12L, new VariantValue(value.toUniversalTime()));
    }

    /** 
     Gets the "Subject" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getSubject()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(3L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setSubject(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(3L, new VariantValue(value, true));
    }

    /** 
     Gets the "Comments" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getComments()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(6L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setComments(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(6L, new VariantValue(value, true));
    }

    /** 
     Gets the "Keywords" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getKeywords()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(5L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setKeywords(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(5L, new VariantValue(value, true));
    }

    /** 
     Gets the "LastAuthor" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getLastAuthor()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(8L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setLastAuthor(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(8L, new VariantValue(value, true));
    }

    /** 
     Gets the "Template" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getTemplate()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(7L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setTemplate(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(7L, new VariantValue(value, true));
    }

    /** 
     Gets the "RevNumber" item of "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final int getRevisionNumber()
    {
        // Stays 0 when the stream is missing, the text is empty, or parsing throws.
        int result = 0;
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            try
            {
                String[] text = {null};
                this.summaryInfo.primaryStream.tryGetString(9L, text);
                String value = text[0];
                if (!StringUtils.isNullOrEmpty(value))
                {
                    result = ValueConverter.parseIntText(value);
                }
            }
            catch (RuntimeException ex)
            {
                ArrayHelper.noOp();
            }

        }
        return result;
    }

    public final void setRevisionNumber(final int value)
    {
        this.requireSummaryInfo();

        // The invariant culture keeps the stored text independent of the current locale, so
        // getRevisionNumber can parse it back.
        this.summaryInfo.primaryStream.properties.set(9L, new VariantValue(ValueConverter.formatIntWithStyle(value, CultureInfo.INVARIANT), true));
    }

    /** 
     Gets the "EditTime" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final DurationValue getEditTime()
    {
        if (this.summaryInfo == null || this.summaryInfo.primaryStream == null)
        {
            return DurationValue.ZERO;
        }

        DateTimeValue time = new DateTimeValue();
        {
            DateTimeValue[] timeRef = {time};
            // Edit time is stored as a date-time, and its tick count is read back as a duration. A
            // failed read gives ZERO.
            boolean stageVar = this.summaryInfo.primaryStream.copyHyperlinkTo(10L, timeRef);
            time.ticks = timeRef[0].ticks;
            time.kind = timeRef[0].kind;
            return stageVar ? new DurationValue(time.getTicks()) : DurationValue.ZERO;
        }

    }

    public final void setEditTime(final DurationValue value)
    {
        this.requireSummaryInfo();

        // Durations of zero or less, or not below MAX_VALUE ticks, are stored as tick 0.
        DateTimeValue dt = DateTimeValue.fromTicks(0L).toUniversalTime();
        if (value.ticks > 0 && value.ticks < DateTimeValue.MAX_VALUE.getTicks())
        {
            // The duration's ticks become the date's ticks. For example, 90 minutes is stored as
            // the date 90 minutes after tick 0.
            DateTimeValue fromValue = DateTimeValue.fromTicks(value.ticks);
            dt.ticks = fromValue.ticks;
            dt.kind = fromValue.kind;
        }
        this.summaryInfo.primaryStream.properties.set(10L, new VariantValue(dt.toUniversalTime()));
    }

    /** 
     Gets the "LastPrinted" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final DateTimeValue getLastPrinted()
    {
        if (this.summaryInfo == null || this.summaryInfo.primaryStream == null)
        {
            return new DateTimeValue();
        }

        // True means missing or zero, which returns MIN_VALUE.
        if (this.hasProperty(11L))
        {
            return DateTimeValue.MIN_VALUE;
        }
        else
        {
            DateTimeValue time = new DateTimeValue();
            {
                DateTimeValue[] timeRef = {time};
                this.summaryInfo.primaryStream.copyHyperlinkTo(11L, timeRef);
                time.ticks = timeRef[0].ticks;
                time.kind = timeRef[0].kind;
            }
            return time;
        }

    }

    public final void setLastPrinted(final DateTimeValue value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(11L, new VariantValue(value.toUniversalTime()));
    }

    /** 
     Gets the "ModifyTime" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final DateTimeValue getLastSaveDate()
    {
        if (this.summaryInfo == null || this.summaryInfo.primaryStream == null)
        {
            return new DateTimeValue();
        }

        // Same rule as the other dates: missing or zero gives MIN_VALUE.
        if (this.hasProperty(13L))
        {
            return DateTimeValue.MIN_VALUE;
        }
        else
        {
            DateTimeValue time = new DateTimeValue();
            {
                DateTimeValue[] timeRef = {time};
                this.summaryInfo.primaryStream.copyHyperlinkTo(13L, timeRef);
                time.ticks = timeRef[0].ticks;
                time.kind = timeRef[0].kind;
            }
            return time;
        }

    }

    public final void setLastSaveDate(final DateTimeValue value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(13L, new VariantValue(value.toUniversalTime()));
    }

    /** 
     Gets the "Title" item of the "SummaryInformation" structure from the summary property set of the OLE compound document.
    */
    public final String getTitle()
    {
        if (this.summaryInfo != null && this.summaryInfo.primaryStream != null)
        {
            String[] value = {null};
            this.summaryInfo.primaryStream.tryGetString(2L, value);
            return value[0];
        }
        else
        {
            return "";
        }
    }

    public final void setTitle(String value)
    {
        this.requireSummaryInfo();
        this.summaryInfo.primaryStream.properties.set(2L, new VariantValue(value, true));
    }

    /** 
     Gets the document's manager.
    */
    public final String getManager()
    {
        if (this.documentSummary != null && this.documentSummary.primaryStream != null)
        {
            String[] value = {null};
            this.documentSummary.primaryStream.tryGetString(14L, value);
            return value[0];
        }
        else
        {
            return "";
        }

    }

    public final void setManager(String value)
    {
        this.requireDocumentSummary();

        this.documentSummary.primaryStream.properties.set(14L, new VariantValue(value, true));
    }

    /** 
     Returns true when the summary property is missing, is not a variant value or holds zero.
    */
    public final boolean hasProperty(long type)
    {
        // Requires summaryInfo and its primary stream to be non-null, since they are dereferenced
        // unchecked. The value starts at 0, so a read that writes nothing counts as zero.
        long[] data = {0};
        ByteSerializable value;
        if ((value = this.summaryInfo.primaryStream.getProperty(type)) != null && ObjectConverter.isInstanceOf(value, VariantValue.class))
        {
            ((VariantValue)value).tryReadLong(data);
        }
        else
        {
            data[0] = 0L;
        }
        return data[0] != 0 ? false : true;
    }

    /** 
     Requires the document summary information stream to be present.
     
    */
    public final void requireDocumentSummary()
    {
        // The version is tested as an unsigned 32-bit value, and zero counts as no stream. The
        // primary stream itself is not checked here.
        if ((this.documentSummary == null || (this.documentSummary.docFileVersion & 0xffffffffL) == 0))
        {
            throw new PptException("Presentation doesn\'t have DocumentSummaryInformation stream.");
        }
    }

    /** 
     Requires the summary information stream to be present.
     
    */
    public final void requireSummaryInfo()
    {
        if ((this.summaryInfo == null || (this.summaryInfo.docFileVersion & 0xffffffffL) == 0))
        {
            throw new PptException("Presentation doesn\'t have SummaryInformation stream.");
        }
    }

    /** 
     Removes the named property if present and returns the next free property id (at least 3).
    */
    public final long nextIdFor(String name)
    {
        this.requireDocumentSummary();
        if (this.documentSummary.secondaryStream == null)
        {
            this.documentSummary.createSecondaryStream();
        }

        // A missing dictionary means the name cannot be present, so nothing is removed.
        if (this.documentSummary.secondaryStream.dictionary != null && this.documentSummary.secondaryStream.dictionary.strings.indexOfValue(name) >= 0)
        {
            PropertySet sect = this.documentSummary.secondaryStream;
            {
                if (sect.dictionary != null && (sect.dictionary.strings.indexOfValue(name) >= 0))
                {
                    // The entry is removed from both the dictionary and the property table, so the
                    // name's old id is freed.
                    int idx = sect.dictionary.strings.indexOfValue(name);
                    long id = sect.dictionary.strings.getKeys().getAt(idx);
                    sect.dictionary.strings.removeKey(id);
                    sect.properties.removeKey(id);
                }
            }
        }
        PropertySet secondStream = this.documentSummary.secondaryStream;
        // The property table is sorted, so its last key is the largest id. The table must be
        // non-empty. The addition wraps in unsigned 32 bits, so a last key of 0xFFFFFFFF gives 0.
        final long nextId = (secondStream.properties.getKeys().getAt(secondStream.properties.count - 1) & 0xffffffffL) + 1L & 0xffffffffL;
        // Ids below 3 are raised to 3. For example, keys 0, 1 and 2 give 3, and keys 0, 1 and 5
        // give 6.
        return (nextId & 0xffffffffL) < 3 ? 3 : nextId;
    }

    /** 
     Initializes a new instance of the class.
     
     @param documentSummary The document summary stream.
     @param summaryInfo The summary information stream.
    */
    public PresentationProperties(CurrentUser documentSummary, CurrentUser summaryInfo)
    {
        this.documentSummary = documentSummary;
        this.summaryInfo = summaryInfo;
    }

    /** 
     Initializes a new instance of the class.
    */
    public PresentationProperties()
    {
        // Both streams start empty, built from their own headers, so the setters can write without
        // loading a document.
        this.documentSummary = new CurrentUser(new MemoryStream(CurrentUser.serializeWith(CurrentUser.SECOND_GUID)));
        this.summaryInfo = new CurrentUser(new MemoryStream(CurrentUser.serializeWith(CurrentUser.FIRST_GUID)));
    }
}
