package styling;

/**
 * What a task-result card does when it or its button is clicked.
 */
public interface StyleSpec {
    void onCardAction();
}
