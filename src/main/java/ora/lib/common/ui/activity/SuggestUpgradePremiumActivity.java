package ora.lib.common.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The premium-upgrade suggestion screen; ActivityClickListener case 8 closes it.
 */
public class SuggestUpgradePremiumActivity extends AppCompatActivity {
}
