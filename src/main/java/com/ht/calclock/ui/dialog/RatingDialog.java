/*
 * Bottom-aligned rating dialog: the constructor inflates the layout and binds its four views,
 * setListener wires the click, rating and animation callbacks, and show starts a Lottie intro that
 * hides itself when done and reveals the rating bar. The title view doubles as the submit button
 * and refuses to submit until onRatingChanged has set the rated flag; it then calls onPraise for
 * exactly five stars or onFeedback otherwise. Each interaction is reported to EventHelper with a
 * "type" entry. setListener must run before the dialog is used, because the listener and all click
 * handlers are attached only there.
 */
package com.ht.calclock.ui.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import analytics.EventHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.ht.calclock.R;
import com.ht.calclock.data.AppConfig;
import com.ht.calclock.util.ToastUtils;
import com.ht.calclock.widget.RatingBar;

import java.util.HashMap;

public class RatingDialog extends Dialog {

    public ImageView doneImage;
    public TextView titleView;
    public RatingBar ratingBar;
    public LottieAnimationView lottieView;

    public static RatingBar getRatingBar(RatingDialog dialog) {
        return dialog.ratingBar;
    }

    /**
     * Assigned only by setListener; onSubmitClick dereferences it directly once a rating exists,
     * so it must be set before the user can submit.
     */
    public RatingListener listener;

    public static LottieAnimationView getLottieView(RatingDialog dialog) {
        return dialog.lottieView;
    }

    /**
     * Turning off cancelable blocks the back button as well as outside taps, so the dialog closes
     * only through onCloseClick or a successful submit.
     */
    public static RatingDialog create(Context context) {
        RatingDialog dialog = new RatingDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void show() {
        super.show();
        // Playback starts 200 ms after showing; the rating bar is only made visible by the end
        // callback that setListener registers.
        lottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLottieView(RatingDialog.this).playAnimation();
            }
        }, 200);
    }

    public interface RatingListener {

        void onPraise();

        void onFeedback();
    }

    public RatingDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_rating);
        doneImage = findViewById(R.id.ratingDone);
        titleView = findViewById(R.id.ratingTitle);
        ratingBar = findViewById(R.id.ratingBar);
        lottieView = findViewById(R.id.ltView);
        setCanceledOnTouchOutside(false);
        setupWindow();
    }

    /**
     * Plays alpha_animation once forward and once reversed (repeat count 1 with REVERSE) to flag
     * the bar when the user submits unrated; clearing first restarts it cleanly on repeated taps,
     * and fillAfter false leaves the bar in its normal state afterwards.
     */
    public final void animateRatingBar() {
        ratingBar.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_animation);
        animation.setFillAfter(false);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        ratingBar.startAnimation(animation);
    }

    /**
     * Set to true by the first rating change and never reset, so a later rating of any value still
     * allows submit.
     */
    public boolean rated = false;

    // The title acts as the submit button; a rating must be chosen first.
    public final void onSubmitClick(View view) {
        if (!rated) {
            ToastUtils.showLongTextToastOnApp(getContext().getString(R.string.dialog_rate_first));
            animateRatingBar();
            return;
        }
        // The rated flag is stored before a callback is chosen, for both the praise and feedback
        // paths.
        AppConfig.INSTANCE.setHasRate(true);
        float rating = ratingBar.getRating();
        // Exact float comparison: only 5.0 reaches onPraise, so 4.5 or 4.0 goes to onFeedback.
        if (rating == 5) {
            listener.onPraise();
        } else {
            listener.onFeedback();
        }
        HashMap<String, String> map = new HashMap<>();
        // Float concatenation keeps the decimal, so a rating of 4 is tracked as "star_4.0".
        map.put("type", "star_" + rating);
        EventHelper.INSTANCE.trackEvent("tips_praise_guide_submit", map);
        dismiss();
    }

    public final void onRatingChanged(float rating) {
        rated = true;
        titleView.setSelected(true);
        // The title previews the path a submit will take: praise text at five stars, feedback text
        // below that.
        if (rating == 5) {
            titleView.setText(R.string.string_praise);
        } else {
            titleView.setText(R.string.feedback);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "star_" + rating);
        EventHelper.INSTANCE.trackEvent("tips_praise_guide_click", map);
    }

    public final void onCloseClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "close");
        EventHelper.INSTANCE.trackEvent("tips_praise_guide_click", map);
        dismiss();
    }

    public RatingDialog setListener(RatingListener listener) {
        this.listener = listener;
        // Each call adds another animator listener, so setListener is meant to be called once per
        // dialog.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // The Lottie view is removed from layout (GONE, not INVISIBLE), letting the rating
                // bar take its place.
                getLottieView(RatingDialog.this).setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        titleView.setOnClickListener(this::onSubmitClick);
        ratingBar.setOnRatingChangeListener(this::onRatingChanged);
        doneImage.setOnClickListener(this::onCloseClick);
        return this;
    }

    public void setupWindow() {
        Window window = getWindow();

        if (window != null) {
            // A transparent window background lets only the layout's own shape show; the window
            // then spans the full width, wraps its height and sits at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager windowManager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
