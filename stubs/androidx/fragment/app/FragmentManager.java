// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library): the fragments of one FragmentActivity.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pD7GXktYwQWudmcqEGpb.MtwefqV2rzNRZvwDdRn2.Q9M6OXwhMP8eG1EPMHIk.u52f4u8ee7u5ba6u8df4u8a43u96ecu8458;

/**
 * Keeps the fragments added to one activity. Transactions queue add/hide/show and run them on the
 * main thread when committed.
 */
public class FragmentManager {

    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Starts a transaction on this manager. */
    public u52f4u8ee7u5ba6u8df4u8a43u96ecu8458 呉袙踤() {
        return new u52f4u8ee7u5ba6u8df4u8a43u96ecu8458(this);
    }

    /**
     * Runs an add at once: attaches the fragment to the activity, calls onCreate and onCreateView
     * and puts the view in the activity's view with the given id.
     */
    public void addFragment(int containerId, Fragment fragment) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        fragment.activity = activity;
        added.add(fragment);
        fragment.onCreate(null);
        // Only these two callbacks run; the library also calls onAttach and onViewCreated.
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            // A missing container throws NullPointerException here and IllegalArgumentException in
            // the library.
            container.addView(fragment.view);
        }
    }

    /** Runs a hide at once: hides the fragment's view. */
    public void hideFragment(Fragment fragment) {
        fragment.hidden = true;
        if (fragment.view != null) {
            fragment.view.setVisibility(View.GONE);
        }
    }

    /** Runs a show at once: shows the fragment's view again. */
    public void showFragment(Fragment fragment) {
        fragment.hidden = false;
        if (fragment.view != null) {
            fragment.view.setVisibility(View.VISIBLE);
        }
    }

    void dispatchStop() {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.childFragmentManager != null) {
                fragment.childFragmentManager.dispatchStop();
            }
            fragment.onStop();
        }
    }

    /** Destroys each added fragment's children, calls its onDestroy, then detaches it. */
    void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.childFragmentManager != null) {
                fragment.childFragmentManager.dispatchDestroy();
            }
            fragment.onDestroy();
            fragment.activity = null;
        }
        added.clear();
    }
}
