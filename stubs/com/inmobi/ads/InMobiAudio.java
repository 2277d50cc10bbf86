// Stand-in for the InMobi SDK InMobiAudio.
package com.inmobi.ads;

public class InMobiAudio {

    public static void a(InMobiAudio audio) {
    }
}
