package com.seltaza.agency;

/**
 * @des 侦听activity itme键盘状态事件
 */

public interface IKeyBoard {

    void close_init_keyboard();

}
