package com.dalrolio.ecg.chatui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.activity.ChatMainActivity;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.BattleItem;

public class ChatCountryTabFragment extends ChatTabFragment {
	private static final String TAG = "ChatCountryTabFragment";

	@Override
	public void setTabTip(ChatFragment chatFragment, int count) {
		// Only the current fragment may set the tip; counts from other fragments are dropped.
		if (!isCurrentFragment(chatFragment)) {
			return;
		}
		// This tab writes the country tab's tip, while the alliance tab writes its own.
		if (ChatMainActivity.checkActivity(getActivity())) {
			((ChatMainActivity) getActivity()).setTabTip(ChatMainActivity.TAB_COUNTRY, count);
		}
	}

	@Override
	public Fragment newFirstInstance() {
		return ChatFragment.newInstance(1);
	}

	@Override
	public Fragment newSecondInstance() {
		return ChatFragment.newInstance(IConversation.TYPE_BATTLE);
	}

	@Override
	public boolean isSecondEnter() {
		FragmentActivity activity = getActivity();
		if (ChatMainActivity.checkActivity(activity)) {
			return ((ChatMainActivity) activity).isBattleEnter();
		}
		return false;
	}

	@Override
	public void updateTabView() {
		boolean battleShow = ConversationManager.getInstance().hasBattleConversation();
		// Visibility is updated first so the sub view hides as soon as no battle conversation
		// remains.
		mTabSubView.setVisibility(battleShow ? View.VISIBLE : View.GONE);
		if (!battleShow) {
			return;
		}

		String battleTitle;
		// The second view uses a localized label; otherwise the battle item title is shown.
		if (isSecondEnter()) {
			battleTitle = LanguageManager.getLangByKey("105300");
		} else {
			battleTitle = BattleItem.getBattleTitle();
		}
		mTabSubView.setTitle(battleTitle);
		// The listener is replaced on every update and opens the second view.
		mTabSubView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enterSecond();
			}
		});

	}

	@Override
	public void switchActivity() {
		FragmentActivity activity = getActivity();
		if (ChatMainActivity.checkActivity(activity)) {
			((ChatMainActivity) activity).enterBattle();
		}
	}
}
