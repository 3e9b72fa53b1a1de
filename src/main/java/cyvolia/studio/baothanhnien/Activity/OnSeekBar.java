/*
 * Callback interface that carries one int value from a seek bar.
 */
package cyvolia.studio.baothanhnien.Activity;

public interface OnSeekBar {
	abstract void OnClickSeeBar(int value);
}
