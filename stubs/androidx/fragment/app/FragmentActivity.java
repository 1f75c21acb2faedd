// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library): an Activity that hosts fragments.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Activity with one FragmentManager; passes onStop and onDestroy on to its added fragments.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
    }
}
