package cc.minevia.auth;

import cc.minevia.base.BaseActivity;

public class LoginActivity extends BaseActivity {
}
