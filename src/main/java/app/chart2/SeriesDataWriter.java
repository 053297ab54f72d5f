/*
 * Converts between a chart worksheet's cells and a chart data source, in both directions.
 * writeSeries turns the worksheet into either a cell reference with a formula and cached values
 * (numeric, string or multi-level string) or a literal holding the values themselves, and
 * readElements loads such a source back into cells. fillRowsFromRange and syncRangeToCells bind
 * worksheet cells to workbook cells for a range: they rekey existing cells in place and append new
 * ones, so the target's size follows the range. The ChunkSource passed in is treated as a
 * ChartDataWorksheet.
 */
package app.chart2;

import app.text.Callback;
import app.text.StringUtils;
import app.text.ValueConverter;
import xml.namespace.writer.XmlValues;
import odf.elements.AxisDataSource;
import odf.elements.CategoryLevelElement;
import odf.elements.ChartNumData;
import odf.elements.DataPointElement;
import odf.elements.MultiLevelStringRef;
import odf.elements.MultiLvlStrData;
import odf.elements.NumRefElement;
import odf.elements.SequenceValue;
import odf.elements.StrDataElement;
import odf.elements.StringReference;
import odf.elements.StyleEntry;
import globalization.CultureInfo;
import app.text.NumberParser;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;

public class SeriesDataWriter
{

    /**
     * Element names in switch order: readElements maps each name to its position (0
     * multiLvlStrRef, 1 numRef, 2 strRef, 3 numLit, 4 strLit), so reordering these names breaks
     * both of its switches.
     */
    public static final AttributeNames ELEMENT_KINDS = new AttributeNames(
            "multiLvlStrRef", "numRef",
            "strRef", "numLit", "strLit");

    /**
     * Nothing is written when no factory is given or the target has no cells. A cell-backed
     * worksheet gets a reference when external data is loaded, or a category cache built by
     * ChartDataHelper when it is not; any other worksheet gets a literal.
     */
    public static void writeSeries(ChunkSource target, AxisDataSource.Factory axisSource, ExternalDataSource externalDataSource)
    {
        if (axisSource == null || target.size() == 0)
            return;
        AxisDataSource ads = axisSource.create();
        ChartDataWorksheet worksheet = (ChartDataWorksheet)target;
        String formula;
        if (worksheet.useCells)
        {
            if (externalDataSource.loaded)
            {
                formula = worksheet.getFormulaReference();
                // A single row is one level of values, so a flat numeric or string cache is
                // enough; any other row count is written as one category level per row.
                if (worksheet.getRowCount() == 1)
                {
                    boolean isDouble = true;
                    String values[] = new String[worksheet.cellList.size];
                    for (int i = 0; i < worksheet.cellList.size; i++)
                    {
                        values[i] = worksheet.getCellAt(i).getValue() != null ? ValueConverter.toStringValue(worksheet.getCellAt(i).getValue(), CultureInfo.DEFAULT) : null;
                        double doubleVal[] = new double[] { 0.0 };
                        // empty cells do not prevent a numeric cache
                        isDouble &= worksheet.getCellAt(i).getValue() == null || app.wmf.math.ValueConverter.tryParseDoubleWithStyle(values[i], 503, CultureInfo.DEFAULT, doubleVal);
                    }

                    // maxIdx ends as the highest written index plus one and becomes ptCount, so
                    // trailing empty cells are left out of the count while inner gaps keep their
                    // positions: values a, null, c give points 0 and 2 and a ptCount of 3.
                    long maxIdx = 0;
                    NumRefElement numRef;
                    StringReference strCache;
                    if (isDouble)
                    {
                        numRef = (NumRefElement)ads.dataSourceFactory.create("numRef").value;
                        numRef.formula = formula;
                        ChartNumData numData = numRef.numCacheFactory.create();
                        // The cache carries the format code tracked on the worksheet, which
                        // readElements stores back there when it reads a numRef.
                        numData.formatCode = worksheet.changeTracker.formatCode;
                        for (int i = 0; i < worksheet.cellList.size; i++)
                        {
                            if (values[i] != null)
                            {
                                DataPointElement dataPoint = numData.pointFactory.create();
                                // Indices are masked to 0..4294967295, so they are held as
                                // unsigned 32-bit values.
                                dataPoint.index = (long)i & 4294967295L;
                                dataPoint.value = values[i];
                                long currentIdx = (long)i & 4294967295L;
                                currentIdx++;
                                currentIdx = currentIdx & 4294967295L;
                                if (currentIdx > (maxIdx & 4294967295L))
                                    maxIdx = currentIdx;
                            }
                        }

                        numData.ptCountFactory.visit().value = maxIdx;
                    } else
                    {
                        strCache = (StringReference)ads.dataSourceFactory.create("strRef").value;
                        strCache.formula = formula;
                        StrDataElement strData = strCache.strCacheBuilder.create();
                        for (int i = 0; i < worksheet.cellList.size; i++)
                        {
                            // Empty strings are skipped as well as nulls, so they add no point and
                            // do not raise ptCount.
                            if (values[i] != null && !StringUtils.isNullOrEmpty(values[i]))
                            {
                                SequenceValue strPt = strData.ptAdder.create();
                                strPt.index = (long)i & 4294967295L;
                                strPt.value = values[i];
                                long currentIdx = (long)i & 4294967295L;
                                currentIdx++;
                                currentIdx = currentIdx & 4294967295L;
                                if (currentIdx > (maxIdx & 4294967295L))
                                    maxIdx = currentIdx;
                            }
                        }

                        strData.ptCountAdder.visit().value = maxIdx;
                    }
                } else
                {
                    MultiLevelStringRef multiLvlStrRef = (MultiLevelStringRef)ads.dataSourceFactory.create("multiLvlStrRef").value;
                    multiLvlStrRef.formula = formula;
                    MultiLvlStrData multiLvlStrData = multiLvlStrRef.cacheFactory.create();
                    // Here ptCount is the full cell count, not the highest filled index plus one
                    // as in the single-row caches.
                    multiLvlStrData.ptCountCreator.create().value = (long)worksheet.cellList.size & 4294967295L;
                    for (int l = 0; l < worksheet.getRowCount(); l++)
                    {
                        CategoryLevelElement newLvl = new CategoryLevelElement();
                        multiLvlStrData.levels.add(newLvl);
                        for (int k = 0; k < worksheet.cellList.size; k++)
                        {
                            // Level l of cell k is read from the cell's owner; levels above 0 are
                            // the ones fillRowsFromRange sets through setLevel. A missing or
                            // valueless level leaves no point at index k.
                            Indexed2 objValue = worksheet.getCellAt(k).getOwner().getLevel(l);
                            if (objValue != null && objValue.getValue() != null)
                            {
                                SequenceValue strPtFull = newLvl.pointFactory.create();
                                strPtFull.index = (long)k & 4294967295L;
                                strPtFull.value = ValueConverter.toStringValue(objValue.getValue(), CultureInfo.DEFAULT);
                            }
                        }
                    }

                }
            } else
            {
                ChartDataHelper.fillCategoryCache(worksheet, ads);
            }
        } else
        {
            // Literal path: every cell's string goes through the parse check, so one non-numeric
            // value turns the whole series into a string literal.
            boolean isDouble = true;
            String values[] = new String[target.size()];
            for (int i = 0; i < target.size(); i++)
            {
                values[i] = worksheet.getCellAt(i).getValue() != null ? ValueConverter.toStringValue(worksheet.getCellAt(i).getValue(), CultureInfo.DEFAULT) : null;
                double doubleVal[] = new double[] { 0.0 };
                isDouble &= app.wmf.math.ValueConverter.tryParseDoubleWithStyle(values[i], 503, CultureInfo.DEFAULT, doubleVal);
            }

            if (isDouble)
            {
                ChartNumData numLit = (ChartNumData)ads.dataSourceFactory.create("numLit").value;
                // Literals use the General format and a ptCount equal to the cell count, and the
                // numeric literal writes a point for every position.
                numLit.formatCode = "General";
                numLit.ptCountFactory.visit().value = (long)target.size() & 4294967295L;
                for (int i = 0; i < target.size(); i++)
                {
                    DataPointElement numPt = numLit.pointFactory.create();
                    numPt.index = (long)i & 4294967295L;
                    numPt.value = values[i];
                }

            } else
            {
                StrDataElement strLit = (StrDataElement)ads.dataSourceFactory.create("strLit").value;
                strLit.ptCountAdder.visit().value = (long)target.size() & 4294967295L;
                for (int i = 0; i < target.size(); i++)
                {
                    // A null value gets no point but still counts toward ptCount, leaving a gap at
                    // that index.
                    if (values[i] == null)
                        continue;
                    SequenceValue strPt = strLit.ptAdder.create();
                    strPt.index = (long)i & 4294967295L;
                    strPt.value = values[i];
                }

            }
            
        }
       
    }

    /**
     * Order 0 means a cell reference is expected and any other order means a literal. A kind that
     * does not match the order throws, and so does an unknown name.
     */
    public static void readElements(ChunkSource target, AxisDataSource axisDataSource, boolean skipFirstCell)
    {
        if (axisDataSource == null)
            return;
        if (axisDataSource.getOrder() == 0)
        {
            StyleEntry sourceForm = axisDataSource.dataSource;
            switch (ELEMENT_KINDS.indexOf(sourceForm.name))
            {
	            case 1: // '\001'
	                // numRef stores its cache format code on the worksheet and then falls through
	                // into the strRef case, so both kinds load their values through
	                // loadSeriesData.
	                NumRefElement numRef = (NumRefElement)sourceForm.value;
	                ChartDataWorksheet wsData = (ChartDataWorksheet)target;
	                wsData.changeTracker.formatCode = numRef.numCache.formatCode;
	
	            case 2: // '\002'
	                ChartDataHelper.loadSeriesData(target, sourceForm, skipFirstCell);
	                break;
	
	            case 0: // '\0'
	            	// 处理categories
	                MultiLevelStringRef multiLvlStrRef = (MultiLevelStringRef)sourceForm.value;
	                // Without a cache there are no category values to read, so the worksheet is
	                // left unchanged.
	                if (multiLvlStrRef.multiLvlStrCache == null)	
	                	break;
	                
	                ChartDataHelper.readCategoryCache((ChartDataWorksheet)target, multiLvlStrRef);
	                break;
	
	            case 3: // '\003'
	            case 4: // '\004'
	                throw new com.aspose.slides.exceptions.Exception();

	            default:
	                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(
	                    "Unknown element \"", sourceForm.name, "\""));
            }       
        } else
        {        
            ChartDataWorksheet ws = (ChartDataWorksheet)target;
            // Literal data is not bound to workbook cells. Clearing useCells sends a later
            // writeSeries down the literal path.
            ws.useCells = false;
            StyleEntry sourceForm = axisDataSource.dataSource;
            switch (ELEMENT_KINDS.indexOf(sourceForm.name))
            {
            	// 读取 value
	            case 3: // '\003'
	            {
	                ChartNumData numData = (ChartNumData)sourceForm.value;
	                // Numeric points are appended in array order and their index values are not
	                // consulted, so a gap in the indices does not produce an empty cell.
	                DataPointElement pt[] = numData.toPointArray();
	                DataPointElement points[] = pt;
	                int i = pt.length;
	                for (int j = 0; j < i; j++)
	                {
	                    DataPointElement point = points[j];
	                    ws.appendCell(XmlValues.parse(point.value));
	                }
	
	                break;
	            }
	
	            case 4: // '\004'
	            {
	                StrDataElement strData = (StrDataElement)sourceForm.value;
	                long count = strData.ptCount.value;
	                // Each position below ptCount gets one cell: the points are searched for a
	                // matching index, and a position with no point becomes a null cell, so a,
	                // null, c reads back as three cells. The search rescans every point for each
	                // position.
	                for (int i = 0; i < (count & 4294967295L); i++)
	                {
	                    String displayValue = null;
	                    SequenceValue apt[] = strData.getPts();
	                    SequenceValue ptValues[] = apt;
	                    int l = apt.length;
	                    for (int i1 = 0; i1 < l; i1++)
	                    {
	                        SequenceValue p = ptValues[i1];
	                        if ((int)p.index == i)
	                        {
	                            displayValue = p.value;
	                            break;
	                        }
	                    }
	
	                    ws.appendCell(displayValue);
	                }
	
	                break;
	            }
	
	            case 0: // '\0'
	            case 1: // '\001'
	            case 2: // '\002'
	                throw new com.aspose.slides.exceptions.Exception();
	
	            default:
	            {
	                String message = StringUtils.concatStrings(
	                    "Unknown element \"", sourceForm.name, "\""
	                );
	                throw new com.aspose.slides.exceptions.Exception(message);
	            }
            }
        }    
    }

    /**
     * baseRowIndex is the number of category levels. Only areas whose row or column count equals
     * it are used, and each visible position along the area yields one worksheet cell.
     */
    public static void fillRowsFromRange(ChunkSource target, String range, WorkbookLoader workbookLoader, int baseRowIndex)
    {   
        int row = 0;
        ResizableArray.ListEnumerator<CellArea> areas = workbookLoader.parseRanges(range).listEnumerator();
        try{
            while (areas.hasNext())
            {
                CellArea cellArea = areas.next();
                if (cellArea.getRowCount() != baseRowIndex && cellArea.getColumnCount() != baseRowIndex)
                    continue;
                WorksheetPart2 ws = workbookLoader.sheetCollection.getSheet(cellArea.sheetName);
                if (ws == null)
                    continue;
                // v is true when the area is as wide as the level count, so positions run down the
                // rows and levels across the columns; an area that matches both ways is read this
                // way. Level 0 comes from the last column (or row) and level n from n before it:
                // for baseRowIndex 2 and area B2:C4, rows 2 to 4 are read from column C and level
                // 1 from column B.
                boolean v = cellArea.getColumnCount() == baseRowIndex;
                int startIdx = v ? cellArea.firstRow : cellArea.firstColumn;
                int endIdx = v ? cellArea.lastRow : cellArea.lastColumn;
                // Positions for this area start at row, the target size after the previous area,
                // so areas follow one another in the target.
                int count = row;
                for (int i = startIdx; i <= endIdx; i++)
                {
                    Indexed2 cell = v ? ws.cellQueue.getCell(i, cellArea.lastColumn) : ws.cellQueue.getCell(cellArea.lastRow, i);
                    // hidden cells do not take a position
                    if (!cell.isHidden())
                    {
                        // A position past the current end is appended through getCell; an existing
                        // one is rekeyed in place.
                        if (target.size() < count + 1)
                        {
                            ((ChartDataWorksheet)target).getCell(cell);
                        } else
                        {
                            ChartDataWorksheet cdw = (ChartDataWorksheet)target;
                            cdw.getCellAt(count).setKey(cell);
                        }
                        // count advances only for visible cells, matching the level loop.
                        count++;
                    }
                    
                }

                for (int currentRowCount = 1; currentRowCount < baseRowIndex; currentRowCount++)
                {
                    // index restarts at row for each level and skips hidden cells as the first
                    // loop does, so level values line up with the cells bound above.
                    int index = row;
                    for (int i = startIdx; i <= endIdx; i++)
                    {
                        Indexed2 other = v ? ws.cellQueue.getCell(i, cellArea.lastColumn - currentRowCount) : ws.cellQueue.getCell(cellArea.lastRow - currentRowCount, i);
                        if (other.isHidden())
                            continue;
                        ChartDataWorksheet wsData = (ChartDataWorksheet)target;
                        wsData.getCellAt(index).getOwner().setLevel(currentRowCount, other);
                        index++;
                    }
                }
                row = target.size();
            }
        } finally {
            Callback.class.isInstance(areas);
        }

    }

    /**
     * Leaves the target with one cell per grouped workbook cell up to max: existing cells are
     * rekeyed in place, missing ones are appended and extra ones are removed from the end.
     */
    public static void syncRangeToCells(ChunkSource target, String rangeLine, Marker9 workbookIndex, boolean includeCategories)
    {
        LabelCollection cells = ((WorkbookLoader)workbookIndex).groupCellsBySheet(rangeLine, true);
        int max = cells.items.size;
        // With categories included, trailing cells without a value are dropped, so five cells
        // whose last two are empty give max 3. If no cell has a value, the loop never breaks and
        // max stays at the full count.
        if (includeCategories)
        {
            for (int i = cells.items.size - 1; i >= 0; i--)
            {
                Indexed2 cell = cells.getItem(i);
                if (cell.getValue() != null)
                {
                    max = i + 1;
                    break;
                }
            }

        }
        
        // Trimming stops at max, so no target cell past max keeps an earlier key.
        while (target.size() > max) 
        {
        	int idx = (target.size() - 1);
        	ChartDataWorksheet target2 = (ChartDataWorksheet) target;
        	// The node is unregistered before it is removed, while get(idx) still returns it.
        	target2.unregisterCell(target2.cellList.get(idx));
        	target2.cellList.get(idx).remove();
        }
        
        // Indices below the current size are rekeyed and the rest appended, so after this loop the
        // target size equals max.
        for (int i = 0; i < max; i++)
        {
            
            if (i >= target.size())
            {
                Indexed2 key = cells.getItem(i);
                ((ChartDataWorksheet)target).getCell(key);
            } else
            {
                ((ChartDataWorksheet)target).getCellAt(i).setKey(cells.getItem(i));
            }
            
        }   
    }
}
