/*
 * Defines shared string keys under which values are put into and read from extras, including the
 * multi-select result list.
 */
package com.seltaza.nim.app.constants;

/**
 * 封装共用的Extra 字段。
 */
public interface Extras {
    String EXTRA_ACCOUNT = "extras_account";

    String EXTRA_IS_ORIGINAL = "is_original";

    String RESULT_NAME = "result_name";

    /**
     * Unlike most keys here, this one has no "extras_" prefix.
     */
    String EXTRA_DATA = "data";

    String KEY_PARCELABLE = "extras_parcelable";

    String EXTRA_TYPE = "extras_type";

    String EXTRA_ANCHOR = "extras_anchor";

    String EXTRA_CUSTOMIZATION = "extras_customization";

    // 多选Activity返回结果
    String EXTRA_RESULT_ITEMS = "extra_result_items";
}
