/*
 * Builds a new TokenEncoder on each call through an instance method.
 */
package com.melvania.arba.di.modules;

import com.melvania.arba.device.TokenEncoder;

public class ModelModule {

    TokenEncoder provideModelStore(){
        return new TokenEncoder();
    }
}
