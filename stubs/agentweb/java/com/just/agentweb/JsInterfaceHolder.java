// Stand-in for the AgentWeb library (com.just.agentweb), written from the app's calls.
package com.just.agentweb;

/** Gives the page's JavaScript objects of the app under a name. */
public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
