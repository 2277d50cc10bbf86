// Stand-in for media3's WavSeekMap sample data (an extractor internal): the fields the merged dispatcher case reads.
package extractor;

public class SampleInfo {
    public long sampleRate;
    public long sampleCount;
}
