/*
 * Builds ad errors tied to a placement, tagged with the domain "GMA". Each factory method formats
 * a message naming the placement id and passes an error code with the placement id, query id and
 * message as arguments.
 */
package com.unity3d.scar.adapter.common;

import admodel.AdRequestInfo;

public final class a_2 extends j_2 {

    public a_2(Enum code, String message, Object[] objects) {
        super(code, message, objects);
    }

    public static a_2 a(AdRequestInfo placementId) {
        String message = String.format("Cannot show ad that is not loaded for placement %s",
                placementId.placementId);

        // The formatted message serves both as the error text and as the last argument.
        return new a_2(b_2.AD_NOT_LOADED_ERROR,
                message,
                new Object[]{placementId.placementId, placementId.queryId, message});
    }

    public static a_2 b(AdRequestInfo placementId) {
        String message = String.format("Missing queryInfoMetadata for ad %s",
                placementId.placementId);

        return new a_2(b_2.QUERY_NOT_FOUND_ERROR,
                message,
                new Object[]{placementId.placementId, placementId.queryId, message});
    }

    @Override
    public final String getDomain() {
        return "GMA";
    }
}
