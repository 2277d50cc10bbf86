package rq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import logging.Logger2;

import ora.lib.common.taskresult.view.TaskResultView;

/**
 * Task-result page a screen shows in place of its content once its work is done: the result's
 * title and message above the suggestion cards for the task type.
 */
public class TaskResultFragment extends Fragment {
    public static final Logger2 logger = new Logger2("TaskResultFragment");

    public static TaskResultFragment newInstance(int taskType, String title, String message, String adScene) {
        Bundle args = new Bundle();
        args.putInt("task_type", taskType);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("ad_scene", adScene);
        TaskResultFragment fragment = new TaskResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(requireContext());
        titleView.setText(args.getString("title"));
        TextView messageView = new TextView(requireContext());
        messageView.setText(args.getString("message"));
        TaskResultView taskResultView = new TaskResultView(requireContext(), null);
        page.addView(titleView);
        page.addView(messageView);
        page.addView(taskResultView);
        // The message shows in messageView above, so the cards take none.
        taskResultView.addTaskCards(args.getInt("task_type"), null);
        return page;
    }
}
