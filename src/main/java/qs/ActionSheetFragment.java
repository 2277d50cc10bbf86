package qs;

import app.fragment.BottomSheetDialogBase;

/** A bottom sheet of choices that applies the chosen one when confirmed. */
public abstract class ActionSheetFragment extends BottomSheetDialogBase {
    public int selection;

    public abstract void applySelection(int selection);
}
