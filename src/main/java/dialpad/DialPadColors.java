package dialpad;

/** Colours of the PIN keypad: digit text and key icons. */
public final class DialPadColors {
    public final int textColor;
    public final int iconColor;

    public DialPadColors(int textColor, int iconColor) {
        this.textColor = textColor;
        this.iconColor = iconColor;
    }
}
