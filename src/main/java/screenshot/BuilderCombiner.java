package screenshot;

import java.util.function.BinaryOperator;

/**
 * Joins two partial placeholder lists (parallel reduce).
 */
public final class BuilderCombiner implements BinaryOperator<StringBuilder> {
    @Override
    public StringBuilder apply(StringBuilder first, StringBuilder second) {
        return first.append(second);
    }
}
