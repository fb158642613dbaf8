/*
 * Bridges a Material Slider's value changes to the static AudioPlayActivity.onSliderValueChanged
 * handler, passing the activity supplied at construction with the slider, value and fromUser flag.
 */
package com.ht.calclock.ui.activity;

import com.google.android.material.slider.Slider;

public final class AudioSeekBarListener implements Slider.OnChangeListener {
    public final AudioPlayActivity activity;

    public AudioSeekBarListener(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        AudioPlayActivity.onSliderValueChanged(activity, slider, value, fromUser);
    }
}
