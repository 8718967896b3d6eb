package com.dalrolio.ecg.chatui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.activity.ChatMainActivity;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.WorldChpTeamItem;

public class ChatAllianceTabFragment extends ChatTabFragment {
	private static final String TAG = "ChatAllianceTabFragment";

	@Override
	public void setTabTip(ChatFragment chatFragment, int count) {
		// Counts from any chat fragment other than the current one are ignored, so only the
		// current fragment sets the tab tip.
		if (!isCurrentFragment(chatFragment)) {
			return;
		}
		// The host is cast to ChatMainActivity only after checkActivity accepts it; otherwise the
		// tip is not set.
		if (ChatMainActivity.checkActivity(getActivity())) {
			((ChatMainActivity) getActivity()).setTabTip(ChatMainActivity.TAB_ALLIANCE, count);
		}
	}

	@Override
	public Fragment newFirstInstance() {
		return ChatFragment.newInstance(2);
	}

	@Override
	public Fragment newSecondInstance() {
		return ChatFragment.newInstance(IConversation.TYPE_WORLD_CHP_TEAM);
	}

	@Override
	public boolean isSecondEnter() {
		FragmentActivity activity = getActivity();
		if (ChatMainActivity.checkActivity(activity)) {
			return ((ChatMainActivity) activity).isWorldChpTeamEnter();
		}
		return false;
	}

	@Override
	public void updateTabView() {
		boolean chpTeamShow = ConversationManager.getInstance().hasWorldChpTeamConversation();
		// Visibility is set before the early return, so the sub view is hidden whenever no such
		// conversation exists.
		mTabSubView.setVisibility(chpTeamShow ? View.VISIBLE : View.GONE);
		if (!chpTeamShow) {
			return;
		}

		String chpTeam;
		// In the second view the title comes from a language key instead of the conversation item.
		if (isSecondEnter()) {
			chpTeam = LanguageManager.getLangByKey("115000");
		} else {
			chpTeam = WorldChpTeamItem.getWorldChpTeamTitle();
		}
		mTabSubView.setTitle(chpTeam);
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
			((ChatMainActivity) activity).enterWorldChpTeam();
		}
	}

}
