/*
 * Holds one shared Logger2, created once and named after this class.
 */
package log;

import logging.Logger2;

public final class Log2 {
   public static final Logger2 logger = new Logger2(Log2.class.getSimpleName());
}
