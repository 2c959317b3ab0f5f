/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.MiddlewareWebChromeBase), written from the app's
 * callers: a chrome client subclasses put between the WebView and AgentWeb; what it does not
 * override keeps WebChromeClient's handling (progress bar, default alerts).
 */
package com.just.agentweb;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
