/*
 * Base for bottom sheet dialog fragments that sets the sheet container's background to transparent
 * each time the fragment starts.
 */
package app.fragment;

import battery.clean.master.antivirus.ora.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BottomSheetDialogBase extends BottomSheetDialogFragment {
    @Override
    public void onStart() {
        // The lookup follows super.onStart(), which is where DialogFragment shows its dialog.
        super.onStart();
        // Make the bottom sheet container background transparent
        ((BottomSheetDialog) getDialog()).getWindow().findViewById(
                R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
    }
}
