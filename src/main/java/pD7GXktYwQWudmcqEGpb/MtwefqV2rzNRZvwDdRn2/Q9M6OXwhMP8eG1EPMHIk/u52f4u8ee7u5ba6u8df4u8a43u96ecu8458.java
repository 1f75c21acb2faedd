package pD7GXktYwQWudmcqEGpb.MtwefqV2rzNRZvwDdRn2.Q9M6OXwhMP8eG1EPMHIk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment transaction over {@link FragmentManager}: add, hide and show are queued and run in
 * order, at once, on commit.
 */
public class u52f4u8ee7u5ba6u8df4u8a43u96ecu8458 {

    private final FragmentManager manager;
    /**
     * Kept in call order; the manager is not touched until commit.
     */
    private final List<Runnable> operations = new ArrayList<>();

    public u52f4u8ee7u5ba6u8df4u8a43u96ecu8458(FragmentManager manager) {
        this.manager = manager;
    }

    /** Hides the fragment's view. */
    public u52f4u8ee7u5ba6u8df4u8a43u96ecu8458 鰓櫴獠耻菁(Fragment fragment) {
        operations.add(() -> manager.hideFragment(fragment));
        return this;
    }

    /** Adds the fragment with its view in the container of the given id. */
    public u52f4u8ee7u5ba6u8df4u8a43u96ecu8458 賣燢黦镐悭哣囿鈧峘(int containerId, Fragment fragment) {
        operations.add(() -> manager.addFragment(containerId, fragment));
        return this;
    }

    /** Shows the fragment's view again. */
    public u52f4u8ee7u5ba6u8df4u8a43u96ecu8458 垥嫰纣婢闗匏饀収錬鑫(Fragment fragment) {
        operations.add(() -> manager.showFragment(fragment));
        return this;
    }

    /** Runs the queued operations now, on the calling (main) thread. */
    public void 揚悚礕哲受堛纈候箢捨黗() {
        // Copied and cleared first, so operations queued during this run wait for the next commit.
        List<Runnable> run = new ArrayList<>(operations);
        operations.clear();
        // An operation that throws stops the run, and the rest are lost since the queue was
        // already cleared.
        for (Runnable operation : run) {
            operation.run();
        }
    }

}
