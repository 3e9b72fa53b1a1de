/*
 * Declares OnClick, a no-argument callback for a reading-mode switch.
 */
package cyvolia.studio.baothanhnien.Activity;

public interface OnSwitchRegimeRead {
    abstract void OnClick();
}
