package com.dalrolio.ecg.chatui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.widget.Actionbar;

/**
 * Base of the chat screens. The actionbar's back and close and the back key end the screen through
 * onBack and onClose; onChoice is told when the actionbar's choice box is switched.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {
        onBack();
    }

    protected void onBack() {
        finish();
    }

    protected void onClose() {
        finish();
    }

    /**
     * The choice box was switched; a screen without members to pick has nothing to do.
     */
    protected void onChoice(boolean isChecked) {
    }

    /**
     * Shows the actionbar with this title over the fragment (added once, not again on a restore).
     */
    protected void setContentFragment(String title, Fragment fragment, Bundle savedInstanceState) {
        setContentView(R.layout.ecg_chatui_activity_fragment);
        Actionbar actionbar = findViewById(R.id.ecg_chatui_actionbar);
        actionbar.setTitle(title);
        actionbar.setAddEnable(false);
        actionbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ecg_chatui_actionbar_back) {
                    onBack();
                } else if (v.getId() == R.id.ecg_chatui_actionbar_close) {
                    onClose();
                }
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ecg_chatui_fragment_container, fragment).commit();
        }
    }
}
