package com.ht.calclock.widget.caclute;

import text.TextUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ht.calclock.AppResources;

/**
 * Text view that picks the largest text size between minSize and maxSize that fits the measured
 * area, and can switch to an error message.
 */
public class CacluInputTV extends AppCompatTextView {

    public float maxSize;      //максимальный размер текста в пикселях
    public float minSize;      //минимальный размер текста в пикселях
    public float stepSize;     //этапы размера текста для вычисления в пикселях
    public boolean hasError = false;

    //используется для измерения размера требуемого размера текста
    public final Paint paint = new TextPaint();

    //Слушатель, чтобы дать возможность отслеживать изменения
    public ResizingEditText.OnTextSizeChangeListener sizeListener;

    //доступная для дисплея область
    public int availableWidth = -1;
    public int availableHeight = -1;
    public CacluInputTV(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CacluInputTV(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
    }

    private void initAttributes(Context context, AttributeSet attr) {
        if (attr != null) {
            //получает атрибуты xml-файла
            TypedArray ta = context.obtainStyledAttributes(attr,
                    AppResources.styleable.InputTV, 0, 0);
            maxSize = ta.getDimension(AppResources.styleable.InputTV_maxSize, getTextSize());
            minSize = ta.getDimension(AppResources.styleable.InputTV_minSize, getTextSize());
            // Without an explicit step the range is split into three, e.g. 60px and 24px give 12px
            // steps. A positive step is what moves the fit loop forward.
            stepSize =  ta.getDimension(
                    AppResources.styleable.InputTV_stepSize,
                    (float) ((maxSize -  minSize) / 3.));
            ta.recycle();



            // Starts at the largest size, and onMeasure then shrinks it to fit. The minimum height
            // leaves 1.2 times maxSize for one line, e.g. 50px gives 60px plus padding.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
            setMinimumHeight(getPaddingTop() +
                    (int) (maxSize * 1.2) +
                    getPaddingBottom());
        }
    }


    /**
     * hasError stays true until showText clears it.
     */
    public void showError() {
        hasError = true;
        setText(AppResources.string.an_error_ocured);
        setTextColor(ContextCompat.getColor(getContext(), AppResources.color.color_FFFF5858));
    }
    /**
     * Изменяет размер текста, чтобы точно вписать текст в показ виджета.
     *
     * @return текущий размер текста, применяемый к виджету
     */
    public float fitTextSize(String text) {
        // при создании виджета requestLayout() вызывается до onMeasure()
        if (availableWidth < 0 || maxSize <= minSize) {
            //Если бы это был последний расчет, то мы не смогли бы уменьшить размер шрифта,
            // таким образом, вернемся к его текущему размеру
            return getTextSize();
        }

        // Reaching here needs onMeasure to have run and maxSize to be above minSize. While the
        // superclass constructor runs, fields still hold 0 and paint is null, so the check above
        // returns before paint is used.
        float targetSize = minSize;

        // Each '^' adds half a line of height: with 2 of them at 40px the text needs 2*40/2+40 =
        // 80px.
        int lines = TextUtil.countChar(text,'^');

        // начинаем с самого маленького размера
        float size = minSize;

        // Sizes grow by stepSize up to maxSize, e.g. min 20, max 50, step 10 tests 30, 40, 50.
        // minSize itself is never tested, so it is returned even when it does not fit.
        while( size < maxSize ) {

            // этапы по шагу размера или оставшейся части
            targetSize = Math.min(size + stepSize, maxSize);

            // измеряем с помощью  тарететSize
            paint.setTextSize(targetSize);

            //определяет, поместился ли текст в доступных допустимых измерениях
            boolean doesWidthFitTarget = paint.measureText(text) <= availableWidth;
                    boolean doesHeightFitTarget = availableHeight >=
                    lines * targetSize / 2 + targetSize;

            if(!doesWidthFitTarget || !doesHeightFitTarget) {
                // размер больше чем может быть установлен
                // живем с текущим размером
                break;
            }

            // Позитивно проведенное испытание, до которого мы расти
            size = targetSize;
        }

        // This is the last size that fitted, or minSize.
        return size;
    }



    public void updateTextSize () {
        float newSize = fitTextSize(getText().toString());

        if (getTextSize() != newSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
    }

    public void showText(CharSequence text, @ColorInt int color) {
        hasError = false;
        setText(text);
        setTextColor(color);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read after super.onMeasure. Padding is subtracted so only the text area counts.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec) -
                getPaddingLeft() -
                getPaddingRight();

        availableHeight = MeasureSpec.getSize(heightMeasureSpec) -
                getPaddingTop() -
                getPaddingBottom();

        setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize(getText().toString()));
    }
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every text change refits the size; updateTextSize only applies a size that differs from
        // the current one.
        updateTextSize();
    }

    public boolean getHasError() {
        return this.hasError;
    }


}
