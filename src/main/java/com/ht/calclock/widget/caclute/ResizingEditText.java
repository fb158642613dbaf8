package com.ht.calclock.widget.caclute;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ht.calclock.AppResources;
import text.TextUtil;

/**
 * Edit text that picks the largest text size between minTextSize and maxTextSize that fits the
 * measured area, and reports size changes to a listener.
 */
public class ResizingEditText extends AppCompatEditText {

    public float maxTextSize;      //максимальный размер текста в пикселях
    public float minTextSize;      //минимальный размер текста в пикселях
    public float stepTextSize;     //этапы размера текста для вычисления в пикселях

    //используется для измерения размера требуемого размера текста
    public final Paint paint = new TextPaint();

    //Слушатель, чтобы дать возможность отслеживать изменения
    public OnTextSizeChangeListener sizeChangeListener;

    //доступная для дисплея область
    public int availableWidth = -1;
    public int availableHeight = -1;
    public ResizingEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ResizingEditText(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
    }

    private void initAttributes(Context context, AttributeSet attr) {
        if (attr != null) {
            //получает атрибуты xml-файла
            TypedArray ta = context.obtainStyledAttributes(attr,
                    AppResources.styleable.ResizeET, 0, 0);
            maxTextSize = ta.getDimension(AppResources.styleable.ResizeET_maxTextSize, getTextSize());
            minTextSize = ta.getDimension(AppResources.styleable.ResizeET_minTextSize, getTextSize());
            // The default step splits the range into three, e.g. 60px and 24px give 12px. A
            // positive step is what moves the fit loop forward.
            stepTextSize =  ta.getDimension(
                    AppResources.styleable.ResizeET_stepTextSize,
                    (float) ((maxTextSize - minTextSize) / 3.));
            ta.recycle();



            // Starts at the largest size, and onMeasure shrinks it. The minimum height leaves room
            // for one line at 1.2 times maxTextSize.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            setMinimumHeight(getPaddingTop() +
                    (int) (maxTextSize * 1.2) +
                    getPaddingBottom());
        }
    }

    /**
     * Изменяет размер текста, чтобы точно вписать текст в показ виджета.
     *
     * @return текущий размер текста, применяемый к виджету
     */
    public float fitTextSize(String textForResize) {
        // при создании виджета requestLayout() вызывается до onMeasure()
        if (availableWidth < 0 || maxTextSize <= minTextSize) {
            //Если бы это был последний расчет, то мы не смогли бы уменьшить размер шрифта,
            // таким образом, вернемся к его текущему размеру
            return getTextSize();
        }

        // Needs onMeasure to have run and maxTextSize to be above minTextSize. While the
        // superclass constructor runs, fields hold 0 and paint is null, so the check above returns
        // first.
        float targetSize = minTextSize;

        // Each '^' adds half a line of height: two of them at 40px need 2*40/2+40 = 80px.
        int lines = TextUtil.countChar(textForResize,'^');

        // начинаем с самого маленького размера
        float size = minTextSize;

        // Tries sizes upward from minTextSize + stepTextSize, capped at maxTextSize, e.g. 20, 50,
        // step 10 tests 30, 40, 50. minTextSize is never tested, so it is returned even if it does
        // not fit.
        while( size < maxTextSize ) {

            // этапы по шагу размера или оставшейся части
            targetSize = Math.min(size + stepTextSize, maxTextSize);

            // измеряем с помощью  тарететСайз
            paint.setTextSize(targetSize);

            //определяет, поместился ли текст в доступных допустимых измерениях
            boolean doesWidthFitTarget = paint.measureText(textForResize) <= availableWidth;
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

        return size;
    }



    /**
     * Inserts at the selection start and keeps any selected text; the cursor ends just after
     * value.
     */
    public void insertText(String value) {
        String baseStr = getText().toString();
        int selectionStart = getSelectionStart();
        String before = baseStr.substring(0, selectionStart);
        String after = baseStr.substring(selectionStart, baseStr.length());

        this.setText(before + value + after);
        setSelection(selectionStart + value.length());
    }

    public void updateTextSize() {
        float newSize = fitTextSize(getText().toString());

        if (getTextSize() != newSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
    }

    public String getCleanText() {
        return getText().toString();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read after super.onMeasure. Padding is excluded so only the text area counts.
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
        float oldTextSize = getTextSize();
        super.setTextSize(unit, size);

        // Fires only on a real change and passes the size from before it, so refits to the same
        // size stay silent.
        if (sizeChangeListener != null && getTextSize() != oldTextSize) {
            sizeChangeListener.onTextSizeChanged(this, oldTextSize);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Programmatic text also refits; updateTextSize skips a size equal to the current one.
        updateTextSize();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // Typing and deletion refit here, not only setText.
        updateTextSize();
        super.onTextChanged(text, start, before, after);
    }

    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(TextView textView, float oldSize);
    }
}
