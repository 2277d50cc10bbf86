// Stand-in for media3's Extractor as the library copy in androidx.activity.o_2 names it (see ExtractorProvider).
package extractor;

public interface MediaFormatExtractor {
}
