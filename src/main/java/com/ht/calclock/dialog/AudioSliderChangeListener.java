/*
 * Adapts Slider.OnChangeListener into calls to a static AudioPreviewDialog handler, bound to one
 * dialog instance.
 */
package com.ht.calclock.dialog;

import com.google.android.material.slider.Slider;

public final class AudioSliderChangeListener implements Slider.OnChangeListener {

    public final AudioPreviewDialog previewDialog;

    public AudioSliderChangeListener(AudioPreviewDialog previewDialog) {
        this.previewDialog = previewDialog;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Passes the held dialog first so the static handler acts on that instance.
        AudioPreviewDialog.onSliderChange(previewDialog, slider, value, fromUser);
    }

}
