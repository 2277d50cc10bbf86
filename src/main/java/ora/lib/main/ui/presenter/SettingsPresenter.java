package ora.lib.main.ui.presenter;

import mvp.BasePresenter;

import ui.view.ActivityView;

/** Presenter bound to the settings screen; the screen does its own work. */
public class SettingsPresenter extends BasePresenter<ActivityView> {
}
