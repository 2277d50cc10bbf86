package logoutput;

import logging.Logger;

/** One output of the log system. */
public interface LogPrinter extends Logger {
}
