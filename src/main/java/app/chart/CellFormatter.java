package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.io2.Path2;
import app.core.chart.util.base.io.StreamReaderLines;
import java.util.HashMap;

/**
 * 格式化单元格处理器
 **/
public class CellFormatter {
    public boolean blank;
    public boolean reuseCache;
    public WorksheetCells sheet;
    public WorksheetCollection context;
    public Workbook block;
    public SharedStringTable stringTable;
    public HashMap knownNames;
    public ValueHolder result = null;
    public CellValue2 cellValue = new CellValue2();
    public DecimalPatternParser lookupTable;
    public Formatter2[] parsers;
    public FormatParser fallbackLookup;
    public Document tableSource;

    public boolean precise;
    public boolean limitLength;
    public HashMap formulaCache = null;
    public StyleTable4 formatter;
    public CsvFormat options;
    public LayoutStore locale;
    public HashMap textCache = null;

    public CellFormatter(WorksheetCells sheet, CsvFormat options) {
        this.sheet = sheet;
        this.context = sheet.workbook.workbook;
        this.block = this.context.workbook;
        this.locale = sheet.cellData;
        DocumentModel state = block.workbookState;
        this.precise = state.engine.precisionMode;
        this.limitLength = state.antialias;
        this.stringTable = (SharedStringTable) context.protectionPolicy;
        this.knownNames = this.stringTable.names.size() == 0 ? null : this.stringTable.names;
        this.formatter = (StyleTable4) context.styleStore;
        this.options = options;
        if (options == null) {
            throw null;
        }
        this.parsers = null;
        Document engine = null;
        this.textCache = null;
        ValueHolder holder = null;
        HashMap map = null;
        if (options.enabled) {
            engine = (null == options.fill || options.fill == state.engine.fontName)
                    ? state.engine : new Document(options.fill);
            this.lookupTable = engine.createPatternParser();
            holder = new ValueHolder();
            if (options.hasHeader) {
                map = new HashMap();
            }
        } else {
            this.lookupTable = null;
        }

        if (options.caseSensitive) {
            if (!options.enabled) {
                engine = (null == options.fill || options.fill == state.engine.fontName)
                        ? state.engine : new Document(options.fill);
                if (holder == null) {
                    holder = new ValueHolder();
                }

                if (options.hasHeader) {
                    map = new HashMap();
                }
            }

            this.fallbackLookup = engine.createFormatParser();
        } else {
            this.fallbackLookup = null;
        }

        this.tableSource = engine;
        this.result = holder;
        this.formulaCache = map;
        if (options.allowEmpty && !StringUtil.isEmpty(block.currentPath)) {
            String sheetName = Path2.getFileName(block.currentPath);
            int dotIndex = sheetName.indexOf('.');
            sheetName = (dotIndex == -1 ? sheetName : sheetName.substring(0, 0 + (dotIndex >= 32 ? 31 : dotIndex))).replace('[', '(').replace(']', ')');
            block.sheets.getSheet(0).name = sheetName;
        }
    }

    /**
     * 格式化单元格
     * @param rowView  行视图
     * @param rowIndex 第几行
     * @param index    该行第几位bit位
     * @param col      第几列
     * @param builder  StringBuilder对象,存储了单元格的值
     * @return 返回该bit位的下标
     */
    public final int formatCell(BitArray rowView, int rowIndex, int index, int col, int formatId, StringBuilder builder) {
        if (builder.length() == 0) {
            return index;
        } else {
            String text = ByteUtil.toText(builder);
            builder.setLength(0);
            int position = rowView.findIndex(col, index);
            if (position > -1) {
                int cursor = rowView.prevSetBit(position);
                if (cursor == 4 || cursor == 5){
                    new Cell7(new RowView(sheet, locale, rowView, false), position).process();
                }
            }

            ParseResult result = null;
            boolean cache = this.options.hasHeader;
            Formatter2 parser;
            Object dataObject;
            if (this.parsers != null
                    && ((parser = this.parsers[col < this.parsers.length ? col : this.parsers.length - 1]) != null)
                    && (dataObject = parser.resolve(text)) != null) {
                this.result.value = (short) 6;
                this.result.object = dataObject;
                this.result.format = parser.getFormat();
                result = this.result;
                this.cellValue.setKind(col);
                if (this.textCache != null && !this.textCache.containsKey(dataObject) && dataObject instanceof String) {
                    this.textCache.put(dataObject, "");
                }

                cache = false;
            } else if (this.options.enabled || this.options.caseSensitive) {
                int pointIndex;
                if (text.length() > 30) {
                    pointIndex = text.indexOf(46);
                    if (pointIndex < 0) {
                        char decimalSeparator = java.text.DecimalFormatSymbols.getInstance(this.tableSource.locale).getDecimalSeparator();
                        if ('.' != decimalSeparator) {
                            pointIndex = text.indexOf(decimalSeparator);
                        }
                    }

                    if (pointIndex > 30) {
                        pointIndex = -1;
                    }

                    if (pointIndex > -1) {
                        int i = pointIndex + 1;

                        while (true) {
                            if (i >= text.length()) {
                                break;
                            }

                            char c = text.charAt(i);
                            if (c < '0' || c > '9') {
                                pointIndex = -1;
                                break;
                            }

                            ++i;
                        }
                    }

                    if (pointIndex < 0) {
                        this.cellValue.setKind(col);
                        return this.storeLiteral(rowView, position, col, text);
                    }
                }

                Object cache2Object = null;
                if (this.options.hasHeader) {
                    cache2Object = this.formulaCache.get(text);
                }

                if (cache2Object != null) {
                    if (this.reuseCache) {
                        if (position < 0) {
                            position = -position - 1;
                            ((CellValue2) cache2Object).kind = (short) col;
                            rowView.indexOf(position, (CellValue2) cache2Object);
                        } else {
                            rowView.writeRange(position, (CellValue2) cache2Object, 6);
                        }

                        return position;
                    } else {
                        if (position < 0) {
                            position = -position - 1;
                            if (cache2Object instanceof CellValue2) {
                                ((CellValue2) cache2Object).kind = (short) col;
                                rowView.indexOf(position, (CellValue2) cache2Object);
                            } else {
                                pointIndex = Cell7.resolveRowIndex(this.sheet, rowIndex, col);
                                Object[] fixedCache = (Object[]) cache2Object;
                                ((CellValue2) fixedCache[0]).kind = (short) col;
                                int saved1;
                                if (pointIndex < 0) {
                                    saved1 = ((CellValue2) fixedCache[0]).format;
                                    if (saved1 < 0) {
                                        ((CellValue2) fixedCache[0]).format = this.formatter.createStyleEntry((Integer) fixedCache[2], (String) fixedCache[1], -1);
                                    }

                                    rowView.indexOf(position, (CellValue2) fixedCache[0]);
                                } else {
                                    saved1 = ((CellValue2) fixedCache[0]).format;
                                    ((CellValue2) fixedCache[0]).format = this.formatter.createStyleEntry((Integer) fixedCache[2], (String) fixedCache[1], pointIndex);
                                    rowView.indexOf(position, (CellValue2) fixedCache[0]);
                                    ((CellValue2) fixedCache[0]).format = saved1;
                                }
                            }

                            return position;
                        } else {
                            if (cache2Object instanceof CellValue2) {
                                rowView.writeValue(position, (CellValue2) cache2Object);
                            } else {
                                pointIndex = rowView.nextSetBit(position);
                                if (pointIndex < 0) {
                                    pointIndex = Cell7.resolveRowIndex(this.sheet, rowIndex, col);
                                }

                                Object[] fixedCache = (Object[]) cache2Object;
                                int fromCacheFormat = ((CellValue2) fixedCache[0]).format;
                                if (pointIndex < 0) {
                                    if (fromCacheFormat < 0) {
                                        ((CellValue2) fixedCache[0]).format = this.formatter.createStyleEntry((Integer) fixedCache[2], (String) fixedCache[1], -1);
                                    }

                                    rowView.writeRange(position, (CellValue2) fixedCache[0], 6);
                                } else {
                                    ((CellValue2) fixedCache[0]).format = this.formatter.createStyleEntry((Integer) fixedCache[2], (String) fixedCache[1], pointIndex);
                                    rowView.writeRange(position, (CellValue2) fixedCache[0], 6);
                                    ((CellValue2) fixedCache[0]).format = fromCacheFormat;
                                }
                            }

                            return position;
                        }
                    }
                }

                this.cellValue.setKind(col);
                if (!StringUtil.isEmpty(text)) {
                    if (CellsUtils.compareIgnoreCase(text, "TRUE")) {
                        this.result.value = (short) 0;
                        this.result.object = WorkbookConstants.trueValue;
                        this.result.format = null;
                        result = this.result;
                    } else if (CellsUtils.compareIgnoreCase(text, "FALSE")) {
                        this.result.value = (short) 0;
                        this.result.object = WorkbookConstants.falseValue;
                        this.result.format = null;
                        result = this.result;
                    } else if (this.knownNames == null
                            || !this.knownNames.containsKey(text)
                            || this.textCache != null && this.textCache.containsKey(text)) {
                        if (this.options.enabled && this.lookupTable.resolve(text) != null) {
                            result = this.lookupTable.parseResult;
                        } else if (this.options.caseSensitive && this.fallbackLookup.resolve(text) != null) {
                            result = this.fallbackLookup.state;
                        }
                    }
                }
            } else {
                this.cellValue.setKind(col);
                return this.storeLiteral(rowView, position, col, text);
            }

            if (result == null) {
                return this.storeLiteral(rowView, position, col, text);
            } else {
                String format = result.format;
                int minDigits = -1;
                switch (result.getValue()) {
                    case 0: {
                        this.cellValue.type = 2;
                        this.cellValue.value = result.object;
                    }
                    break;
                    case 1: {
                        DateValue dt = (DateValue) result.object;
                        if (((DateFormatInfo) result).checkDate(this.precise)) {
                            if (this.options.minDigits == 1) {
                                minDigits = result.getNoIndex();
                            } else if (this.options.minDigits == 0) {
                                format = null;
                            }

                            double serial = ErrorUtil.dateToSerial(dt, this.precise);
                            this.cellValue.assignDouble(serial);
                        } else {
                            this.cellValue.type = 4;
                            this.cellValue.value = this.stringTable.addString(text);
                            format = null;
                        }
                    }
                    break;
                    case 4: {
                        if (result instanceof ParseResult2) {
                            this.cellValue.assignDouble(((ParseResult2) result).value);
                        } else {
                            this.cellValue.assignDouble((Double) result.object);
                        }

                        if (format != null) {
                            if (this.options.minDigits == 1) {
                                minDigits = result.getNoIndex();
                            } else if (this.options.minDigits == 0) {
                                format = null;
                            }
                        }
                    }
                    break;
                    default:
                        if (!this.cellValue.set(result.object, true)) {
                            if (this.cellValue.type != 1) {
                                this.cellValue.type = 4;
                                String str = ByteUtil.toText(this.cellValue.value);
                                if (this.limitLength && str.length() > 32767) {
                                    SpreadsheetFunctions.throwIfTooLong(CellAddressFormatter.formatAddress(rowView.lastIndex(), col));
                                    throw null;
                                }

                                this.cellValue.value = this.stringTable.addString(str);
                            } else {
                                double number = ErrorUtil.dateToSerial((DateValue) this.cellValue.value, this.precise);
                                if (!(number < 0.0)) {
                                    if (this.options.minDigits == 1) {
                                        minDigits = result.getNoIndex();
                                    } else if (this.options.minDigits == 0) {
                                        format = null;
                                    }

                                    this.cellValue.assignDouble(number);
                                } else {
                                    this.cellValue.type = 4;
                                    this.cellValue.value = this.stringTable.addString(text);
                                    format = null;
                                }
                            }
                        }
                }

                if (position < 0) {
                    position = -position - 1;
                    int cachedRowIndex;
                    if (minDigits <= -1 && format == null) {
                        if (cache) {
                            this.formulaCache.put(text, new CellValue2(this.cellValue));
                        }

                        rowView.indexOf(position, this.cellValue);
                    } else if (this.reuseCache) {
                        this.cellValue.format = this.formatter.createStyleEntry(minDigits, format, -1);
                        if (cache) {
                            this.formulaCache.put(text, new CellValue2(this.cellValue));
                        }

                        rowView.indexOf(position, this.cellValue);
                    } else {
                        cachedRowIndex = Cell7.resolveRowIndex(this.sheet, rowIndex, col);
                        this.cellValue.format = this.formatter.createStyleEntry(minDigits, format, cachedRowIndex);
                        if (cache) {
                            CellValue2 cacheStored = new CellValue2(this.cellValue);
                            if (cachedRowIndex > -1 && cachedRowIndex != 15) {
                                cacheStored.format = -1;
                            }

                            this.formulaCache.put(text, new Object[]{cacheStored, format, minDigits});
                        }

                        rowView.indexOf(position, this.cellValue);
                    }
                } else if (minDigits > -1 || format != null) {
                    int cachedRowIndex = rowView.nextSetBit(position);
                    if (cachedRowIndex < 0) {
                        cachedRowIndex = Cell7.resolveRowIndex(this.sheet, rowIndex, col);
                    }

                    this.cellValue.format = this.formatter.createStyleEntry(minDigits, format, cachedRowIndex);
                    if (cache) {
                        this.formulaCache.put(text, new CellValue2(this.cellValue));
                    }

                    rowView.writeRange(position, this.cellValue, 6);
                } else {
                    if (cache) {
                        this.formulaCache.put(text, new CellValue2(this.cellValue));
                    }

                    rowView.writeValue(position, this.cellValue);
                }

                return position;
            }
        }
    }

    /**
     * 把原始文本作为错误值或共享字符串写入单元格
     */
    public final int storeLiteral(BitArray view, int flag, int col, String content) {
        if (this.limitLength && content.length() > 32767) {
            SpreadsheetFunctions.throwIfTooLong(CellAddressFormatter.formatAddress(view.lastIndex(), col));
            throw null;
        } else {
            ErrorToken te = ErrorToken.fromString(content);
            if (te != null) {
                this.cellValue.type = (short) 3;
                this.cellValue.value = te.getCode();
            } else {
                this.cellValue.type = (short) 4;
                this.cellValue.value = this.stringTable.addString(content);
            }

            if (flag < 0) {
                view.indexOf(-flag - 1, this.cellValue);
            } else {
                view.writeValue(flag, this.cellValue);
            }

            return flag < 0 ? -flag - 1 : flag;
        }
    }

    public final String readText(StreamReaderLines reader) throws Exception {
        String text = reader.readLine();
        if (this.options.trimFields && this.options.defaultOptions && text != null && text.length() > 0) {
            if (text.length() == 1 && text.charAt(0) == '\u0000') {
                return this.readText(reader);
            }

            // 每隔一个字符都是 \0 时视为双字节读入，去掉这些 \0
            int i = 1;
            char[] buffer = text.toCharArray();
            if (buffer[0] == '\u0000') {
                i = 0;
            }

            for (; i < buffer.length; i += 2) {
                if (buffer[i] != '\u0000') {
                    return text;
                }
            }

            if (reader.peek() == '\u0000') {
                reader.read();
                if (reader.peek() == '\n') {
                    reader.read();
                    if (reader.peek() == '\u0000') {
                        reader.read();
                    }
                }
            }

            return StringUtil.replace(text, "\u0000", "");
        }

        return text;
    }

}
