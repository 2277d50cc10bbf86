// Stand-in for media3's ExtractorsFactory as the library copy in androidx.activity.o_2 (one extractor type's
// FACTORY lambda) implements it; kept because the concrete extractor it builds can't be told. App code never builds o_2 as a factory.
package extractor;

public interface ExtractorProvider {
    MediaFormatExtractor[] createExtractors();
}
