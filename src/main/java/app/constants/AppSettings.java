package app.constants;

import com.seltaza.constant.Constant;

/**
 * 取值范围（数值在 Constant 里）
 */
public interface AppSettings {

    /** 年龄范围：筛选的默认范围、资料里年龄的下限 */
    int[] RETRY_RANGE = Constant.AGE_VALUE;

    /** 注册年龄下限取 [0] */
    int[] REGISTER_AGE_RANGE = Constant.AGE_VALUE;

    /** 每分钟价格（白萝卜）范围 */
    int[] TIMEOUT_RANGE = Constant.RADISH_VALUE;
}
