/*
 * Gets the trace result or, once retries run out, an error.
 */
package network.speed;

import results.SpeedTestResult;

public interface SpeedTestListener {
   void onResult(SpeedTestResult result);

   void onError();
}
