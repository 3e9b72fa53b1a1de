/*
 * Bottom sheet that lets the reader change text zoom and toggle a reading mode. Both settings are
 * read from and written to Utilities, which onCreate builds before onCreateView needs it. Each
 * change is saved first and then reported to the host through the OnSeekBar or OnSwitchRegimeRead
 * callback. The host must therefore pass both callbacks through setProgressChangedSeekBar and
 * setOnSwitchRegimeRead before the sheet is used, or the listeners reach a null callback.
 */
package cyvolia.studio.baothanhnien.Activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import cyvolia.studio.baothanhnien.R;
import cyvolia.studio.baothanhnien.Utilities.Utilities;

public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private OnSeekBar mOnSeekBar;
    private OnSwitchRegimeRead mOnSwitchRegimeRead;
    Utilities utilities;
    private SwitchCompat mSwitch;
    SeekBar appCompatSeekBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilities = new Utilities(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_content_dialog_bottom_sheet, container, false);
        appCompatSeekBar = view.findViewById(R.id.seekBarSize);
        mSwitch = view.findViewById(R.id.swRegimeRead);
        // Progress runs from 0 to 200, but the listener saves any value at or below 90 as 90.
        appCompatSeekBar.setMax(200);
        // Set before the listener is attached, so restoring the saved zoom does not fire the host
        // callback.
        appCompatSeekBar.setProgress(utilities.getSizeTextZoom());
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamp: dragging to 40 saves 90, and the host gets the value read back from
                // getSizeTextZoom, while the bar itself still shows 40. Dragging to 150 saves 150.
                if(progress<=90){
                    utilities.setSizeTextZoom(90);
                }else{
                    utilities.setSizeTextZoom(progress);
                }
                mOnSeekBar.OnClickSeeBar(utilities.getSizeTextZoom());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Checked before the listener is attached, so restoring the saved state does not call the
        // host.
        mSwitch.setChecked(utilities.getRegimeRead());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                utilities.setRegimeRead(isChecked);
                // OnClick passes no value, so the new mode is only available from the setting just
                // saved.
                mOnSwitchRegimeRead.OnClick();
            }
        });

        return view;
    }
    public void setProgressChangedSeekBar(OnSeekBar action){
        this.mOnSeekBar=action;
    }
    public void setOnSwitchRegimeRead(OnSwitchRegimeRead action){
        this.mOnSwitchRegimeRead=action;
    }

}
