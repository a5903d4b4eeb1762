// Stand-in for the AgentWeb library (com.just.agentweb), written from the app's calls.
package com.just.agentweb;

/** An AgentWeb whose WebView is set up and in its parent: go(url) loads the page. */
public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.loadUrl(url);
        return agentWeb;
    }
}
