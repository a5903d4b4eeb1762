// Stand-in for the AutoLinkTextView library (com.luseen.autolinklibrary), written from the app's calls.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
