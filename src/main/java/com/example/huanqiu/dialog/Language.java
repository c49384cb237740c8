/*
 * Shows a language picker whose radio group turns the checked option into an index from 1 to 3; on
 * confirm, that index is mapped to a LanguageType string and passed to the hosting MainActivity.
 * settingShow builds the dialog once per context. Before each show it checks the radio button that
 * matches Constants.Language, and that check feeds back into languageIndex through
 * onCheckedChanged. The context given to the constructor must be a MainActivity, because confirm
 * casts mcontext to it.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.huanqiu.Language.LanguageType;
import com.example.huanqiu.MainActivity;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;

/**
 * Language picker. One instance per context is reused through settingShow, which resyncs the radio
 * selection from Constants.Language on every show.
 */
public class Language extends BaseDialog implements  RadioGroup.OnCheckedChangeListener{
    /**
     * Shared dialog, replaced whenever settingShow receives a different context.
     */
    private static Language _instance=null;
    Context mcontext;
    ImageView closeBtn;
    RadioGroup radioGroup;
    RadioButton chinese,english,korean;
    Button comfirmBtn;
    /**
     * The chosen option: 1 Chinese, 2 English, 3 Korean. It starts at 1, so confirming before any
     * check change picks Chinese.
     */
    private int languageIndex=1;
    String language = null;
    public Language(Context context, int type) {
        super(context, type);
        mcontext=context;
        setContentView(R.layout.dialog_language);
        show();
        closeBtn=findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        radioGroup=findViewById(R.id.radiogroup);

        chinese=findViewById(R.id.chinese);
        english=findViewById(R.id.english);
        korean=findViewById(R.id.korean);
        radioGroup.setOnCheckedChangeListener(this);
        comfirmBtn=findViewById(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // languageIndex is only ever set to 1, 2 or 3, so one of these branches always
                // sets language.
                if(languageIndex==1)
                    language= LanguageType.CHINESE.getLanguage();
                else if(languageIndex==2)
                    language= LanguageType.ENGLISH.getLanguage();
                else if(languageIndex==3)
                    language= LanguageType.KOREAN.getLanguage();
                dismiss();
                ((MainActivity) mcontext).changeLanguage(language);
            }
        });
    }
    public static void settingShow(Context context) {
        // Contexts are compared by reference, so a new activity instance gets a fresh dialog bound
        // to it.
        if (_instance == null || _instance.mcontext != context) {
            _instance = new Language (context, R.style.CommonDialogTheme);
            _instance.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        // When the checked button changes, onCheckedChanged fires and languageIndex follows it. A
        // choice the user left unconfirmed last time is therefore reset to Constants.Language.
        _instance.setSelected();
        _instance.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other id, such as -1 when the group is cleared, leaves languageIndex unchanged.
        switch (checkedId) {
            case R.id.chinese:
                languageIndex=1;
                break;
            case R.id.english:
               languageIndex=2;
                break;
            case R.id.korean:
                languageIndex=3;
                break;
        }
    }
    private void setSelected(){
        // A Constants.Language value outside 1 to 3 leaves the current radio selection as it is.
        if(Constants.Language==1)
            chinese.setChecked(true);
        else if(Constants.Language==2)
            english.setChecked(true);
        else if(Constants.Language==3)
            korean.setChecked(true);
    }
}
