/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.DefaultWebClient), written from the app's callers:
 * the client AgentWeb uses when none is given, and the ways of opening other apps' links.
 */
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Don't open other apps. */
        DISALLOW
    }
}
