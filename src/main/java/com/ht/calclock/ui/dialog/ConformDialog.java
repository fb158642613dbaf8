/*
 * Shows a full-width message dialog anchored at the bottom, with an optional title, icon, large
 * image, custom content and two buttons, dispatched the way AlertDialog does it. DialogBuilder
 * collects values in AlertParams, and create builds the dialog and lets apply copy each set value
 * onto its views. Setting a button listener makes a message template and attaches the shared click
 * listener. A click sends a copy of that template and then a dismiss message to
 * ConformDialogHandler, which calls the listener with the button code and then closes the dialog.
 */
package com.ht.calclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.ht.calclock.R;

import java.lang.ref.WeakReference;

/**
 * 提示框
 */
public
class ConformDialog extends Dialog
{

    public LinearLayout titleLayout;
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout contentContainer;
    public TextView contentView;

    public TextView subContentView;

    /**
     * Root view of the layout, whose background setRootBackground replaces.
     */
    public RelativeLayout rootView;

    public ImageView largeIconView;

    public TextView cancelButton;

    public TextView confirmButton;



    /**
     * Templates built once by setConfirmListener and setCancelListener. The first listener given
     * stays; later calls only attach the click listener again.
     */
    public Message confirmMessage;
    public Message cancelMessage;

    // AlertDialog要用一个Handler将被点击事件分发给监听器 这里也同样
    public static final int WHAT_POSITIVE = -1;
    /**
     * Equal to DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the handler passes them to the
     * listener as which.
     */
    public static final int WHAT_NEGATIVE = -2;

    /**
     * Plain Handler on the looper of the constructing thread; all button and dismiss messages go
     * through it in the order they are sent.
     */
    public Handler handler;

    /**
     * Attached only to buttons that received a listener. After sending the listener's copy it
     * always queues a dismiss with the dialog as obj, and because both messages share one queue
     * the listener runs before the dialog closes.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {

            Message m = null;
            if (view.getId() == R.id.btnConform && confirmMessage != null)
            {
                // A copy is sent because the queue recycles messages after dispatch, which keeps
                // the template intact for later clicks.
                m = Message.obtain(confirmMessage);

            }
            else if (view.getId() == R.id.btnCancel && cancelMessage != null)
            {
                m = Message.obtain(cancelMessage);
            }
            if (m != null)
            {
                m.sendToTarget();
            }

            // dismiss
            Message msg = handler.obtainMessage(ConformDialogHandler.WHAT_DISMISS, ConformDialog.this);
            msg.sendToTarget();


        }
    };

    /**
     * Looks up every view in dialog_conform and creates the handler before any listener setter can
     * need it, then makes the window full width at the bottom.
     */
    public ConformDialog(@NonNull Context context)
    {

        super(context, R.style.MaskDialog);

        setContentView(R.layout.dialog_conform);

        // titleView layout
        titleLayout = findViewById(R.id.tvTitle);

        iconView = findViewById(R.id.ivTopIcon);
        titleView = findViewById(R.id.tvItemTitle);
        cancelButton = findViewById(R.id.btnCancel);

        confirmButton = findViewById(R.id.btnConform);
        contentView = findViewById(R.id.tvDialogContent);
        subContentView = findViewById(R.id.tvDialogSubContent);
        largeIconView = findViewById(R.id.ivLargeImage);
        contentContainer = findViewById(R.id.container);
        rootView = findViewById(R.id.vierRoot);


        handler = new ConformDialogHandler(this);

        applyFullWidth();
    }


    public static Message getConfirmMessage(ConformDialog dialog)
    {
        return dialog.confirmMessage;
    }

    public static Message getCancelMessage(ConformDialog dialog)
    {
        return dialog.cancelMessage;
    }

    public static void applyMessageSpan(ConformDialog dialog, SpannableString spannableString)
    {
        dialog.setRichMessage(spannableString);
    }


    /**
     * Also forces the title view visible.
     */
    public void setTitleText(String title)
    {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }


    /**
     * Also forces the sub-content view visible.
     */
    public void setSubMessage(String message)
    {
        subContentView.setVisibility(View.VISIBLE);
        subContentView.setText(message);
    }

    /**
     * Null hides the icon view; a non-null drawable is set as the view's background, not its
     * image.
     */
    public void setIcon(final Drawable drawable)
    {
        iconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        if (drawable != null)
        {
            iconView.setBackground(drawable);

        }
    }

    public void setMessage(String message)
    {
        contentView.setText(message);

    }

    public void setIconLayoutParams(LinearLayout.LayoutParams params)
    {
        iconView.setLayoutParams(params);
    }

    /**
     * TextView.setTextSize(float) interprets the value as sp.
     */
    public void setTitleSize(int sp)
    {
        titleView.setTextSize(sp);
    }

    public void setTitleColor(@ColorInt int color)
    {
        titleView.setTextColor(color);
    }

    /**
     * Keeps the current typeface family and adds bold to it.
     */
    public void makeMessageBold()
    {
        contentView.setTypeface(Typeface.create(contentView.getTypeface(), Typeface.BOLD));
    }

    public void setMessageSize(int sp)
    {
        contentView.setTextSize(sp);
    }


    public void setMessageColor(@ColorInt int color)
    {
        contentView.setTextColor(color);
    }

    /**
     * Replaces any text set by setMessage. setRichMessage writes to the same view, so whichever
     * runs last wins.
     */
    public void setMessageSpan(SpannableString spanString)
    {
        contentView.setText(spanString);
    }

    public final void setRichMessage(SpannableString spannableString)
    {
        contentView.setText(spannableString);
    }

    public void setMessageGravity(int gravity)
    {
        contentView.setGravity(gravity);
    }

    public void setTitleGravity(int gravity)
    {
        titleLayout.setGravity(gravity);
    }

    /**
     * Changes the window gravity that applyFullWidth set to bottom.
     */
    public void setGravity2(int gravity)
    {
        getWindow().setGravity(gravity);
    }

    // 自定义视图内容
    public void setCustomContent(View customView)
    {
        // 主布局添加
        if (contentContainer.getChildCount() > 0)
        {
            // Clearing first keeps only the newest view, and it also removes whatever the layout
            // originally placed in the container.
            contentContainer.removeAllViews();
        }
        // addView throws IllegalStateException if customView already has a parent.
        contentContainer.addView(customView);
    }

    public void setConfirmTextColor(@ColorInt int color)
    {
        confirmButton.setTextColor(color);
    }

    public void setConfirmTextSize(int sp)
    {
        confirmButton.setTextSize(sp);
    }

    // 确定按钮文案
    public void setConfirmText(String text)
    {
        confirmButton.setText(text);
    }


    /**
     * Only the first listener is kept in the template, but the click listener is attached on every
     * call.
     */
    public void setConfirmListener(final DialogInterface.OnClickListener listener)
    {
        if (confirmMessage == null)
        {
            confirmMessage = handler.obtainMessage(WHAT_POSITIVE, listener);
        }
        confirmButton.setOnClickListener(clickListener);


    }

    public void setCancelTextSize(int sp)
    {
        cancelButton.setTextSize(sp);
    }

    public void setCancelTextColor(@ColorInt int color)
    {
        cancelButton.setTextColor(color);
    }


    public void setCancelText(String text)
    {
        cancelButton.setText(text);
    }

    public void setCancelListener(final DialogInterface.OnClickListener listener)
    {
        if (cancelMessage == null)
        {
            cancelMessage = handler.obtainMessage(WHAT_NEGATIVE, listener);
        }
        cancelButton.setOnClickListener(clickListener);
    }

    // 大图
    public void setLargeImage(final Drawable d)
    {
        largeIconView.setVisibility(View.VISIBLE);
        largeIconView.setImageDrawable(d);
    }


    /**
     * ViewCompat.setBackground sets the drawable on the root view across API levels.
     */
    public void setRootBackground(final Drawable d)
    {
        ViewCompat.setBackground(rootView, d);
    }

    /**
     * Sets the width to MATCH_PARENT through the window attributes and anchors the window at the
     * bottom; setGravity2 can move it later.
     */
    public void applyFullWidth()
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度

        getWindow().setAttributes(lp);


        getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * Holds the dialog weakly and passes it to listeners as their DialogInterface. The dismiss
     * branch uses the dialog carried in obj instead.
     */
    public static final class ConformDialogHandler extends Handler
    {

        /**
         * The value 1 cannot clash with the button codes -1 and -2.
         */
        public static final int WHAT_DISMISS = 1;

        // 这里弱引用了DialogInterface
        public WeakReference<DialogInterface> dialogRef;

        public ConformDialogHandler(DialogInterface dialog)
        {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                // Both button codes call the stored listener with the code as which; for example,
                // the confirm listener receives -1.
                case WHAT_POSITIVE:
                case WHAT_NEGATIVE:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                case WHAT_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Numeric fields treat 0 as unset, so a size of 0 or a color of 0 (transparent black) is never
     * applied.
     */
    public static class AlertParams
    {
        // 上下文对象
        public Context context;

        // 标题
        public String title;
        public int titleSize;
        public int titleColor;

        // 图标
        public Drawable icon;

        public int gravity;
        public LinearLayout.LayoutParams iconLayoutParams;

        // message 内容文案
        public String message;
        public int messageSize;
        public int messageColor;

        // message 内容文案, 多彩
        public SpannableString messageSpan;


        // cancelText=取消
        public String cancelText;
        public int cancelTextSize;
        public int cancelTextColor;

        // cancelable
        public boolean cancelable = true;

        public DialogInterface.OnClickListener cancelListener;


        // 确定
        public String confirmText;
        public int confirmTextColor;
        public int confirmTextSize;

        public View customView;



        public DialogInterface.OnClickListener confirmListener;


        public Drawable background;

        // 多彩
        public SpannableString richMessage;



        public AlertParams(Context context)
        {
            this.context = context;
        }

        /**
         * Text settings for the message are skipped when customView is set, because the custom
         * view replaces the container's contents. A later step overrides an earlier one on the
         * same view: with message A and richMessage B, the content shows B.
         */
        public void apply(ConformDialog dialog)
        {
            if (title != null)
            {
                dialog.setTitleText(title);
            }
            if (icon != null)
            {
                dialog.setIcon(icon);
            }

            // Zero keeps the title layout's own gravity.
            if (gravity != 0)
            {
                dialog.setTitleGravity(gravity);
            }

            // message文本提示
            if (message != null && customView == null)
            {
                dialog.setMessage(message);
            }

            if (messageSpan != null && customView == null)
            {
                dialog.setMessageSpan(messageSpan);
            }

            if (cancelText != null)
            {
                dialog.setCancelText(cancelText);
            }
            if (cancelListener != null)
            {
                dialog.setCancelListener(cancelListener);
            }
            if (confirmText != null)
            {
                dialog.setConfirmText(confirmText);
            }
            if (confirmListener != null)
            {
                dialog.setConfirmListener(confirmListener);
            }
            if (background != null)
            {
                dialog.setRootBackground(background);
            }
            if (iconLayoutParams != null)
            {
                dialog.setIconLayoutParams(iconLayoutParams);
            }

            // Applied even when there is a custom view, unlike message and messageSpan.
            if (richMessage != null)
            {
                applyMessageSpan(dialog, richMessage);
            }
            if (customView != null)
            {
                dialog.setCustomContent(customView);
            }

            if (isSet(cancelTextColor))
            {
                dialog.setCancelTextColor(cancelTextColor);
            }
            if (isSet(confirmTextColor))
            {
                dialog.setConfirmTextColor(confirmTextColor);
            }
            if (isSet(titleColor)) {
                dialog.setTitleColor(titleColor);
            }

            if (isSet(messageColor) && customView == null)
            {
                dialog.setMessageColor(messageColor);
            }

            // textSize
            if (isSet(titleSize))
            {
                dialog.setTitleSize(titleSize);
            }
            if (isSet(messageSize) && customView == null)
            {
                dialog.setMessageSize(messageSize);
            }
            if (isSet(confirmTextSize))
            {
                dialog.setConfirmTextSize(confirmTextSize);
            }
            if (isSet(cancelTextSize))
            {
                dialog.setCancelTextSize(cancelTextSize);
            }


        }

        /**
         * Zero means unset for every color and size field.
         */
        public final boolean isSet(int value)
        {
            return value != 0;
        }
    }

    public static class DialogBuilder
    {
        public AlertParams params;

        public DialogBuilder(Context context)
        {
            this.params = new AlertParams(context);
        }

        public DialogBuilder setTitle(String title)
        {
            params.title = title;
            return this;
        }



        /**
         * Stores the drawable as the root background, which apply sets through setRootBackground;
         * the top icon comes from setIconDrawable.
         */
        public DialogBuilder setIcon(Drawable drawable)
        {

            params.background = drawable;
            return this;
        }

        /**
         * Sets the gravity of the title layout, not of the window.
         */
        public DialogBuilder setGravity3(int gravity)
        {

            params.gravity = gravity;
            return this;
        }



        public DialogBuilder setIconDrawable(final Drawable d)
        {
            params.icon = d;
            return this;
        }

        public DialogBuilder setIconLayoutParams(LinearLayout.LayoutParams layoutParams)
        {
            params.iconLayoutParams = layoutParams;
            return this;
        }

        /**
         * 未设置 customView 时才显示 message
         * @param message
         * @return
         */
        public DialogBuilder setMessage(String message)
        {
            params.message = message;
            return this;
        }

        public DialogBuilder setMessageColor(@ColorInt int color)
        {
            params.messageColor = color;
            return this;
        }

        public DialogBuilder setMessageSpan(SpannableString message)
        {
            params.messageSpan = message;
            return this;
        }

        /**
         * In create this flag controls only dismissal by an outside touch; the back key always
         * cancels.
         */
        public DialogBuilder setCancelable(boolean cancelable)
        {
            params.cancelable = cancelable;
            return this;
        }






        /**
         * 设置文本提示的内容
         *
         * @param content
         * @return
         */
        public DialogBuilder setRichMessage(SpannableString content)
        {
            params.richMessage = content;
            return this;
        }

        /**
         * 单一的, 设置取消按钮
         * @param txt
         * @param listener
         * @return
         */
        public DialogBuilder setCancelButton(String txt, DialogInterface.OnClickListener listener)
        {
            params.cancelText = txt;
            params.cancelListener = listener;
            return this;
        }

        // 取消按钮文案
        public DialogBuilder setCancelText(String text)
        {
            params.cancelText = text;
            return this;
        }

        public DialogBuilder setCancelListener(DialogInterface.OnClickListener listener)
        {
            params.cancelListener = listener;
            return this;
        }

        public DialogBuilder setConfirmListener(DialogInterface.OnClickListener listener)
        {
            params.confirmListener = listener;
            return this;
        }

        // confirm文案
        public DialogBuilder setConfirmText(String text)
        {
            params.confirmText = text;
            return this;
        }

        /**
         * Sets the text and the listener together, like setCancelButton does for the cancel
         * button.
         */
        public DialogBuilder setConfirmButton(String txt, DialogInterface.OnClickListener listener)
        {
            params.confirmText = txt;
            params.confirmListener = listener;
            return this;
        }

        // 内容视图
        public DialogBuilder setCustomView(View customView)
        {
            params.customView = customView;
            return this;
        }

        /**
         * Applies the params after the cancel settings and returns the dialog without showing it.
         */
        public ConformDialog create()
        {
            ConformDialog dialog = new ConformDialog(params.context);

            // 是否可点击外部取消
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(params.cancelable);

            params.apply(dialog);
            return dialog;
        }

        /**
         * Builds the dialog through create and shows it in the same call.
         */
        public ConformDialog show()
        {
            ConformDialog dialog = create();
            dialog.show();
            return dialog;

        }



    }



}
