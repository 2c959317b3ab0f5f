/*
 * Callback that NimPagerManager calls with its original arguments after fetching home page data,
 * passing itself so it can be called again.
 */
package com.seltaza.nim.app.listener;

import androidx.fragment.app.FragmentActivity;

import com.seltaza.agency.IDealWith_Action;

public interface IExecuteNotePaper {
    void executeNotePager(FragmentActivity activity,int sex, String otherUserId,
                          IDealWith_Action nextAction,
                          IDealWith_Action failAction,
                          IExecuteNotePaper executePaper);
}
