package app.model;

/** A formatted number and its unit, e.g. "1.50" and "Kbps". */
public final class FormattedSize {
    public final Object value;
    public final String unit;

    public FormattedSize(Object value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
