package cc.minevia.cashier;

import cc.minevia.base.BaseActivity;

public class CashierActivity extends BaseActivity {
}
