package rq;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Context of one task-result list: the task type that opened it and its optional message. Each
 * card's action receives it.
 */
public final class TaskCardBuilder {
    public final Context context;
    public final int taskType;
    public final String message;

    public TaskCardBuilder(Context context, int taskType, String message) {
        this.context = context;
        this.taskType = taskType;
        this.message = message;
    }

    // The first count cards, in the order they were offered.
    public static ArrayList selectCards(int count, List cards) {
        return new ArrayList<>(cards.subList(0, Math.max(0, Math.min(count, cards.size()))));
    }
}
