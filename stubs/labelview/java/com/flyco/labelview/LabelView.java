// Stand-in for the FlycoLabelView library (com.flyco.labelview), written from the app's calls.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A corner label: a coloured band across the top-left corner with its text along the band. */
public class LabelView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The lv_ attributes of a layout are not read here, so the colour, text size and top-left
        // corner are fixed, whereas the library's LabelView takes them from XML.
        bandPaint.setColor(Color.parseColor("#FF4081"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float bandWidth = textPaint.getTextSize() * 1.8f;
        float inner = size - bandWidth * 1.4142f;
        band.reset();
        band.moveTo(0, inner);
        band.lineTo(inner, 0);
        band.lineTo(size, 0);
        band.lineTo(0, size);
        band.close();
        canvas.drawPath(band, bandPaint);
        // the text runs along the middle of the band, rotated with it
        float middle = (inner + size) / 2;
        canvas.save();
        canvas.rotate(-45, middle / 2, middle / 2);
        canvas.drawText(text, middle / 2, middle / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        canvas.restore();
    }
}
