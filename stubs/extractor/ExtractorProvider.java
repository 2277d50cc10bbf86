// Stand-in for the media extractor factory interface that the outline class androidx.activity.o_2 implements;
// no player of the app asks it for extractors.
package extractor;

public interface ExtractorProvider {
    MediaFormatExtractor[] createExtractors();
}
