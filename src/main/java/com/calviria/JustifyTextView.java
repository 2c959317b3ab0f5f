/*
 * Draws justified text. When the flag set by setTextJustified is on, onDraw skips the normal
 * drawing and walks the lines of the layout the base view built. It hands each line to
 * drawJustifiedLine if the line is not the last and does not end in a newline; every other line is
 * drawn as it is. The current baseline lives in a field that onDraw advances and the helper reads.
 */
package com.calviria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {
    /**
     * When false, onDraw defers entirely to the base class; only setTextJustified changes it.
     */
    private boolean justify = false;
    /**
     * Baseline y of the line being drawn; reset in each onDraw and read by drawJustifiedLine.
     */
    private int baselineY;
    private int measuredWidth;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean endsWithoutNewline(String text) {
        // Empty text counts as ending with a newline, so an empty line is never justified.
        return text.length() == 0 ? false : text.charAt(text.length() - 1) != '\n';
    }

    public void setTextJustified(String str, boolean justLastLine) {
        // Stored before the text so the next draw uses the matching path.
        justify =justLastLine;
        super.setText(str);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!justify) {
            super.onDraw(canvas);
            return;
        }
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        measuredWidth = getMeasuredWidth();
        String newStr = getText().toString();
        baselineY = 0;
        // The first baseline is approximated by the text size, not by the font ascent or the
        // padding.
        baselineY += (int) getTextSize();

        Layout mLayout = getLayout();
        if (mLayout == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Line pitch: e.g. descent 10.2 and ascent -38.5 give ceil(48.7)=49; with multiplier 1.2
        // and add 0 that becomes 58.8, truncated to 58.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * mLayout.getSpacingMultiplier() + mLayout.getSpacingAdd());
        for (int i = 0; i < mLayout.getLineCount(); i++) {
            int lineStart = mLayout.getLineStart(i);
            int lineEnd = mLayout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(newStr, lineStart, lineEnd, getPaint());
            String line = newStr.substring(lineStart, lineEnd);
            // An empty slice stops the drawing of all remaining lines.
            if (line.equals("")) break;
            // not last line
            if (i < mLayout.getLineCount() - 1) {
                // A line ending in a newline closes a paragraph and stays ragged.
                if (endsWithoutNewline(line)) {
                    drawJustifiedLine(canvas, line, width);
                } else {
                    canvas.drawText(line, 0, baselineY, textPaint);
                }
            }
            // last line
            else {
                canvas.drawText(line, 0, baselineY, textPaint);
            }
            baselineY += textHeight;
        }
    }

    private void drawJustifiedLine(Canvas canvas, String line, float width) {
        float length = 0;
        // draw a two-space indent and drop the line's first three characters
        if (hasLeadingSpaces(line)) {
            String focus = "  ";
            canvas.drawText(focus, length, baselineY, getPaint());
            length += StaticLayout.getDesiredWidth(focus, getPaint());
            line = line.substring(3);
        }

        int spaceNum = line.length() - 1;
        int startPos = 0;
        // Two leading characters of code 12288 are drawn together and skipped by the loop, though
        // they are still counted in spaceNum.
        if (line.length() > 2 && line.charAt(0) == (char) 12288 && line.charAt(1) == (char) 12288) {
            String head = line.substring(0, 2);
            float headWidth = StaticLayout.getDesiredWidth(head, getPaint());
            canvas.drawText(head, length, baselineY, getPaint());
            length += headWidth;
            startPos = 2;
        }
        // Even gap after each character: e.g. view width 300, line width 270 and four characters
        // give (300-270)/3 = 10, so the last glyph ends at 270+30 = 300.
        float x = (measuredWidth - width) / spaceNum;
        for (int i = startPos; i < line.length(); i++) {
            String alignLine = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(alignLine, getPaint());
            canvas.drawText(alignLine, length, baselineY, getPaint());
            length += (cw + x);
        }
    }

    private boolean hasLeadingSpaces(String line) {
        // Requires more than three characters and two leading spaces (char 32), so cutting three
        // characters in drawJustifiedLine always leaves at least one.
        return line.length() > 3 && line.charAt(0) == (char) 32 && line.charAt(1) == (char) 32;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
