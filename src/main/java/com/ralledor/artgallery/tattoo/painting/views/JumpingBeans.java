/*
 * Builder-style helper that, once built, reposts itself on the TextView every DOT_DELAY_MS to
 * cycle the dots that are shown, until stopJumping is called.
 */
package com.ralledor.artgallery.tattoo.painting.views;

import android.widget.TextView;

/**
 * Animates up to three dots after a TextView's text until stopJumping() puts the text back:
 * JumpingBeans.with(textView).appendJumpingDots().build().
 */
public class JumpingBeans implements Runnable {

    private static final long DOT_DELAY_MS = 300;
    private final TextView textView;
    private final CharSequence text;
    /**
     * Number of dots for the next run, from 1 to 3; 0 means no animation was asked for, and then
     * build does nothing.
     */
    private int dots;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
        // The text is captured once, here; stopJumping restores this value, not any later change.
        this.text = textView.getText();
    }

    public static JumpingBeans with(TextView textView) {
        return new JumpingBeans(textView);
    }

    public JumpingBeans appendJumpingDots() {
        dots = 1;
        return this;
    }

    public JumpingBeans build() {
        if (dots > 0) {
            run();
        }
        return this;
    }

    @Override
    public void run() {
        // Each run shows the captured text plus the first dots characters, so 1 gives one dot and
        // 3 gives three.
        textView.setText(text + "...".substring(0, dots));
        // Cycles 1 to 2 to 3 and back to 1, because 3 % 3 + 1 is 1.
        dots = dots % 3 + 1;
        textView.postDelayed(this, DOT_DELAY_MS);
    }

    public void stopJumping() {
        // Removing the queued run first keeps it from writing dots back after the text is
        // restored.
        textView.removeCallbacks(this);
        textView.setText(text);
    }
}
