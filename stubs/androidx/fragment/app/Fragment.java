// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library): a part of a screen hosted by a FragmentActivity.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment is added to a FragmentActivity through its FragmentManager's transaction, which calls
 * onCreate and onCreateView and puts the view in the container. The activity passes on onStop and
 * onDestroy, to a fragment's children first; after onDestroy the fragment is detached (isAdded() false).
 */
public class Fragment {

    FragmentActivity activity;
    View view;
    boolean hidden;
    private Bundle arguments;
    FragmentManager childFragmentManager;

    public Fragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** The activity this fragment is added to, or null when not added. */
    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        // Throws NullPointerException when not added; the library throws IllegalStateException.
        return activity.getResources();
    }

    public boolean isAdded() {
        return activity != null;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    /** The manager of the activity this fragment is added to, or null when not added. */
    public FragmentManager getFragmentManager() {
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    /**
     * The manager of this fragment's own child fragments, or null when not added. Its fragments
     * stop and are destroyed with this fragment.
     */
    public FragmentManager getChildFragmentManager() {
        // Gives null when not added, where the library throws IllegalStateException.
        if (childFragmentManager == null && activity != null) {
            childFragmentManager = new FragmentManager(activity);
        }
        return childFragmentManager;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
