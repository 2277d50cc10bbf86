package callbacks;

import java.util.List;

/** Takes a list of results. */
public interface Handler {
    void handle(List<?> list);
}
