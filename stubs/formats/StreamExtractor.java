// Stand-in for the stream extractor that androidx.activity.o_2 creates.
package formats;

import extractor.MediaFormatExtractor;

public class StreamExtractor implements MediaFormatExtractor {
}
