package com.melvania.arba.app.helpers;

import h.a.Factory;

public final class InputValidatorFactory implements Factory<InputValidator> {
  @Override
  public InputValidator get() {
    return newInstance();
  }

  public static InputValidator newInstance() {
    return new InputValidator();
  }
}
