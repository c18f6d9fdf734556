/*
 * Shows dialog content turned to match a rotation given before showing, counted in quarter turns.
 * showWithRotation stores the rotation and shows the fragment, and onViewCreated keeps the root
 * view. On each onResume, which runs after the view exists, the stored rotation goes to
 * adjustWindow. adjustWindow centres the window, resizes the root view through resizeView and then
 * turns it through rotateView; resizeView writes the offset that rotateView reads, so the resize
 * must come first. onCreateDialog removes the title and window background so only the content
 * layout is drawn.
 */
package com.torvenix.cloudphone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torvenix.cloudphone.R;

/**
 * Base dialog fragment that rotates its root view to match the given screen rotation.
 */
public class AnimatedDialogFragment extends DialogFragment {


    /**
     * Content view kept by onViewCreated; adjustWindow and resizeView use it, so they must not run
     * before the view exists.
     */
    private View rootView;
    /**
     * Quarter turns set by showWithRotation; 1 and 3 are the sideways values that get a square
     * size and a shifted position.
     */
    private int rotation;
    /**
     * Half the width minus half the height, written by the last resizeView and read by rotateView
     * as the shift distance.
     */
    private int offset;

    /*
     * Sizes and rotates the dialog content for the given rotation.
     */
    private void adjustWindow(int rotation_) {
        // Nothing is adjusted while there is no dialog or window yet.
        if (getDialog() == null) {
            return;
        }

        if (getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setGravity(Gravity.CENTER);

        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        Size size;
        // Sideways turns use a square of the dp_285 dimension, so the view fills the same box
        // whichever way it faces; other turns keep the window's own width and height.
        if (rotation_ == 1 || rotation_ == 3) {
            Integer value = (int) (getResources().getDimension(R.dimen.dp_285));
            size = new Size(value, value);
        } else {
            size = new Size(params.width, params.height);
        }

        resizeView(size.getWidth(), size.getHeight());

        rotateView(rootView, rotation_);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Android requires the feature request before the window's content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustWindow(rotation);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Rotates the view and shifts it so it stays centred after the rotation.
     */
    private void rotateView(final View v, int rotation_) {

        // Degrees of turn, e.g. rotation 3 gives 270.
        int degre = rotation_ * 90;

        // A zero duration makes the turn and the shift take effect at once, with no visible
        // animation.
        long duration = 0;
        int tX = 0;
        int tY = 0;
        if (rotation_ == 1 || rotation_ == 3) {
            tY = +offset;
            tX = -offset;
        }


        v.animate().rotation(degre)
                .translationX(tX)
                .translationY(tY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(duration);
    }

    /**
     * Resizes the root view.
     */
    private void resizeView(int width, int height) {

        rootView.getLayoutParams().width = width;
        rootView.getLayoutParams().height = height;
        rootView.setLayoutParams(rootView.getLayoutParams());

        // Example: a 600 by 400 view gives 300 - 200 = 100, and a square view gives 0.
        offset = (width / 2) - (height / 2);
    }

    public void showWithRotation(@NonNull FragmentManager manager, int rotation) {
        this.rotation = rotation;
        // The runtime class's simple name is the fragment tag, so each subclass is shown under its
        // own tag.
        super.show(manager, getClass().getSimpleName());
    }
}
