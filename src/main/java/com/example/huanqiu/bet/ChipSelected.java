/*
 * A view that inflates the chip_selected layout into itself and spins its road image with the
 * anim_rotate animation each time startround is called.
 */
package com.example.huanqiu.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.R;

public class ChipSelected extends ConstraintLayout {

    ImageView imageView;
    Animation anim;

    public ChipSelected(Context context) {
        this(context, null);
    }

    public ChipSelected(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipSelected(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.chip_selected, this);
        // The layout must contain an ImageView with id road; otherwise imageView is null and
        // startround throws.
        imageView = (ImageView) findViewById(R.id.road);
        anim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        // Fill-after keeps the image at the animation's final transform once it ends, instead of
        // snapping back to its start pose.
        anim.setFillAfter(true);
    }

    public void startround() {
        imageView.startAnimation(anim);
    }
}
