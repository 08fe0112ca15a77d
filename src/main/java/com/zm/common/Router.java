/*
 * Each BaseFragment makes one Router for itself through the package-private constructor. push
 * resolves the route's class through ARouter, creates it with its public no-argument constructor,
 * gives it String arguments and adds it in the owner's container, naming the back-stack entry by
 * the path; back pops the newest entry.
 */
package com.zm.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;
import java.util.Map;

/**
 * Opens the page of a route over the current one, on the activity's back stack.
 */
public class Router {

    private final Fragment fragment;

    Router(Fragment fragment) {
        this.fragment = fragment;
    }

    public void push(String path) {
        push(path, Collections.emptyMap());
    }

    /**
     * The params become the page's arguments, as Strings, the way its Autowired class reads them.
     */
    public void push(String path, Map<String, ?> params) {
        // ARouter's navigation() knows only the old support Fragment, so the route's class is
        // resolved and created here.
        Postcard postcard = ARouter.getInstance().build(path);
        // Fills in the destination class from the route groups that BaseApplication registered.
        LogisticsCenter.completion(postcard);
        Fragment page;
        try {
            // getConstructor finds only a public no-argument constructor; without one the push
            // ends in IllegalStateException.
            page = (Fragment) postcard.getDestination().getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the page of " + path, e);
        }
        Bundle arguments = new Bundle();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            // e.g. mapOf("type" to 2) is stored as the String "2", and a null value as "null".
            arguments.putString(param.getKey(), String.valueOf(param.getValue()));
        }
        page.setArguments(arguments);
        // Added, not replaced: the page below keeps its views, which are bound only once.
        fragment.requireFragmentManager().beginTransaction()
                .add(fragment.getId(), page)
                .addToBackStack(path)
                .commit();
    }

    public void back() {
        // Pops only the newest entry, returning to the page below.
        fragment.requireFragmentManager().popBackStack();
    }
}
