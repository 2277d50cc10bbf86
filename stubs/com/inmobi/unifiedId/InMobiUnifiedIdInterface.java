// Stand-in for the InMobi SDK InMobiUnifiedIdInterface.
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
