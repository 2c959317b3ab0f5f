/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb.PermissionInterceptor): may stop an action that
 * needs permissions (true = stopped).
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
