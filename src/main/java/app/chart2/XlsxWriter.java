/*
 * Writes the workbook held by a WorkbookLoader into a new OpcPackage2 and saves it through a
 * PackageSerializer. writeWorkbookToZipFile starts with an optional step. When the loader's host
 * has no external link, it finds the smallest cell rectangle that holds the chart's data. It then
 * adds a table over that rectangle on the worksheet of the first data point, unless a table there
 * already overlaps it. After that it clears the shared string state, creates the workbook part and
 * one worksheet part per sheet, and copies the workbook-level settings onto it. Document
 * properties, styles and shared strings parts follow, and the package is saved last. An instance
 * serves a single call, guarded by the written flag.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.collections.Collection2;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.contenttype.ContentPart;
import app.contenttype.CorePropertiesType;
import app.contenttype.CustomPropertiesType;
import app.contenttype.ExtendedPropertiesPartType;
import app.contenttype.MacroEnabledTemplateContentType;
import app.contenttype.MacroEnabledWorkbookContentType;
import app.contenttype.OpcPackage2;
import app.contenttype.PackageRelationship;
import app.contenttype.SharedStringsPartType;
import app.contenttype.StylesType;
import app.contenttype.TemplatePartType;
import app.contenttype.WorkbookContentTypeBase;
import app.contenttype.WorkbookType;
import app.zip.PackageSerializer;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import odf.elements.AppProperties;
import odf.elements.CalcPr;
import odf.elements.CellStyleXfsElement;
import odf.elements.CellXfsElement;
import odf.elements.CustomWorkbookViews;
import odf.elements.DefinedNames;
import odf.elements.WorkbookProtection;
import odf.elements.EmbedShowElement;
import odf.elements.ExternalReferenceElement;
import odf.elements.FileSharing;
import odf.elements.FunctionGroupsElement;
import odf.elements.NumFmtsParser;
import odf.elements.NumberFormat4;
import odf.elements.PivotCacheList;
import odf.elements.PresentationProperties;
import odf.elements.RecoveryOptions;
import odf.elements.ReferenceElement2;
import odf.elements.SharedStringItem;
import odf.elements.SharedStringTable;
import odf.elements.SheetEntry;
import odf.elements.SheetList;
import odf.elements.SmartTagGroupElement;
import odf.elements.StyleSheet;
import odf.elements.TableStyleOptions;
import odf.elements.TableStyles2;
import odf.elements.WebPublishParser;
import odf.elements.WebSettings2;
import odf.elements.Workbook;
import odf.elements.WorkbookViewsElement;

/**
 * Single-use writer: the written flag lets writeWorkbookToZipFile run only once, and context holds
 * the drawing context built during that run.
 */
public class XlsxWriter
{
	public DrawingContext context;
	/**
	 * Set on the first call to writeWorkbookToZipFile; any later call on the same instance throws.
	 */
	public boolean written = false;
	public XlsxWriter()
	{
	}
	
	/**
	 * Builds every part of the package in a fixed order and saves it at the end: optional table
	 * over the chart data, workbook, worksheets, document properties, styles, shared strings.
	 * Throws InvalidDataException for a duplicate series name and ArgumentOutOfRangeException for
	 * an unknown activeTabIndex.
	 */
	public void writeWorkbookToZipFile(WorkbookLoader wbkLoader, PackageSerializer pkg) {
        if (written)
        {
            throw new com.aspose.slides.exceptions.Exception("XlsxSerializator instance can call WriteWorkbookToZipFile() method only once.");
        }
        // The flag is set before any work, so a call that fails partway still blocks a retry on
        // this instance.
        written = true;
        
        // Each call gets a fresh package; all parts below are created on it and saved together by
        // the final opkg.save.
        OpcPackage2 opkg = new OpcPackage2();
        
        ShapeWrapper3 embeddedFile = null;
        
        context = new DrawingContext(opkg, wbkLoader);
        
        // The bounds and table step runs only when there is a host data source and its series
        // collection has no externalLink.
        if (wbkLoader.host != null && wbkLoader.host.chart.seriesCollection.externalLink == null)
        {
            // bounds of the cells used by the chart data, passed by reference
            int[] min_x = {0};
            int[] min_y = {0};
            int[] max_x = {0};
            int[] max_y = {0};
            min_y[0] = Integer.MAX_VALUE;
            min_x[0] = Integer.MAX_VALUE;
            max_y[0] = Integer.MIN_VALUE;
            max_x[0] = Integer.MIN_VALUE;

            boolean hasNoExtRefs = true;
            // If any series has a name of size 0 whose worksheet item list is also empty,
            // hasNoExtRefs becomes false and all bounds gathering is skipped, so the bounds stay
            // at their sentinels.
            for (Object seriesItem : wbkLoader.host.cellRefs)
            {
                ChartSeriesImpl ser = (ChartSeriesImpl) seriesItem;
                if (ser.seriesName.getSize() == 0 && ser.seriesName.getWorksheet().items.size == 0)
                {
                    hasNoExtRefs = false;
                    break;
                }
            }
            if (hasNoExtRefs)
            {
                ExternalDataSource ds = wbkLoader.host;
                // Every category adds its owner's levels 0 to getRowCount()-1 to the bounds;
                // category.getOwner() is called again on each row, so every row reads from the
                // same owner.
                if (ds.listener.useCells != false)
                {
                    for (ObjectIterator<PropertyEntry> categoryItems = ds.listener.objectIterator(); categoryItems.hasNext(); )
                    {
                        ChartCategory category = (ChartCategory) categoryItems.next();
                        for (int i = 0; i < ds.listener.getRowCount(); i++)
                        {
                            WorkbookLoader.expandBounds(category.getOwner().getLevel(i), min_x, min_y, max_x, max_y);
                        }
                    }
                }
                
                // The linked external source is scanned the same way, and its iterator is disposed
                // in finally when it is Disposable, even if expandBounds throws.
                if (ds.linked && ((ChartDataWorksheet) ds.getExternalSource()).useCells != false)
                {
                    ObjectIterator categories = ((ChartDataWorksheet) ds.getExternalSource()).objectIterator();
                    try
                    {
                        while (categories.hasNext())
                        {
                            ChartCategory category = (ChartCategory) categories.next();
                            for (int i = 0; i < ((ChartDataWorksheet) ds.getExternalSource()).getRowCount(); i++)
                            {
                                WorkbookLoader.expandBounds(category.getOwner().getLevel(i), min_x, min_y, max_x, max_y);
                            }
                        }
                    }
                    finally
                    {
                        if (Disposable.class.isInstance(categories))
                        {
                            categories.dispose();
                        }
                    }
                }

                // Maps each series name text to the worksheet name it came from, so repeated names
                // can be checked.
                LookupMap<String, String> seriesNames = new LookupMap<String, String>();

                for (Object seriesItem : wbkLoader.host.cellRefs)
                {
                    ChartSeriesImpl ser = (ChartSeriesImpl) seriesItem;
                    // Only series whose name has size 0 add their name cells to the bounds and
                    // take part in the uniqueness check.
                    if (ser.seriesName.getSize() == 0)
                    {
                        for (Object r : ser.seriesName.getWorksheet())
                        {
                            WorkbookLoader.expandBounds((Indexed2) r, min_x, min_y, max_x, max_y);
                        }
                        String seriesText = ser.seriesName.toString();
                        String nameInLocale = ser.seriesName.getWorksheetName();
                        // A repeated non-empty name is accepted only if the chart type allows
                        // duplicates and both names come from the same worksheet. For example, two
                        // series named "Sales" from sheet "Data" pass for such a type, but a
                        // second "Sales" from sheet "Other" throws.
                        if (!StringUtils.isNullOrEmpty(seriesText) && seriesNames.containsKey(seriesText))
                        {
                            if (!ChartTypes.allowsDuplicateSeriesNames(ser.type) || !StringUtils.equals(nameInLocale, seriesNames.get(seriesText)))
                            {
                                throw new InvalidDataException(StringUtils.concat("Chart series names must be unique. More than one series named as \"", ser.seriesName.toString(), "\"."));
                            }
                        }

                        // Only the first worksheet name seen for a given text is stored, and later
                        // duplicates are compared against it.
                        if (!seriesNames.containsKey(seriesText))
                        {
                            seriesNames.add(seriesText, nameInLocale);
                        }
                    }
                    for (Object dpItem : ser.dataPoints)
                    {
                        DataPoint dp = (DataPoint) dpItem;
                        // Each of the four per-point references widens the bounds only when its
                        // matching style collection on the series' dataPoints is empty.
                        if (ser.dataPoints.effectStyles.count == 0)
                        {
                            WorkbookLoader.expandBounds(dp.getValue().getHandler(), min_x, min_y, max_x, max_y);
                        }
                        if (ser.dataPoints.textStyles.count == 0)
                        {
                            WorkbookLoader.expandBounds(dp.getPictureRef().getHandler(), min_x, min_y, max_x, max_y);
                        }
                        if (ser.dataPoints.lineStyles.count == 0)
                        {
                            WorkbookLoader.expandBounds(dp.getReflectionFormat().getHandler(), min_x, min_y, max_x, max_y);
                        }
                        if (ser.dataPoints.fillStyles.count == 0)
                        {
                            WorkbookLoader.expandBounds(dp.getGlowFormat().getHandler(), min_x, min_y, max_x, max_y);
                        }
                    }
                }
            }
            
            // If nothing widened the bounds, the sentinels become 0 so the table check below sees
            // an empty range.
            min_x[0] = min_x[0] == Integer.MAX_VALUE ? 0 : min_x[0];
            min_y[0] = min_y[0] == Integer.MAX_VALUE ? 0 : min_y[0];
            max_x[0] = max_x[0] == Integer.MIN_VALUE ? 0 : max_x[0];
            max_y[0] = max_y[0] == Integer.MIN_VALUE ? 0 : max_y[0];

            ElementList4 outlineInfo = wbkLoader.host.cellRefs;
            WorksheetPart2 minorWs = null;
            // The target worksheet comes from the first data point of the first series. The four
            // references are tried in the same order and under the same empty-collection
            // conditions as in the bounds loop, and the first non-null handler wins.
            if (outlineInfo.items.size > 0)
            {
                Collection2 dps = outlineInfo.getItem(0).getDataPoints(); //data points of the first series
                if (dps.size() > 0)
                {
                    ChartSeriesImpl dsLine = (ChartSeriesImpl)outlineInfo.getItem(0);
                    if (dsLine.dataPoints.effectStyles.count == 0 && dsLine.dataPoints.getItem(0).getValue().getHandler() != null)
                    {
                        minorWs = (WorksheetPart2)dsLine.dataPoints.getItem(0).getValue().getHandler().getType();
                    }
                    else if (dsLine.dataPoints.textStyles.count == 0 && dsLine.dataPoints.getItem(0).getPictureRef().getHandler() != null)
                    {
                        minorWs = (WorksheetPart2)dsLine.dataPoints.getItem(0).getPictureRef().getHandler().getType();
                    }
                    else if (dsLine.dataPoints.lineStyles.count == 0 && dsLine.dataPoints.getItem(0).getReflectionFormat().getHandler() != null)
                    {
                        minorWs = (WorksheetPart2)dsLine.dataPoints.getItem(0).getReflectionFormat().getHandler().getType();
                    }
                    else if (dsLine.dataPoints.fillStyles.count == 0 && dsLine.dataPoints.getItem(0).getGlowFormat().getHandler() != null)
                    {
                        minorWs = (WorksheetPart2)dsLine.dataPoints.getItem(0).getGlowFormat().getHandler().getType();
                    }
                }
            }

            // add a table over the data range unless the worksheet already has a matching one
            if (minorWs != null && max_x[0] - min_x[0] > 0 && max_y[0] - min_y[0] > 0 && minorWs.cellRefs.autoFilter == null)
            {
                boolean hasTables = false;
                for (CellRef t : minorWs.tableHolder)
                {
                    // Two rectangles overlap unless the table lies wholly to the right, left,
                    // below or above the bounds. For example, a table on columns 5-8 against
                    // bounds 0-3 fails the test because startCol 5 > max_x 3.
                    if (!(t.startCol > max_x[0] || t.endCol < min_x[0] || t.startRow > max_y[0] || t.endRow < min_y[0]))
                    {
                        hasTables = true;
                        break;
                    }
                }
                if (hasTables == false)
                {
                    TableDefinitionList h = minorWs.tableHolder;
                    CellRef item = new CellRef(h.sheet);
                    long tableId = h.tableItems.size;
                    boolean idTaken = true;
                    // The masking keeps the low 32 bits of the current table count, which becomes
                    // the starting point for the id search.
                    long n = tableId & 0xffffffffL;
                    
                    //find next id
                    while (idTaken == true)
                    {
                        // The number is raised before every check, so the search starts at count+1
                        // and rejects any n already used as "Table"+n in an author or title, or as
                        // a lastModified value. Example: tables Table1 and Table3 give count 2, so
                        // n=3 is taken and n=4 is chosen.
                        idTaken = false;
                        n += 1;
                        for (CellRef i : h.tableItems)
                        {
                            
                            if (StringUtils.equals(i.tokenSet.author, StringUtils.concat("Table", String.valueOf(n))) || StringUtils.equals(i.tokenSet.title, StringUtils.concat("Table", String.valueOf(n))) || i.tokenSet.lastModified == n)
                            {
                                idTaken = true;
                                break;
                            }
                        }
                    }
                    
                    // The new table uses the same free number for its author, its title and its
                    // lastModified value.
                    item.tokenSet.author = StringUtils.concat("Table", String.valueOf(n));
                    item.tokenSet.title = StringUtils.concat("Table", String.valueOf(n));
                    item.tokenSet.lastModified = n;
                    new TableStyles2();
                    // Style options turn row stripes on and the first-column, last-column and
                    // column-stripe flags off.
                    item.tokenSet.stylesheet = new TableStyleOptions();
                    item.tokenSet.stylesheet.firstColumn = 0;
                    item.tokenSet.stylesheet.lastColumn = 0;
                    item.tokenSet.stylesheet.rowStripes = 1;
                    item.tokenSet.stylesheet.columnStripes = 0;
                    // The item is added before its range is set; the range fields are then written
                    // on that same added object.
                    h.tableItems.add(item);
                    item.startCol = min_x[0];
                    item.endCol = max_x[0];
                    item.startRow = min_y[0];
                    item.endRow = max_y[0];
                }

            }
        }
        
        // Totals and strings are cleared before the sheets are written, so the shared strings part
        // written at the end holds only entries added after this point.
        app.chart2.SharedStringTable sharedStrings = wbkLoader.sharedStrings;
        sharedStrings.totalCount = 0L;
        sharedStrings.uniqueCount = 0L;
        sharedStrings.strings.clear();

        ContentPart presentationPart;
        WorkbookContentTypeBase wctb = null;
        // activeTabIndex picks the content type of the workbook part: 0 workbook, 1 macro-enabled
        // workbook, 2 template, 3 macro-enabled template. Any other value throws.
        switch (wbkLoader.activeTabIndex) {
        case 0:
            wctb = new WorkbookType();
            break;
        case 1:
            wctb = new MacroEnabledWorkbookContentType();
            break;
        case 2:
            wctb = new TemplatePartType();
            break;
        case 3:
            wctb = new MacroEnabledTemplateContentType();
            break;
        default:
            throw new ArgumentOutOfRangeException("outputType");
        }
        presentationPart = opkg.createPart("/xl/workbook.xml", null, wctb, null);
        
        // Relationships and extra parts kept in workbookSettings are attached to the new workbook
        // part, and each stored part is then added to the package.
        PackagePartHelper.addRelationships(presentationPart, wbkLoader.workbookSettings.parts, wbkLoader.workbookSettings.relationships);
        
        ObjectIterator<EmbeddedFile> parts = wbkLoader.workbookSettings.parts.objectIterator();
        while (parts.hasNext())
        {
        	EmbeddedFile name = parts.next();
        	PackagePartHelper.addPart((OpcPackage2) context.owner, name);
        }
        // beginWrite here and endWrite after the workbook XML bracket the workbook stream;
        // worksheet parts are created through this wrapper's writeContext while it is open.
        embeddedFile = new ShapeWrapper3(presentationPart, context);
        embeddedFile.beginWrite();
        
        Workbook bookPart = new Workbook();
        
        // Sheet ids start at 1 and go up by one per sheet in collection order. Each entry's
        // relation id comes from relating the new worksheet part to the workbook part.
        long sheetId = 1L;
        for (WorksheetPart2 sheet : wbkLoader.sheetCollection)
        {
            ContentPart worksheetPart = ((OpcPackage2) embeddedFile.writeContext().owner)
                    .createPart("/xl/worksheets/sheet{0}.xml", new SheetFileNumberContext(embeddedFile), new app.contenttype.WorksheetPart(), null);
            new WorksheetPart(worksheetPart, embeddedFile.writeContext(), sheet).writeWorksheet(sheet);
            PackageRelationship relationship = ((ContentPart) embeddedFile.part).relationships.addPart(worksheetPart);
            SheetList sheetList = bookPart.sheets;
            SheetEntry entry = new SheetEntry();
            sheetList.sheets.add(entry);
            entry.relationId = relationship.relId;
            entry.sheetId = sheetId;
            entry.name = sheet.selector;
            sheetId += 1L;
        }
        
        // The workbook children below are assigned by reference, so the written workbook shares
        // these objects with workbookSettings.
        Workbook wbvf = bookPart;
        WorkbookViewsElement wbve = wbkLoader.workbookSettings.bookViews;
        wbvf.bookViews = wbve;
  
        Workbook cpfa = bookPart;
        CalcPr cpr = wbkLoader.workbookSettings.calcPr;
        cpfa.calcPr = cpr;
        
        Workbook cwvp = bookPart;
        CustomWorkbookViews cwv = wbkLoader.workbookSettings.customWorkbookViews;
        cwvp.customWorkbookViews = cwv;
        
        Workbook dnf = bookPart;
        DefinedNames dn = wbkLoader.workbookSettings.definedNames;
        dnf.definedNames = dn;
        
        Workbook erf = bookPart;
        ExternalReferenceElement ere = wbkLoader.workbookSettings.externalReferences;
        erf.externalReferences = ere;
        
        // Recovery options are appended one by one; a null array adds nothing.
        RecoveryOptions[] ro = wbkLoader.workbookSettings.fileRecoveryPrs;
        if (ro != null)
        {
      	  for (RecoveryOptions item : ro)
      	  {
      		  bookPart.fileRecoveryPrs.add(item);
      	  }
        }
        
        Workbook fsf = bookPart;
        FileSharing fs = wbkLoader.workbookSettings.fileSharing;
        fsf.fileSharing = fs;
        
        Workbook appProp = bookPart;
        AppProperties ap = wbkLoader.workbookSettings.appProperties;
        // The loader's appProperties become the workbook's fileVersion element.
        appProp.fileVersion = ap;
        
        Workbook fgf = bookPart;
        FunctionGroupsElement fg = wbkLoader.workbookSettings.functionGroups;
        fgf.functionGroups = fg;
        
        Workbook osf = bookPart;
        ReferenceElement2 re = wbkLoader.workbookSettings.oleSize;
        osf.oleSize = re;
        
        Workbook pivc = bookPart;
        PivotCacheList pcl = wbkLoader.workbookSettings.pivotCaches;
        pivc.pivotCaches = pcl;
        
        Workbook stp = bookPart;
        EmbedShowElement est = wbkLoader.workbookSettings.smartTagPr;
        stp.smartTagPr = est;
        
        Workbook stt = bookPart;
        SmartTagGroupElement stge= wbkLoader.workbookSettings.smartTagTypes;
        stt.smartTagTypes = stge;
        
        Workbook wpo = bookPart;
        WebPublishParser wpp = wbkLoader.workbookSettings.webPublishObjects;
        wpo.webPublishObjects = wpp;
        
        Workbook wpf = bookPart;
        WebSettings2 ws = wbkLoader.workbookSettings.webPublishing;
        wpf.webPublishing = ws;
        
        Workbook wpfa = bookPart;
        PresentationProperties wpFa2 = wbkLoader.workbookSettings.workbookPr;
        wpfa.workbookPr = wpFa2;
        
        Workbook wpfe = bookPart;
        WorkbookProtection dp = wbkLoader.workbookSettings.workbookProtection;
        wpfe.workbookProtection = dp;

        bookPart.extLstFactory.setExtensions(wbkLoader.workbookSettings.extLst);
        
        
        // The assembled workbook is written under the root name "workbook" into the open stream,
        // which endWrite then closes.
        bookPart.writeContent(null, embeddedFile.xmlStream, "workbook");
        embeddedFile.endWrite();
        
        // The package-level relationship to the workbook part is added only after its content is
        // written.
        opkg.relationships.add(presentationPart);
 
        
        // A core properties part that already exists in opkg is kept; otherwise one is written
        // from documentProperties and related at package level.
        if (opkg.getPart("/docProps/core.xml") == null)
        {
            ContentPart coreProperties;
            coreProperties = opkg.createPart("/docProps/core.xml", null, new CorePropertiesType(), null);
            CorePropertiesHandler cpl = new CorePropertiesHandler(coreProperties, context);
            cpl.writeCoreProperties(wbkLoader.workbookSettings.documentProperties);
            opkg.relationships.add(coreProperties);
        }
        
        ContentPart extendedProperties;
        // The extended properties part is always written, unlike the custom part, which appears
        // only when at least one custom property exists.
        extendedProperties = opkg.createPart("/docProps/app.xml", null, new ExtendedPropertiesPartType(), null);
        AppPropertiesSerializer epp = new AppPropertiesSerializer(extendedProperties, context);
        epp.writeProperties(wbkLoader.workbookSettings.documentProperties, null);
        opkg.relationships.add(extendedProperties);
        
        if (wbkLoader.workbookSettings.documentProperties.customProperties.count > 0)
        {
            ContentPart customProperties;
            customProperties = opkg.createPart("/docProps/custom.xml", null, new CustomPropertiesType(), null);
            opkg.relationships.add(customProperties);

            CustomPropertiesHandler cppa = new CustomPropertiesHandler(customProperties, context);
            cppa.writeCustomProperties(wbkLoader.workbookSettings.documentProperties);
        }
        
        ContentPart styleSheet;
        
        styleSheet = opkg.createPart("/xl/styles.xml", null, new StylesType(), null);
        ShapeWrapper3 ssw = new ShapeWrapper3(styleSheet, context);
        ssw.beginWrite();
        
        StyleSheet ss = new StyleSheet();
        EntryCollection2 es = wbkLoader.styleSheet;
        
        //adding CT_NumFmts
        
        if (es.items.size > 0)
        {
			StyleSheet numFmtsOwner = ss;
			if (numFmtsOwner.numFmts != null)
			{
				throw new com.aspose.slides.exceptions.Exception("Only one <numFmts> element can be added.");
			}
			NumFmtsParser nfp = new NumFmtsParser();
			numFmtsOwner.numFmts = nfp;
			nfp.count = ObjectConverter.toUInt32(es.items.size, 9);

			for (ShapeKey item : es)
			{
				NumberFormat4 nfe = nfp.addFormatHook.create();
				nfe.numFmtId = item.id;
				nfe.formatCode = item.name;
			}
        }
        
        //adding CT_CellXfs
        
        if (wbkLoader.namedStyles.items.size > 0)
        {
			if (wbkLoader.bookProperties.textFormat == null)
			{
				wbkLoader.bookProperties.textFormat = new CellStyleXfsElement();
			}
			StyleSheet cellXfsOwner = ss;
			if (cellXfsOwner.cellXfs != null)
			{
				throw new com.aspose.slides.exceptions.Exception("Only one <cellXfs> element can be added.");
			}
			CellXfsElement cxfe = new CellXfsElement();

			cellXfsOwner.cellXfs = cxfe;
			if (wbkLoader.namedStyles != null)
			{
				cxfe.count = wbkLoader.namedStyles.items.size & 0xffffffffL;
				for (Animation xf : wbkLoader.namedStyles)
				{
					PrecomputedBase.fillXf(xf, cxfe.xfFactory.create());
				}
			}
        }
        
        // The remaining style sections are taken by reference from bookProperties under other
        // field names. For example, fillFormat supplies borders, lineFormat supplies fills and
        // effectStyle supplies fonts.
        ss.borders = wbkLoader.bookProperties.fillFormat;
        ss.cellStyleXfs = wbkLoader.bookProperties.textFormat;
        ss.cellStyles = wbkLoader.bookProperties.shadow;
        ss.colors = wbkLoader.bookProperties.scene3d;
        ss.dxfs = wbkLoader.bookProperties.glow;
        ss.fills = wbkLoader.bookProperties.lineFormat;
        ss.fonts = wbkLoader.bookProperties.effectStyle;
        ss.tableStyles = wbkLoader.bookProperties.softEdge;
        
        ss.extLstCallback.set(wbkLoader.bookProperties.shape3d);
        ss.writeContent(null, ssw.xmlStream, "styleSheet");
        ssw.endWrite();
        // The styles and shared strings relationships go on opkg.workbookPart, whereas the document
        // property parts are related at package level.
        opkg.workbookPart.relationships.add(styleSheet);
        

        ContentPart sharedStringsPart;

        sharedStringsPart = opkg.createPart("/xl/sharedStrings.xml", null, new SharedStringsPartType(), null);
        ShapeWrapper3 ssp = new ShapeWrapper3(sharedStringsPart, context);
        ssp.beginWrite();
        // The shared strings table copies the loader's counts and its strings in list order, so
        // string indexes keep their positions.
        SharedStringTable sst = new SharedStringTable();

        sst.uniqueCount = wbkLoader.sharedStrings.uniqueCount;
        sst.count = wbkLoader.sharedStrings.totalCount;
        for (int i = 0; i < wbkLoader.sharedStrings.strings.size; i++)
        {
        	SharedStringTable sia = sst;
        	sia.items.add(wbkLoader.sharedStrings.strings.get(i));
        }
        sst.extLstSetter.set(wbkLoader.sharedStrings.extension);
        sst.writeContent(null, ssp.xmlStream, "sst");
        ssp.endWrite();
        opkg.workbookPart.relationships.add(sharedStringsPart);
        // Saving comes last, after every part and relationship has been added to opkg.
        opkg.save(pkg);
    }

}
