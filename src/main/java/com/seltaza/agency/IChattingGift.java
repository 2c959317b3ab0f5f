/*
 * Declares one callback, sendGift, that receives a BeanGifts object to send.
 */
package com.seltaza.agency;

import com.seltaza.entity.BeanGifts;

/**
 * @des chatting发送礼物
 */

public interface IChattingGift {

    void sendGift(BeanGifts beanGifts);

}
