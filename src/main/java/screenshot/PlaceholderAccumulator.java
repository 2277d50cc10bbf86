package screenshot;

import java.util.function.BiFunction;

/**
 * Adds one SQL "?" placeholder per bucket name to the selection being built.
 */
public final class PlaceholderAccumulator implements BiFunction<StringBuilder, String, StringBuilder> {
    @Override
    public StringBuilder apply(StringBuilder builder, String name) {
        return builder.append(",?");
    }
}
