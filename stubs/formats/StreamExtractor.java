// Stand-in for the media3 extractor (which one can't be told) that the library copy in androidx.activity.o_2 creates.
package formats;

import extractor.MediaFormatExtractor;

public class StreamExtractor implements MediaFormatExtractor {
}
