package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolio.ecg.chatui.developer.DeveloperClick;
import com.dalrolio.ecg.chatui.lib.R;

/**
 * Title bar of the chat screens: back, title, country and alliance notice, choice (a check box
 * that turns member choice on and off), add and close. The notice and choice buttons start
 * hidden; the enable setters show or hide each optional button. One click listener, given through
 * setOnClickListener, serves every button and tells them apart by id.
 */
public class Actionbar extends LinearLayout {
    private final TextView mTitle;
    private final CheckBox mChoice;
    private final View[] mButtons;

    public Actionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ecg_chatui_actionbar, this, true);
        mTitle = findViewById(R.id.ecg_chatui_actionbar_title);
        mChoice = findViewById(R.id.ecg_chatui_actionbar_choice);
        mButtons = new View[]{findViewById(R.id.ecg_chatui_actionbar_back),
                findViewById(R.id.ecg_chatui_actionbar_add),
                findViewById(R.id.ecg_chatui_actionbar_close), mChoice,
                findViewById(R.id.ecg_chatui_actionbar_country_notice),
                findViewById(R.id.ecg_chatui_actionbar_alliance_notice)};
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * The listener goes to the buttons, not to the bar itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        for (View button : mButtons) {
            button.setOnClickListener(l);
        }
    }

    public void setOnDeveloperClick(DeveloperClick developerClick) {
        mTitle.setOnClickListener(developerClick);
    }

    public boolean isChoiceChecked() {
        return mChoice.isChecked();
    }

    public void setAddEnable(boolean enable) {
        show(R.id.ecg_chatui_actionbar_add, enable);
    }

    public void setChoiceEnable(boolean enable) {
        show(R.id.ecg_chatui_actionbar_choice, enable);
    }

    public void setCountryNoticeEnable(boolean enable) {
        show(R.id.ecg_chatui_actionbar_country_notice, enable);
    }

    public void setAllianceNoticeEnable(boolean enable) {
        show(R.id.ecg_chatui_actionbar_alliance_notice, enable);
    }

    private void show(int id, boolean enable) {
        findViewById(id).setVisibility(enable ? VISIBLE : GONE);
    }
}
