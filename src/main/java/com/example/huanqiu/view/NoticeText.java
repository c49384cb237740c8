/*
 * Inflates the notice layout and exposes setNotice, which replaces the text of its single TextView
 * after construction.
 */
package com.example.huanqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.R;

public class NoticeText extends ConstraintLayout {
    private TextView notice;

    public NoticeText(Context context) {
        this(context, null);
    }

    public NoticeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.notice, this);
        notice = findViewById(R.id.marquee);
    }

    /**
     * Takes the text as given; a null string leaves the view empty.
     */
    public void setNotice(String s){
        notice.setText(s);
    }
}
