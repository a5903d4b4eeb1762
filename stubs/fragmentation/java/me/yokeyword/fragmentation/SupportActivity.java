// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity whose fragments navigate over the support FragmentManager. Back goes to the shown fragment
 * (and up its parents) first; when none consumes it, onBackPressedSupport() pops the back stack, and at
 * the root the activity's own back runs.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        for (Fragment f = SupportHelper.getActiveFragment(getSupportFragmentManager()); f != null; f = f.getParentFragment()) {
            if (f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /** Pops the nearest back stack of the shown fragments; at the root the activity's back runs (it finishes). */
    public void onBackPressedSupport() {
        // Fragmentation pops only the activity's own back stack, and finishes once one entry is
        // left. This stub instead searches the shown fragment's managers, from the innermost up,
        // for any entry.
        for (Fragment f = SupportHelper.getActiveFragment(getSupportFragmentManager()); f != null; f = f.getParentFragment()) {
            FragmentManager fm = f.getFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getSupportFragmentManager(), fragmentClass);
    }
}
