package android.support.v7.view;

/**
 * Stand-in for appcompat's ActionMode (android.support.v7.view.ActionMode), which is served only
 * as an AAR needing its own resources: it stands for the framework's own action mode that an
 * activity is told of (onSupportActionModeStarted / Finished).
 */
public class ActionMode {
    /**
     * Unlike appcompat's abstract ActionMode, with finish(), getMenu() and the like, this stub has
     * no methods.
     */
    private final android.view.ActionMode frameworkMode;

    public ActionMode(android.view.ActionMode frameworkMode) {
        this.frameworkMode = frameworkMode;
    }
}
