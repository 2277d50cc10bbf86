package app.main;

import androidx.core.app.d1_2;

public abstract class AppBase extends d1_2 {
}
