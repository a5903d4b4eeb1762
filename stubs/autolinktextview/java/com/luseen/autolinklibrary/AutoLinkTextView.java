// Stand-in for the AutoLinkTextView library (com.luseen.autolinklibrary), written from the app's calls.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/** A TextView whose phone numbers (of more than eight characters) are coloured links that report their click. */
public class AutoLinkTextView extends TextView {
    private static final int MIN_PHONE_NUMBER_LENGTH = 8;

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private int phoneModeColor = Color.BLUE;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            if (!modes.contains(mode)) {
                modes.add(mode);
            }
        }
    }

    public void setPhoneModeColor(int color) {
        this.phoneModeColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    /** Shows the text with a link on each match of the added modes. */
    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Only MODE_PHONE makes links in this stub, and any other mode added stays plain text,
        // unlike the library, which also links hashtags, mentions, URLs and emails when their
        // modes are added.
        if (modes.contains(AutoLinkMode.MODE_PHONE)) {
            Matcher matcher = Patterns.PHONE.matcher(spannable);
            while (matcher.find()) {
                if (matcher.group().length() > MIN_PHONE_NUMBER_LENGTH) {
                    spannable.setSpan(new LinkSpan(AutoLinkMode.MODE_PHONE, matcher.group(), phoneModeColor),
                            matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matchedText;
        private final int color;

        LinkSpan(AutoLinkMode mode, String matchedText, int color) {
            this.mode = mode;
            this.matchedText = matchedText;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matchedText.trim());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
