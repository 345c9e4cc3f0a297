package cc.minevia.registration;

import cc.minevia.base.BaseActivity;

public class RegistrationActivity extends BaseActivity {
}
