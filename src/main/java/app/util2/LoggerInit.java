/*
 * Calls Logger2.forClass for this class when it loads; the result is discarded.
 */
package app.util2;

import logging.Logger2;

public final class LoggerInit {
  static {
    Logger2.forClass(LoggerInit.class);
  }
}
