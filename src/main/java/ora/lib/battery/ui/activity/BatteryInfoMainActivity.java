/*
 * Shows battery status on a screen driven by a presenter. onCreate binds the text views, labels
 * the current and temperature charts with the user's temperature unit, shows a first temperature
 * read directly from BatteryInfoProvider and fills the charts. After that the presenter pushes
 * updates through the ProgressView methods, whose names are reused here for battery fields.
 * showFileList refreshes percent, temperature, voltage and the charts together, setTotalSize and
 * setScannedSize switch the time row, and showResultText sets the charging line. The charts' "now"
 * values come from the shared BatteryHistory singleton.
 */
package ora.lib.battery.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import app.callback.ClickListener;
import app.common.util.FormatHelper;
import app.main.AppPrefs;
import app.ui.contract.ProgressView;
import battery.clean.master.antivirus.ora.R;
import batteryinfo.BatteryInfoProvider;
import com.welvelix.common.ui.view.TitleBar;
import fp.BatteryHistory;
import gp.BatteryInfoData;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.battery.ui.presenter.BatteryInfoMainPresenter;
import ora.lib.battery.ui.view.BatteryChartCompositeView;
import ora.lib.battery.ui.view.BatteryInfoChartContainerView;

/** Battery info: percent, charging state and source, time to full or remaining, health, technology, voltage, temperature, and the current and temperature charts. */
@BindPresenter(BatteryInfoMainPresenter.class)
public class BatteryInfoMainActivity extends BaseMvpActivity<BatteryInfoMainPresenter> implements ProgressView {
    public TextView percentView;
    public TextView chargingView;
    public TextView timeTitleView;
    public TextView timeValueView;
    public TextView healthView;
    public TextView technologyView;
    public TextView voltageView;
    public TextView temperatureView;
    public BatteryChartCompositeView currentChart;
    public BatteryChartCompositeView temperatureChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info_main);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.e(R.string.title_battery_info);
        configure.g(new ClickListener(this, 5));
        configure.a();
        percentView = findViewById(R.id.tv_percent);
        chargingView = findViewById(R.id.tv_charging);
        timeTitleView = findViewById(R.id.tv_time_title);
        timeValueView = findViewById(R.id.tv_time_value);
        healthView = findViewById(R.id.tv_health);
        technologyView = findViewById(R.id.tv_technology);
        voltageView = findViewById(R.id.tv_voltage);
        temperatureView = findViewById(R.id.tv_temperature);
        // Unit setting 1 means Celsius, and any other value means Fahrenheit. showTemperature
        // repeats the same test, so the chart labels and the text reading agree.
        String temperatureUnit = AppPrefs.getTemperatureUnit(this) == 1 ? "\u2103" : "\u2109";
        currentChart = findViewById(R.id.v_current_chart);
        currentChart.setSubject(getString(R.string.battery_current));
        currentChart.setLeftTitle(getString(R.string.battery_chart_now));
        currentChart.setLeftUnit("mA");
        currentChart.setRightTitle(getString(R.string.battery_chart_average));
        currentChart.setRightUnit("mA");
        currentChart.setLineChartContent(BatteryInfoChartContainerView.CONTENT_CURRENT);
        temperatureChart = findViewById(R.id.v_temperature_chart);
        temperatureChart.setSubject(getString(R.string.battery_temperature));
        temperatureChart.setLeftTitle(getString(R.string.battery_chart_now));
        temperatureChart.setLeftUnit(temperatureUnit);
        temperatureChart.setRightTitle(getString(R.string.battery_chart_average));
        temperatureChart.setRightUnit(temperatureUnit);
        temperatureChart.setLineChartContent(BatteryInfoChartContainerView.CONTENT_TEMPERATURE);
        // Fills the temperature before the presenter's first update arrives.
        BatteryInfoProvider.BatteryInfo info = BatteryInfoProvider.getBatteryInfo(this, null);
        showTemperature(info.temperature);
        refreshCharts();
    }

    /**
     * Takes Celsius and converts only for display when the unit setting is not 1; for example,
     * 30.0 becomes 30 * 1.8 + 32 = 86.0 ℉. Locale.US keeps the decimal separator a dot.
     */
    private void showTemperature(float celsius) {
        temperatureView.setText(AppPrefs.getTemperatureUnit(this) == 1
                ? String.format(Locale.US, "%.1f \u2103", celsius)
                : String.format(Locale.US, "%.1f \u2109", celsius * 1.8F + 32F));
    }

    private void refreshCharts() {
        BatteryHistory history = BatteryHistory.getInstance();
        // The last record is read while holding the history object's lock, so the emptiness check
        // and the get see the same list as long as writers take that lock too.
        synchronized (history) {
            List<BatteryHistory.Record> records = history.recordsType0;
            // With no records yet, the left values keep whatever they showed before, but
            // refreshValues still runs below.
            if (!records.isEmpty()) {
                BatteryHistory.Record last = records.get(records.size() - 1);
                currentChart.setLeftValue(String.format("%.1f", last.current));
                temperatureChart.setLeftValue(String.format("%.1f", last.temperature));
            }
        }
        currentChart.refreshValues();
        temperatureChart.refreshValues();
    }

    @Override
    public void showTitle(String title) {
        technologyView.setText(title);
    }

    @Override
    public void showFileList(BatteryInfoData model) {
        // Runs on every model update, so the charts' "now" values follow the newest history
        // record.
        setProgressRatio(model.percent);
        showTemperature(model.temperature);
        setCount(model.voltage);
        refreshCharts();
    }

    @Override
    public void setProgressRatio(float ratio) {
        // Rounds to a whole percent, so 57.5 shows as "58%". %% prints a literal percent sign.
        percentView.setText(String.format(Locale.US, "%d%%", Math.round(ratio)));
    }

    @Override
    public void setCount(int count) {
        // The count is treated as millivolts: 4215 becomes 4.215 and prints as "4.22 V".
        voltageView.setText(String.format(Locale.US, "%.2f V", count / 1000F));
    }

    @Override
    public void setHealth(int health) {
        healthView.setText(BatteryInfoProvider.healthText(health));
    }

    @Override
    public void setTotalSize(long totalSize) {
        // setTotalSize and setScannedSize write to the same two views, so whichever the presenter
        // calls last decides whether the row reads as time to full or time remaining.
        timeTitleView.setText(R.string.battery_time_to_full);
        timeValueView.setText(FormatHelper.formatDuration(totalSize));
    }

    @Override
    public void setScannedSize(long scannedSize) {
        timeTitleView.setText(R.string.battery_time_remaining);
        timeValueView.setText(FormatHelper.formatDuration(scannedSize));
    }

    @Override
    public void showResultText(String text, boolean enable) {
        // text appears only while charging, in parentheses after the charging status; when not
        // charging it is ignored.
        chargingView.setText(enable ? getString(R.string.battery_status_charging) + " (" + text + ")"
                : getString(R.string.battery_status_discharging));
    }
}
