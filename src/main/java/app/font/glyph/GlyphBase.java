package app.font.glyph;

import app.io.buffer.BufferBase;
import com.app.core.imaging.tables.RangeTableEntry;

/**
 * Базовый класс для глифов TrueType шрифтов
 */
public abstract class GlyphBase extends RangeTableEntry {


    /**
     * Возвращает признак того, что загрузка уже произведена
     */

    public volatile boolean loaded = false;
    public int firstValue;

    /**
     * Создаёт экземпляр класса {@link GlyphBase}
     *  @param source     ссылка на бинарные данные
     * @param dataOffset смещение относительно начала данных глифа
     * @param length     длина данных глифа
     */
    public GlyphBase(BufferBase source, int dataOffset, int length, int firstValue) {
        super(source, dataOffset, length);
        this.firstValue = this.source.size() != 0 ? this.source.readShort(0) : 0;
    }


    public abstract int getCount();

    public abstract BufferBase getGlyph();
}
