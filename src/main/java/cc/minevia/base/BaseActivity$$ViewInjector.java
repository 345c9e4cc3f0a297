/*
 * Both methods ignore their arguments and return at once, so calling them at any point, or more
 * than once, changes nothing.
 */
package cc.minevia.base;

import butterknife.ButterKnife;

/**
 * ButterKnife view injector for {@link cc.minevia.base.BaseActivity}, which binds no views of its
 * own; subclass injectors call it first.
 */
public class BaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseActivity target, Object source) {
  }

  public static void reset(BaseActivity target) {
  }
}
