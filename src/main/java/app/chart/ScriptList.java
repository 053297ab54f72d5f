package app.chart;

import app.text.Disposable;

import java.util.Iterator;

/**
 * Every item is cast to AbstractRecord, and indexOf also casts each one to ValueListModel.
 */
public class ScriptList extends ItemList implements Disposable
{
    public WorksheetCollection owner;
    public int count;
    /** The highest cache stream id read so far. */
    public int maxStreamId;

    public ScriptList(WorksheetCollection worksheets)
    {
        owner = worksheets;
        count = 0;
    }

    public AbstractRecord getScript(int i)
    {
        return (AbstractRecord)super.items.get(i);
    }

    public AbstractRecord getRecordAt(int i)
    {
        return getScript(i);
    }

    @Override
    public Object get(int i)
    {
        return (AbstractRecord)super.items.get(i);
    }

    /**
     * 根据名称字符串数组和类型，查找匹配的脚本索引。
     * <p>
     * 此方法遍历所有脚本，比较每个脚本的名称组件（name components）
     * 与给定的字符串数组是否一致。如果找到匹配项，返回其索引。
     * </p>
     *
     * @param type 类型标识
     * @param scriptNames 要匹配的脚本名称数组
     * @return 匹配的脚本索引，未找到返回 -1
     */
    public int indexOf(byte type, String[] scriptNames)
    {
        // 创建格式化器用于提取脚本名称
        FormulaRenderer formatter = new FormulaRenderer(owner.workbook, 0);
        formatter.reset();

        int index = -1;
        // 遍历所有脚本项进行比较
        Iterator iterator = iterator();
        while(iterator.hasNext())
        {
            AbstractRecord script = (AbstractRecord)iterator.next();
            // index counts every item, including skipped ones, so it equals the list position.
            index++;
            boolean matched = false;

            // 提取当前脚本的名称组件
            Codec codec = ((ValueListModel)script).settings;
            // Items without a codec or without names are never matched.
            String[] components = codec == null ? null : codec.names(formatter);

            if(components == null)
            {
                continue;
            }

            matched = script.getType() == type && components.length == scriptNames.length;

            // 类型相同且名称长度相同时逐项比较
            if(matched)
            {
                for(int i = 0; i < scriptNames.length; ++i)
                {
                    if(!scriptNames[i].equals(components[i]))
                    {
                        matched = false;
                        break;
                    }
                }
            }

            if(matched)
            {
                return index;
            }
        }

        return -1;
    }

    /**
     * 按 ID（取低 32 位）查找脚本。
     *
     * @param id 脚本 ID
     * @return 匹配的脚本，未找到返回 null
     */
    public AbstractRecord getById(long id)
    {
        for(int i = 0; i < items.size(); i++)
        {
            AbstractRecord script = (AbstractRecord)items.get(i);
            // Only the low 32 bits of id count, so 0x100000005 matches id 5.
            if(script.streamId == (0xffffffffL & id))
            {
                return script;
            }
        }
        return null;
    }

    /**
     * 释放所有脚本资源并清除引用。
     * <p>
     * 逆序遍历所有脚本，调用每个脚本的 dispose() 方法，
     * 随后将 owner 引用设为 null。
     * </p>
     */
    @Override
    public void dispose()
    {
        // Items are disposed last to first. The list itself is not cleared.
        for(int i = getCount() - 1; i >= 0; i--)
        {
            getScript(i).dispose();
        }
        // Methods that use owner, such as indexOf, cannot run after this.
        owner = null;
    }

    /**
     * 依次对每个脚本的表达式应用状态，返回最终结果。
     *
     * @param state 初始状态
     * @param value 传给每个表达式的参数
     * @return 最终状态
     */
    public FormulaParser3 applyAll(FormulaParser3 state, int value)
    {
        Iterator iterator = iterator();
        while(iterator.hasNext())
        {
            // Each expression receives the previous result. An empty list returns state unchanged.
            state = ((AbstractRecord)iterator.next()).settings.transform(state, value);
        }
        return state;
    }

}
