package com.seltaza.retrofit_api.common_task;

public interface Base_HttpStatus {
    /**
     * 网络访问状态码
     */
    int NETWORK_NOT_OPEN = 0;             // 网络未开启
    int NETWORK_NO_SIGNAL = 1;            // 网络错误
    int NETWORK_JSON_ERROR = 2;           // 解析错误
    int NETWORK_MESSAGE = 3;              // 条件失败
    int NETWORK_DATA_EMPTY = 4;           // 数据为空


    /**
     * 请求+加载 模式
     */
    int TASK_DEAL_WITH_NONE = 0;      // 固定请求-不显示任何加载信息
    int TASK_FLOATING = 1;            // 浮层显示加载信息
    int TASK_DIALOG = 2;              // 顶部提示框显示加载信息
    int TASK_CONTAINER = 3;           // 容器普通加载
    int TASK_CONTAINER_FLOATING = 4;  // 容器浮层显示加载信息
}
