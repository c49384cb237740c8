/*
 * Shows the current desk's betting limits, read from Constants on every limitShow call. Labels
 * depend on Constants.currentDesk.gameType. Type 1 shows the banker/player label, the
 * tie-and-super-6 label and both pair rows; any other type shows the dragon/tiger label and the
 * plain tie label, and hides the pair rows. The text views are found in onStart, so setData works
 * only after the dialog has started once; the constructor's show() takes care of that.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;

public class ShowLimit extends BaseDialog {
    private static ShowLimit _instance = null;
    private TextView bankerPlayer;
    private TextView tietext;
    private TextView bankerpairtext;
    private TextView playerpairtext;
    private ImageView closeBtn;
    Context mcontext;

    public static void limitShow(Context context) {
        if (_instance == null || _instance.mcontext != context) {
            _instance = new ShowLimit(context, R.style.CommonDialogTheme);
            _instance.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.setData();
        _instance.show();
    }

    public ShowLimit(Context context, int type) {
        super(context, type);
        setContentView(R.layout.show_limit);
        // Dialog.show() runs onStart immediately, which looks up the text views that limitShow's
        // following setData call writes to.
        show();
        mcontext = context;
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up again on every start; they resolve to the same views each time.
        bankerPlayer = findViewById(R.id.bankerPlayer);
        tietext = findViewById(R.id.tie);
        bankerpairtext = findViewById(R.id.bankerpair);
        playerpairtext = findViewById(R.id.playerpair);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示
    }

    public void setData() {
        // For example, minlimit 100 and maxlimit 5000 give "100-5000", which is appended to the
        // label.
        String limit = Constants.minlimit + "-" + Constants.maxlimit;
        String tieLimit = Constants.TieMin + "-" + Constants.TieMax;
        bankerPlayer.setText((Constants.currentDesk.gameType == 1 ? getContext().getString(R.string.bankerAndPlayer) : getContext().getString(R.string.dragonAndTiger)) + limit);
        // For any type other than 1 the pair rows are GONE, so they take no space in the layout.
        bankerpairtext.setVisibility(Constants.currentDesk.gameType == 1 ? View.VISIBLE : View.GONE);
        playerpairtext.setVisibility(Constants.currentDesk.gameType == 1 ? View.VISIBLE : View.GONE);
        tietext.setText((Constants.currentDesk.gameType == 1 ? getContext().getString(R.string.tieAndSuper6) : getContext().getString(R.string.tieShow)) + tieLimit);
        // The pair texts are set even when the rows are hidden, so they are already current if the
        // next desk is type 1.
        bankerpairtext.setText(getContext().getString(R.string.bankerPairShow) + Constants.PairMin + "-" + Constants.PairMax);
        playerpairtext.setText(getContext().getString(R.string.playerPairShow) + Constants.PairMin + "-" + Constants.PairMax);
    }

}
