package paging;

/** One page of a paged media query: whether it returned rows and the last row id read. */
public class QueryPage {
    public final int page;
    public boolean hasMore;
    public int lastId;

    public QueryPage(int page) {
        this.page = page;
    }
}
