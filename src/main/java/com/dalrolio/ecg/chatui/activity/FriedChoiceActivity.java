/*
 * Builds a vertical layout in code, with a list of check boxes above a confirm button. onCreate
 * starts a query of the single-chat conversations whose result fills the list on the main thread,
 * and onDestroy disposes it. Confirm gathers the uids of the checked boxes into the result intent
 * and finishes. Leaving by back goes through finish with no result set, so the caller gets
 * RESULT_CANCELED.
 */
package com.dalrolio.ecg.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalrolio.chatservice.chatui.log.SDKLog;
import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.AllianceSystemConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.CountrySystemConversation;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks group members among the users the player has a single chat with (a single chat's
 * conversation id is the user's uid). Confirm returns the picked uids as "extra_result".
 */
public class FriedChoiceActivity extends BaseFragmentActivity {
    private static final String TAG = "FriedChoiceActivity";
    /**
     * The running query, held so onDestroy can stop it from filling views of a finished screen.
     */
    private Disposable mQuery;

    public static void showActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FriedChoiceActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout members = new LinearLayout(this);
        members.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText(LanguageManager.getLangByKey("confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the boxes at the moment of the tap; before the query delivers, the list is
                // empty and so is the result.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_result", getCheckedMembers(members)));
                finish();
            }
        });
        root.addView(members);
        root.addView(confirm);
        setContentView(root);
        mQuery = showMembers(members);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQuery.dispose();
    }

    /**
     * Fills the list with a check box per single-chat user (tagged with the uid).
     */
    public static Disposable showMembers(final ViewGroup list) {
        // The query runs on the io scheduler and delivers on the main thread because the callback
        // builds views; an error is only logged and leaves the list as it was.
        return ConversationManager.getInstance().querySingleCustomConversationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IConversationListView>() {
                    @Override
                    public void accept(IConversationListView result) throws Exception {
                        // Each delivery rebuilds the list from scratch, so checks made earlier are
                        // lost if the query delivers again.
                        list.removeAllViews();
                        for (IConversationView view : result.getConversions()) {
                            IConversation conversation = view.getConversation();
                            // Only KIND_CHAT entries qualify, minus the country and alliance
                            // system conversations, which are listed as chats but are not users;
                            // groups, channels, blocked and mod conversations are left out.
                            if (conversation.getKind() == IConversation.KIND_CHAT
                                    && !(conversation instanceof CountrySystemConversation)
                                    && !(conversation instanceof AllianceSystemConversation)) {
                                CheckBox box = new CheckBox(list.getContext());
                                box.setText(conversation.getName());
                                // The tag holds the conversation id, which is the user's uid, and
                                // getCheckedMembers reads it back.
                                box.setTag(conversation.getId());
                                list.addView(box);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        SDKLog.e(TAG, "showMembers", e);
                    }
                });
    }

    public static ArrayList<String> getCheckedMembers(ViewGroup list) {
        ArrayList<String> uids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is cast to CheckBox, so the list must hold only the boxes showMembers
            // adds.
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.isChecked()) {
                uids.add((String) box.getTag());
            }
        }
        return uids;
    }
}
