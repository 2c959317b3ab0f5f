package wheel.adapter;

/**
 * 滚轮的数据适配器
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a item , 根据索引获取对应的value
     * @param index the item index
     *
     * @return the item or null
     */
    T getItem(int index);

    /**
     * 根据对应的value获取索引
     *
     * @return the index of the item
     */
    int indexOf(T o);
}
