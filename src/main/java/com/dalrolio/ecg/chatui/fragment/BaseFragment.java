package com.dalrolio.ecg.chatui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the chat fragments. onFragmentCreate runs in onCreate, onInitData once the view exists,
 * and onQueryData whenever the fragment comes into sight: resumed, made the pager's current page
 * or shown again after being hidden.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void onFragmentCreate(@Nullable Bundle savedInstanceState);

    protected abstract void onInitData();

    protected abstract void onQueryData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        queryIfShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        recordState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && getActivity().isFinishing()) {
            clearState();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        queryIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        queryIfShown();
    }

    private void queryIfShown() {
        if (isResumed() && getUserVisibleHint() && !isHidden()) {
            onQueryData();
        }
    }

    /**
     * Closes what the fragment has opened over its content: here the soft keyboard.
     */
    public void hideExpandView() {
        View focus = getView() == null ? null : getView().findFocus();
        if (focus != null) {
            input().hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Whether an input of this fragment has the soft keyboard.
     */
    public boolean isSoftKeyBoardShow() {
        View focus = getView() == null ? null : getView().findFocus();
        return focus != null && focus.onCheckIsTextEditor() && input().isActive(focus);
    }

    private InputMethodManager input() {
        return (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hooks around the state a fragment keeps while the chat is open: recorded when it leaves
     * the screen, cleared when the screen ends. The base keeps none.
     */
    public void recordState() {
    }

    public void clearState() {
    }

    /**
     * Choice mode switched on or off; fragments with members to pick override it.
     */
    public void onChoice(boolean choice) {
    }
}
