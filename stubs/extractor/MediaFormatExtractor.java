// Stand-in for a media container extractor as androidx.activity.o_2 names it.
package extractor;

public interface MediaFormatExtractor {
}
