/*
 * Dagger factory returning a new InputValidator on each get(), through its package-private
 * constructor.
 */
package com.melvania.arba.app.helpers;

import dagger.internal.Factory;

public final class InputValidatorFactory implements Factory<InputValidator> {
  @Override
  public InputValidator get() {
    return newInstance();
  }

  public static InputValidator newInstance() {
    return new InputValidator();
  }
}
