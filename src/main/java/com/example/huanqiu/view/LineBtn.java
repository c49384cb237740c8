/*
 * Inflates a compound button with a label and an image. The label comes from the LineBtn text
 * attribute in XML. setState switches the inner button between enabled with a green image and
 * disabled with a red one.
 */
package com.example.huanqiu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.R;

public class LineBtn extends ConstraintLayout {
    private ConstraintLayout Btn;
    private TextView lineText;
    private ImageView LinePic;
    public LineBtn(Context context) {
        this(context, null);
    }

    public LineBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.line_btn, this);
        Btn = findViewById(R.id.lineBtn);
        lineText = findViewById(R.id.linetext);
        LinePic = findViewById(R.id.linepic);
        // The array is recycled in finally, so it is released even if reading fails. Without a
        // text attribute, getString returns null and the label shows empty.
        final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,R.styleable.LineBtn,0,0);
        try{
            lineText.setText(arr.getString(R.styleable.LineBtn_text));
        }finally {
            arr.recycle();
        }

    }

    public void setState(boolean isLINE){
        Btn.setEnabled(isLINE);
        LinePic.setImageResource(isLINE ?R.mipmap.dh_green:R.mipmap.cw_red);
    }
}
