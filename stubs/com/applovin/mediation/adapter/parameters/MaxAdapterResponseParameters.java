// Stand-in for the AppLovin SDK MaxAdapterResponseParameters.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
}
