/*
 * Draws a stretch of text at a fraction of the surrounding font size; Calculator.formatResult uses
 * a ratio of 0.5 for exponent digits. getSize reports the width measured with the scaled paint,
 * and draw paints the text with that paint at a shifted baseline.
 */
package app.calc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class RatioSizeSpan extends ReplacementSpan {
    public float sizeRatio; // 字号缩放比例（如 0.8 = 原字号的 80%）

    public RatioSizeSpan(float ratio) {
        this.sizeRatio = ratio;
    }

    // 辅助方法：创建缩放后的画笔
    public final TextPaint createScaledPaint(Paint srcPaint) {
        TextPaint newPaint = new TextPaint(srcPaint);
        // Only the size changes on the copied paint: 40px at ratio 0.5 becomes 20px.
        float newTextSize = srcPaint.getTextSize() * sizeRatio;
        newPaint.setTextSize(newTextSize);
        return newPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 1. 提取当前 Span 范围内的文本
        final CharSequence spanText = text.subSequence(start, end);
        // 2. 创建缩放后的画笔
        TextPaint scaledPaint = createScaledPaint(paint);
        // 3. 绘制文本（起始坐标 x 沿用原始 X，基线 y 坐标根据缩放后的字体度量调整）
        Paint.FontMetricsInt fm = scaledPaint.getFontMetricsInt();
        // Works out to top + bottom - y - ascent - descent with the scaled metrics. Example: top
        // 0, bottom 100, y 80, ascent -20 and descent 5 give baseline 35 instead of 80, so the
        // text is raised.
        float baseline = y - (fm.descent + y + y + fm.ascent - (bottom + top));
        canvas.drawText(spanText.toString(), x, baseline, scaledPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 1. 提取当前 Span 范围内的文本
        CharSequence spanText = text.subSequence(start, end);

        // 2. 计算缩放后的字符宽度
        TextPaint scaledPaint = createScaledPaint(paint);
        float width = scaledPaint.measureText(spanText.toString());

        // 3. 返回最终宽度（截断取整）
        return (int) width;
    }
}
