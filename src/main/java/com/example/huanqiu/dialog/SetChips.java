/*
 * Reads a typed amount and, on confirm, passes it as an int to MainActivity.OnSetCustomChips, then
 * closes. setChipsShow makes a new instance only when the context changes. The confirm handler
 * casts the constructor's context, so that context must be a MainActivity.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huanqiu.MainActivity;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;

/**
 * Custom chip input. One instance per context is reused, and its field is cleared on every dismiss.
 */
public class SetChips extends BaseDialog {
    private static SetChips _instance=null;
    private ImageView closeBtn;
    private EditText editChip;
    /**
     * Rewritten on every confirm: the parsed number, or 0 when the text is empty or cannot be
     * parsed.
     */
    private  int value;
    Context mcontext;
    private TextView confirm;
    private TextView cancel;
    public static void setChipsShow(Context context) {
        if (_instance == null || _instance.mcontext != context) {
            _instance = new SetChips (context, R.style.CommonDialogTheme);
            _instance.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.show();
    }
    public SetChips(Context context, int type) {
        super(context, type);
        setContentView(R.layout.setchip);
        show();
        mcontext=context;
        editChip=findViewById(R.id.editChip);
        closeBtn=findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm=findViewById(R.id.setchipconfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends 0 to MainActivity, and so do non-numeric text and a number
                // beyond int range such as 3000000000.
                if(editChip.getText().toString().length()!=0){
                   try {
                       // For example, "250" gives 250 and "-5" gives -5 because parseInt accepts a
                       // sign, while "12.5" throws and becomes 0.
                       value=Integer.parseInt(editChip.getText().toString());
                   } catch (NumberFormatException e) {
                       value=0;
                   }

                }else{
                     value=0;
                }
                ((MainActivity)context).OnSetCustomChips(value);
                 // Runs after OnSetCustomChips has received the value, so the field is cleared
                 // only after it has been read.
                 dismiss();
            }
        });
        cancel=findViewById(R.id.setchipcancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // cancel() also ends in dismiss(), so back presses and outside touches clear the field as
        // well.
        editChip.setText("");

    }
}
