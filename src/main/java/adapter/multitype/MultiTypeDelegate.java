package adapter.multitype;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Maps item types to layouts for lists with several item types
 */
public abstract class MultiTypeDelegate<T> {
    /**
     * Returned for null items. No layout is found for it unless a caller registers this type.
     */
    private static final int TYPE_NOT_FOUND = -255;

    /**
     * Each flag records one registration style. Calling the other style afterwards throws.
     */
    private boolean arrayMode, indexMode;

    /**
     * Item type to layout resource id.
     *
     * @see #registerType(int, int)
     */
    private SparseIntArray typeLayouts;

    /**
     * put the layout resource id into the array
     *
     * @param type
     *            the view type
     * @param layoutResId
     *            the layout resource id
     */
    private void putLayout(int type, @LayoutRes int layoutResId) {
        // Created lazily for the no-arg constructor. The other constructor can pass in a filled
        // map instead.
        if (typeLayouts == null) {
            typeLayouts = new SparseIntArray();
        }

        typeLayouts.put(type, layoutResId);
    }

    /**
     * get the view type
     *
     * @param data
     *            the items
     * @param position
     *            the item position
     * @return the item type, or -255 for a null item
     */
    public final int getItemViewType(List<T> data, int position) {
        int viewType;
        // A null item maps to TYPE_NOT_FOUND without calling getItemType. A position out of range
        // throws from data.get.
        T item = data.get(position);
        if (item != null) {
            viewType = getItemType(item);
        } else {
            viewType = TYPE_NOT_FOUND;
        }
        return viewType;
    }

    /**
     * Link item type to layout res.
     *
     * @param type
     *            item type
     * @param layoutResId
     *            layout res id
     * @return MultiTypeDelegate
     */
    public MultiTypeDelegate registerType(int type, @LayoutRes int layoutResId) {
        // The flag is set before the check, so repeated calls to this same method still pass.
        indexMode = true;
        checkRegisterMode(arrayMode);
        putLayout(type, layoutResId);
        return this;
    }

    /**
     * Fast link item type to layout res.
     *
     * @param layoutResIds
     *            layout res id array
     * @return MultiTypeDelegate
     */
    public MultiTypeDelegate registerTypes(@LayoutRes int... layoutResIds) {
        arrayMode = true;
        checkRegisterMode(indexMode);
        // Types are array indexes: registerTypes(a, b) maps type 0 to a and type 1 to b.
        for (int i = 0; i < layoutResIds.length; i++) {
            putLayout(i, layoutResIds[i]);
        }
        return this;
    }

    /**
     *Get layout res id by item type.
     *
     * @param viewType
     *            item type
     * @return layout res id
     */
    public final int getLayoutId(int viewType) {
        // Unregistered types give -404. typeLayouts stays null until a type is registered or a map
        // is passed in.
        return typeLayouts.get(viewType, -404);
    }

    private void checkRegisterMode(boolean mode) {
        if (mode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    protected abstract int getItemType(T t);

    public MultiTypeDelegate(SparseIntArray typeLayouts) {
        this.typeLayouts = typeLayouts;
    }

    public MultiTypeDelegate() {
    }

}
