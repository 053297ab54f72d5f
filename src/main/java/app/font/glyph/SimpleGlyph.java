package app.font.glyph;

import app.io.buffer.BufferBase;
import app.helpers.Calculations;

public class SimpleGlyph extends GlyphBase {

    // Флаги
    private static final int ON_CURVE_POINT = 0x01;
    private static final int X_SHORT_VECTOR = 0x02;
    private static final int Y_SHORT_VECTOR = 0x04;
    private static final int REPEAT_FLAG = 0x08;
    private static final int X_SAME = 0x10;
    private static final int Y_SAME = 0x20;
    // Данные
    public int pointCount;
    public int contourCount;
    public int extraBits;
    public int flagBytes;         // Число байт в зоне флагов
    public int xBytes;            // Число байт для координаты X
    public int yBytes;            // Число байт для координаты Y
    public int flagsOffset;       // Смещение зоны флагов относительно начала данных глифа
    public int[] xCoords;           // Координаты точек
    public int[] yCoords;
    public boolean[] onCurve;
    public int[] contourEnds;       // Номера концов контуров
    public int xOffset;           // Смещение зоны координаты X
    public int yOffset;           // Смещение зоны координаты Y

    @Override
    public BufferBase getGlyph() {
        load();
        return (BufferBase) source.slice(extraBits, pointCount);
    }


    /**
     * Считывает координаты, размер глифа и проч.
     *
     * @param reloadData признак считываения координат
     */
    public final void readCoords(boolean reloadData) {
        int flagIndex = 0, xIndex = 0, yIndex = 0, flag = 0, flagCount = 0;

        for (int point = 0; point < this.contourCount; ++point) {
            if (flagCount == 0) {
                final int current = source.readUByte(flagIndex + this.flagsOffset);
                flagIndex++;

                if ((current & REPEAT_FLAG) == REPEAT_FLAG) {
                    flagCount = source.readUByte(flagIndex + this.flagsOffset);
                    flagIndex++;
                }

                flag = current;
            } else {
                flagCount--;
            }

            if (reloadData) {
                this.onCurve[point] = (flag & ON_CURVE_POINT) == ON_CURVE_POINT;
            }

            if ((flag & X_SHORT_VECTOR) == X_SHORT_VECTOR) {
                // Короткий вектор (1 байт)
                if (reloadData) {
                    this.xCoords[point] = source.readUByte(this.xOffset + xIndex);
                    this.xCoords[point] *= ((flag & X_SAME) == X_SAME ? +1 : -1);
                }
                xIndex += 1;
            } else {
                if ((flag & X_SAME) != X_SAME) {
                    // Длинный вектор (2 байта)
                    if (reloadData) {
                        this.xCoords[point] = source.readShort(this.xOffset + xIndex);
                    }
                    xIndex += 2;
                }
            }

            if (reloadData && point > 0) {
                //noinspection UnnecessaryLocalVariable
                int[] xCoords = this.xCoords;

                xCoords[point] += xCoords[point - 1];
            }

            if ((flag & Y_SHORT_VECTOR) == Y_SHORT_VECTOR) {
                // Короткий вектор (1 байт)
                if (reloadData) {
                    this.yCoords[point] = source.readUByte(this.yOffset + yIndex);
                    this.yCoords[point] *= ((flag & Y_SAME) == Y_SAME ? +1 : -1);
                }
                yIndex++;
            } else {
                if ((flag & Y_SAME) != Y_SAME) {
                    // Длинный вектор (2 байта)
                    if (reloadData) {
                        this.yCoords[point] = source.readShort(this.yOffset + yIndex);
                    }
                    yIndex += 2;
                }
            }


            if (reloadData) {
                if (point > 0) {
                    this.yCoords[point] += this.yCoords[point - 1];
                }
            }
        }

        this.flagBytes = flagIndex;
        this.xBytes = xIndex;
        this.yBytes = yIndex;
    }

    public final int getContourSize(int contourIndex) {
        load();

        if (contourIndex < 0 || contourIndex >= firstValue) {
            return 0;
        }

        //noinspection UnnecessaryLocalVariable
        int[] contourEnds = this.contourEnds;

        return contourEnds[contourIndex + 1] - contourEnds[contourIndex];
    }

    @Override
    public int getCount() {
        load();
        return this.pointCount;
    }

    /**
     * Загрузка необходимых данных
     */
    public synchronized void load() {
        if (this.loaded) {
            return;
        }

        if (loaded) { // Другой поток мог уже загрузить.
            return;
        }

        if (this.source.size() == 0) { // Пустой глиф
            this.pointCount = 0;
            this.contourCount = 0;
            this.extraBits = 0;

            this.flagsOffset = 0;

            this.xOffset = 0;
            this.yOffset = 0;

            return;
        }

        this.pointCount = source.readUShort(this.firstValue * 2 + 10);
        this.extraBits = Calculations.sumScaleOffset(firstValue, 1, 2, 10);
        this.flagsOffset = this.extraBits + pointCount;

        // Заполняем массивы координат
        this.contourCount = source.readUShort((this.firstValue - 1) * 2 + 10) + 1;

        this.xCoords = new int[this.contourCount];
        this.yCoords = new int[this.contourCount];
        this.onCurve = new boolean[this.contourCount];

        // Предварительно считываем все байты с координатами и размер чтобы узнать смещения координат X и Y и размеры зон
        readCoords(false);

        this.xOffset = this.flagsOffset + this.flagBytes;
        this.yOffset = this.xOffset + this.xBytes;

        // Загружаем конечные точки контуров. Первая (нулевая) точка заполняется отдельно.
        this.contourEnds = new int[this.firstValue + 1];
        this.contourEnds[0] = 0;

        for (int i = 0; i < contourEnds.length - 1; ++i) {
            this.contourEnds[i + 1] = this.source.readUShort(10 + i * 2) + 1;
        }

        // Считываем координаты в массивы
        this.readCoords(true);
        this.size();

        this.loaded = true;
    }

    /**
     * Создаёт экземпляр класса {@link SimpleGlyph}
     *
     * @param source     ссылка на бинарные данные
     * @param dataOffset смещение относительно начала данных глифа
     * @param length     длина данных глифа
     */
    public SimpleGlyph(BufferBase source, int dataOffset, int length) {
        super(source, dataOffset, length, 0);
    }
}
