package entity;

/** Whether notifications of one app are intercepted (interceptType 1) or not (0). */
public final class InterceptConfig {
    public int interceptType;
}
