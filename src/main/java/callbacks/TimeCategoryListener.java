/*
 * Applies the age filter picked on the big files screen: it stores the Integer category on the
 * activity, shows its label, and asks the presenter to filter again.
 */
package callbacks;

import battery.clean.master.antivirus.ora.R;

import functional.ValueConsumer;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;

public final class TimeCategoryListener implements ValueConsumer {
    public final ScanBigFilesActivity activity;

    public TimeCategoryListener(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        int timeCategory = (int) o;
        ScanBigFilesActivity.LOG.debug("==> onTimeCategorySelected: " + timeCategory);
        activity.showingPopupIndex = -1;
        activity.timeCategory = timeCategory;
        // 0 means all time, and 1 to 5 mean older than a week, a month, three months, six months
        // and a year; any other code shows unknown. For example, 4 shows the six-month text.
        activity.timeCategoryTextView.setText(timeCategory != 0
                ? timeCategory != 1
                ? timeCategory != 2
                ? timeCategory != 3
                ? timeCategory != 4
                ? timeCategory != 5 ? activity.getString(R.string.unknown) : activity.getString(R.string.text_longer_than_1year)
                : activity.getString(R.string.text_longer_than_6month) : activity.getString(R.string.text_longer_than_3month)
                : activity.getString(R.string.text_longer_than_1month) : activity.getString(R.string.text_longer_than_1week)
                : activity.getString(R.string.text_all_time));
        // The size category chosen earlier is sent along, so both filters apply together.
        activity.presenterDelegate.getPresenter().filterFiles(activity.sizeCategory, activity.timeCategory);
    }
}
