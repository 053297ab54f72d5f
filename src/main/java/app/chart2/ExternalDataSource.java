/*
 * Supplies the workbook behind a chart, either embedded or in an external file or URL, as chosen
 * by the chart options' source type. getWorkbookModel loads the workbook lazily, once. Embedded
 * bytes come from cachedWorkbook; external bytes come from openWorkbook, which normalizes the path
 * and then reads a local file, fetches over the web or takes bytes from the load options' theme
 * hook. Each load feeds ChartDataUtils.updateSheetNames and ContentWriter.write and then sets
 * loaded. readWorkbook returns either the loaded model serialized or the raw source bytes, rewound
 * to the start.
 */
package app.chart2;

import blob.cache.BlobUtils;
import app.registry.ObjectConverter;
import app.io2.ByteStream;
import app.chart2.internal.io.FileSource;
import app.io2.MemoryStream;
import app.util.refs.WebRequest;
import app.util.refs.WebResponse;
import app.media.chunks.ArrayHelper;
import app.text.ProgIdInfo;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import java.net.URI;
import java.net.URISyntaxException;

public class ExternalDataSource implements TaggedMarker2, ParentProvider {
    public Chart chart;
    public boolean loaded = false;
    public WorkbookLoader workbook;
    public WorkbookLoader getWorkbook() { return this.workbook; }
    public boolean linked;
    public ChartDataWorksheet listener;
    public ChartDataWorksheet externalLink;
    public ElementList4 cellRefs;
    public ChartItemList dataCache;
    /**
     * Raw bytes of an embedded workbook that has not been parsed yet. getWorkbookModel clears this
     * after parsing.
     */
    public MemoryStream cachedWorkbook;
    public int loadState;

    public MemoryStream readWorkbook() {
        MemoryStream result = new MemoryStream(0);
        // Once the workbook is loaded, the serialized in-memory model wins over the original
        // bytes, so edits are included.
        if (loaded) {
            workbook.writeTo(result);
        } else {
            copyStream(getSourceType() == 1 ?
                    openWorkbook(getExternalPath()) : cachedWorkbook, result);
        }
        result.seek(0L);
        return result;
    }

    public static String normalizePath(String path) {
        ProgIdInfo[] parsed = new ProgIdInfo[]{null};
        if (ProgIdInfo.tryParse(path, 1, parsed)) {
            ProgIdInfo uri = parsed[0];
            if (StringUtils.isNullOrEmpty(uri.scheme)) {
                try {
                    URI u = new URI(ProgIdInfo.SCHEME_FILE, ProgIdInfo.toUri(uri).getSchemeSpecificPart(), ProgIdInfo.toUri(uri).getFragment());
                    uri = ProgIdInfo.fromUri(u);
                    path = uri.toUriString();
                } catch (URISyntaxException e) {
                    ArrayHelper.noOp();
                    path = uri.toUriString();
                }
            } else {
                if (StringUtils.equalsNullSafe("file", uri.scheme)) {
                    if (!StringUtils.startsWith(path, "file")) {
                        path = StringUtils.concatStrings("file:///", StringUtils.replace(path, "%20", " "));
                    } else {
                        path = StringUtils.replace(path, "%20", " ");
                    }
                }
            }
        }
        return path;
    }

    public final void checkWorkbook(Indexed2 value) {
        // Applies only to embedded workbooks; external sources are never checked.
        if (getSourceType() != 0) {
            return;
        }
        // The value's styles table must be this source's model by reference. Calling
        // getWorkbookModel here can itself trigger the first load.
        if (ObjectConverter.castOrNull(value, StyledCell.class).getStylesTable() != getWorkbookModel()) {
            throw new InvalidOperationException(
                    "Wrong workbook has been used. Chart uses another workbook as a data source.");
        }
    }

    public ExternalDataSource(Chart c) {
        this.chart = c;
        this.listener = new ChartDataWorksheet(this);
        this.externalLink = new ChartDataWorksheet(this);
        this.cellRefs = new ElementList4(this);
        this.dataCache = new ChartItemList(this);
    }

    public final int getSourceType() {
        // Returns 1 only when options exist and say 1. A missing chart, missing options or any
        // other value count as 0, embedded.
        return chart != null && chart.getOptions() != null && chart.getOptions().sourceType == 1 ? 1 : 0;
    }

    public final String getExternalPath() {
        return chart != null && chart.getOptions() != null && getSourceType() == 1 ? chart.getOptions().externalPath : null;
    }

    public final Marker9 getWorkbookModel() {
        switch (getSourceType()) {
            case 0:
                // For an embedded source, the pending bytes are parsed once. With no bytes and no
                // workbook, an empty WorkbookLoader is created instead.
                if (!loaded && cachedWorkbook != null) {
                    ChartDataUtils.updateSheetNames(this.chart, cachedWorkbook);
                    cachedWorkbook = null;
                    ContentWriter.write(this);
                    loaded = true;
                } else if (workbook == null) {
                    workbook = new WorkbookLoader(this);
                    loaded = true;
                }
                break;
            case 1:
                // For an external source, the file is opened once, and the opened bytes stay in
                // cachedWorkbook only while the sheet names and content are written.
                if (!loaded && cachedWorkbook == null) {
                    cachedWorkbook = openWorkbook(getExternalPath());
                    ChartDataUtils.updateSheetNames(this.chart, cachedWorkbook);
                    ContentWriter.write(this);
                    cachedWorkbook = null;
                    loaded = true;
                }
        }
        return workbook;
    }

    public final void copyStream(ByteStream source, ByteStream target) {
        source.seek(0L);
        // Copies in 4096-byte chunks until read returns 0 or less. For example, 10000 bytes take
        // reads of 4096, 4096 and 1808. Both streams are rewound, the source before the copy and
        // the target after it.
        int count = 4096;
        byte[] buffer = new byte[count];

        int readCount;
        while ((readCount = source.read(buffer, 0, count)) > 0) {
            target.write(buffer, 0, readCount);
        }

        target.seek(0L);
    }

    public final MemoryStream openWorkbook(String path) {
        try {
            MemoryStream result;
            RuntimeException e;
            path = normalizePath(path);
            if (StringUtils.isNullOrEmpty(path)) {
                throw new InvalidDataException("External workbook path is empty");
            } else {
                Presentation table = ObjectConverter.castOrNull(chart.getTable(), Presentation.class);
                int i;
                NamedBlob blob = new NamedBlob(path);
                DocumentContext options = table.loadOptions;
                // The theme hook picks a strategy from the named blob: 0 loads the path directly,
                // 2 uses bytes the hook placed in the blob, 1 yields null and any other value
                // throws. With no options or no theme, strategy 0 is used.
                if (options != null && options.theme != null) {
                    i = options.theme.selectIndex(blob);
                } else {
                    i = 0;
                }

                switch (i) {
                    case 0:
                        if (StringUtils.startsWith(path, "file:///")) {
                            FileSource fileSource = new FileSource(StringUtils.replace(path, "file:///", StringUtils.EMPTY));
                            if (!fileSource.exists()) {
                                throw new InvalidOperationException(
                                        "External workbook is not available or can't be loaded.");
                            }

                            // The extension check is case-insensitive because it is made on the
                            // lowered path, so ".XLSX" passes.
                            if (!StringUtils.endsWith(StringUtils.toLower(path), ".xlsx") && !StringUtils.endsWith(StringUtils.toLower(path), ".xls")) {
                                throw new NotImplementedException("Workbook format is not supported");
                            }

                            byte[] bytes = BlobUtils.readAll(fileSource.stream);
                            // The options are updated to the normalized path so that later calls
                            // use the same form.
                            if (!StringUtils.equalsNullSafe(chart.getOptions().externalPath, path)) {
                                chart.getOptions().externalPath = path;
                            }

                            return new MemoryStream(bytes);
                        }

                        if (StringUtils.indexOfChar(path, ':') <= 1) {
                            throw new InvalidOperationException(
                                    "External workbook is not available or can't be loaded.");
                        }

                        try {
                            WebRequest request = WebRequest.create(path);
                            WebResponse webResponse = request.getResponse();
                            MemoryStream resultStream;
                            // The nested handlers close the stream and then the response on both
                            // success and failure; a failure is thrown on after cleanup.
                            try {
                                ByteStream stream = webResponse.openStream();
                                try {
                                    resultStream = new MemoryStream(BlobUtils.readAll(stream));
                                } catch (Throwable readFailure) {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                    throw readFailure;
                                }
                                if (stream != null) {
                                    stream.close();
                                }
                            } catch (Throwable streamFailure) {
                                if (webResponse != null) {
                                    webResponse.close();
                                }
                                throw streamFailure;
                            }
                            webResponse.close();
                            return resultStream;
                        } catch (RuntimeException ex) {
                            e = ex;
                        }
                        // Any runtime failure of the web fetch is turned into an
                        // InvalidOperationException that carries the original exception's text.
                        throw new InvalidOperationException("Error occurred during loading workbook: " + e);
                    case 2:
                        try {
                            if (blob.data == null || blob.data.length <= 0) {
                                throw new InvalidOperationException(
                                        "Chart uses external workbook. External workbook is not available or can't be loaded.");
                            }

                            if (!StringUtils.equalsNullSafe(chart.getOptions().externalPath, path)) {
                                chart.getOptions().externalPath = path;
                            }

                            result = new MemoryStream(blob.data);
                        } catch (RuntimeException ex) {
                            // Any failure in the blob branch, including the empty-data check
                            // above, ends with the same generic message.
                            throw new InvalidOperationException(
                                    "Chart uses external workbook. External workbook is not available or can't be loaded.");
                        }
                        break;
                    case 1:
                        return null;
                    default:
                        throw new NotImplementedException("External workbook is not available or can't be loaded.");
                }

                return result;
            }
        } catch (Throwable thrown) {
            // rethrow lets checked throwables pass through unchanged without being wrapped, and
            // the throw keyword tells the compiler that this path ends.
            throw rethrow(thrown);
        }
    }

    public final ChunkSource getExternalSource() {
        // The link worksheet is exposed only while linked is true; otherwise the result is null.
        return linked ? externalLink : null;
    }

    @Override
    public final ParentProvider getParent() {
        return this.chart;
    }

    // Passes any throwable on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
