// Stand-in for the AutoLinkTextView library (com.luseen.autolinklibrary), written from the app's calls.
package com.luseen.autolinklibrary;

/** The kinds of text an AutoLinkTextView turns into links. */
public enum AutoLinkMode {
    /**
     * Only the phone mode here; the library also has URL, email, hashtag and mention modes.
     */
    MODE_PHONE
}
