/*
 * Base of the routed pages: it fills route arguments when the page is created, gives it a Router
 * of its own, runs a once-only first-visible hook, and reports back-stack changes to the page. The
 * listener is added in onCreate and removed in onDestroy, so a page hears changes only while it
 * exists. It passes on only real count changes, which is how a page learns that a page pushed over
 * it has popped.
 */
package com.zm.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseFragment extends Fragment implements FragmentManager.OnBackStackChangedListener {

    private final Router router = new Router(this);
    private boolean firstVisible = true;
    private int backStackCount;

    /**
     * Tells of each change of the activity's back stack after the one that pushed this page.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = () -> {
        int count = requireActivity().getSupportFragmentManager().getBackStackEntryCount();
        // Only a count that differs from the last one seen is passed on, and it becomes the new
        // baseline; e.g. 2 to 3 on a push over this page, then 3 to 2 on its pop, each call
        // onBackStackChanged once.
        if (count != backStackCount) {
            backStackCount = count;
            onBackStackChanged();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the arguments through the page's Autowired class.
        ARouter.getInstance().inject(this);
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        // The count as it stands when the page is created is the baseline the listener compares
        // against.
        backStackCount = manager.getBackStackEntryCount();
        manager.addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after every pause of the activity; the flag keeps the hook to the
        // first time, so the views bound there are bound only once.
        if (firstVisible) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onDestroy() {
        // Without this the activity's fragment manager would keep calling a destroyed page.
        requireActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }

    /**
     * Runs once, the first time the page is shown.
     */
    protected void onFragmentFirstVisible() {
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * One Router per page, made with it, so pushes go into the container this page sits in.
     */
    public Router getRouter() {
        return router;
    }
}
