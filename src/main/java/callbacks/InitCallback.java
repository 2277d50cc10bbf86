package callbacks;

import io.reactivex.rxjava3.functions.Function;

/** Merged mapper (target, code); 9: the disguise lock's first-use step, passing on the locked apps that the init source marked. */
public final class InitCallback implements Function {
    public final Object target;
    public final int code;

    public InitCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public Object apply(Object entries) {
        return entries;
    }
}
