// Stand-in for the NetEase IM/AV SDK (com.netease.nimlib.sdk): written from the app's calls; the work is done in-process by NimHub.
package com.netease.nimlib.sdk;

/** Result codes the stand-in answers with. */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** wrong account or token */
    int RES_EUIDPASS = 302;
    /** not logged in */
    int RES_EUNAUTHORIZED = 403;
    /** no such object (user, channel, invite) */
    int RES_ENONEXIST = 404;
    /** blocked by the receiver */
    int RES_IN_BLACK_LIST = 7101;
    int RES_EPARAM = 414;
    /** the object (room) exists already */
    int RES_EXIST = 417;
    /** a call is already in progress */
    int RES_IN_CALL = 9103;
    int RES_EXCEPTION = 1000;
}
