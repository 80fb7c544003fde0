/*
 * Adapts a Kotlin one-argument function into a View.OnClickListener, passing the clicked view and
 * ignoring the function's result.
 */
package io.peltaren.safedriving.menu.profile.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements
  android.view.View.OnClickListener {
  private final Function1 action;

  public FunctionClickListener(Function1 action) {
    super();
    this.action = action;
  }

  @Override
  public final void onClick(View view) {
    this.action.invoke(view);
  }
}
