// Stand-in for the InMobi SDK InMobiUserDataModel.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
