package cc.minevia.gifts;

import cc.minevia.base.BaseActivity;

public class GiftsActivity extends BaseActivity {
}
