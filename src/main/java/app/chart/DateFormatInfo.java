package app.chart;

/**
 * 日期格式信息类，记录日期类型和格式标志位。
 * <p>
 * 扩展 ParseResult，增加了日期类型标识和标志位。
 * </p>
 *
 * @see ParseResult
 */
public class DateFormatInfo extends ParseResult
{

    /**
     * 检查日期值是否有效。
     * <p>
     * 如果类型为 4，返回 flag 的取反。
     * 否则若未设置 0x1 标志位，视为有效。
     * 最后检查年份：早于 1900 年无效，flag 为 true 时早于 1904 年也无效。
     * </p>
     *
     * @param flag 是否以 1904 年为年份下限
     * @return true 表示日期有效
     */
    public boolean checkDate(boolean flag)
    {
        if(dateType == 4)
        {
            return !flag;
        }
        // object is cast to DateValue only when bit 1 is set. For example, year 1902 is valid with
        // flag false and invalid with flag true.
        if((flags & 1) == 0)
        {
            return true;
        }
        // 早于 1900 年，或 flag 为 true 时早于 1904 年，视为无效
        int i = ((DateValue)object).getYear();
        if(i < 1904 && (flag || i < 1900))
        {
            return false;
        }
        return true;
    }

    @Override
    public int getFormatType()
    {
        return dateType;
    }

    /**
     * 获取默认数字格式ID
     */
    @Override
    public int getDefaultFormatId()
    {
        // Flags 0x21 give 22, 0x01 give 14, 0x100 give 18, and 0 gives 20.
        if((flags & 543) != 0)
        {
            if((flags & 224) != 0)
            {
                return 22; // 日期时间
            }
            return 14; // 日期
        }
        return (flags & 256) != 0 ? 18 : 20; // 12小时制或24小时制
    }

    /**
     * 向标志位中加入指定的位
     *
     * @param flag 要加入的位
     */
    public void addFlag(int flag)
    {
        flags |= flag;
    }

    /** 日期类型 */
    public int dateType;
    /** 标志位 */
    public int flags;
}
