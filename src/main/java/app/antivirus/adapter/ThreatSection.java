/*
 * Base type for result sections: a header title and icon resource, plus an abstract row count that
 * the adapter uses to size sections and hide empty ones.
 */
package app.antivirus.adapter;

public abstract class ThreatSection {

    public String title;
    public int iconResId;

    public abstract int getItemCount();
}
