package listeners;

import androidx.work.m_2;

/** A cloud-scan listener handed to ui.ScanTask. */
public abstract class ScanCallback extends m_2 {
}
